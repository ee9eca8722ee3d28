/*
 * Screen contract that WriteOffPresenter drives: loading and empty states, store and user display,
 * error variants, the welcome hint and closing.
 */
package app.writeoff

import app.base.BaseView
import app.ext.ApiException
import ru.teldevia.data.model.Store
import ru.teldevia.data.model.User

interface WriteOffView : BaseView {
    fun showStores(stores: List<Store>)

    fun showErrorMessage(message: String?)

    fun showNetworkError()

    fun hideLoading()

    fun hideEmptyState()

    fun showBonusStores()

    fun showLoading()

    fun showGenericError()

    fun showServerError(error: ApiException)

    fun showUser(data: User)

    fun close()

    fun showWelcomeHint()

    fun showOfflineMessage()
}
