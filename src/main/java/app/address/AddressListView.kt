/*
 * Screen contract that the presenter drives: list updates, loading and empty states, errors for
 * first and later pages, and delete feedback. The optional error texts default to null when no
 * server description is passed.
 */
package app.address

import app.base.BaseView
import ru.teldevia.data.model.Address

interface AddressListView : BaseView {

    fun setAddresses(addresses: List<Address>)

    fun appendAddresses(addresses: List<Address>)

    fun removeAddressAt(position: Int)

    fun showLoading()

    fun showEmpty()

    fun setStateError(
        error: String? = null
    )

    fun showError(message: String? = null)

    fun showNetworkError()

    fun showPagingError()

    fun hideLoading()

    fun showDeleting(addressId: Long)

    fun showDeleteError(message: String?)
}
