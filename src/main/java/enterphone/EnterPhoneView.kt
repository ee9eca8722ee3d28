/*
 * Callbacks EnterPhonePresenter invokes for loading state, opening registration and three error
 * displays.
 */
package enterphone

import app.base.BaseView

interface EnterPhoneView : BaseView {

    fun openRegistration(isNewInstall: Boolean)
    fun showLoading(isLoading: Boolean)
    fun showNoInternetError()
    fun showPhoneError(message: String)
    fun showErrorDialog(error: String?)
}
