/*
 * Screen contract that the address presenter drives: list, single result, loading, empty and error
 * states.
 */
package app.address2

import app.base.BaseView
import ru.teldevia.data.model.Address

interface AddressView: BaseView {

    fun showAddresses(addresses: List<Address>)

    fun showAddress(address: Address)

    fun showLoading()

    fun showError()

    fun showNetworkError()

    fun showEmpty()

}
