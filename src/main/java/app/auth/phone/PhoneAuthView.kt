/*
 * Callbacks the presenter uses to report results. startCodeTimer defaults to 120000 ms, the full
 * resend wait, which requestCode and resendCode rely on.
 */
package app.auth.phone

import app.base.BaseView
import ru.teldevia.data.model.User

interface PhoneAuthView : BaseView {

    fun onCodeSent()

    fun onAuthenticated(user: User?)

    fun startCodeTimer(duration: Long = 120000)

    fun showLastNameError(message: String)
    fun showFirstNameError(message: String)
    fun showCodeError(message: String)
    fun showSurnameError()
    fun showNetworkError()
    fun showError(message: String?)
    fun showLoading(isLoading: Boolean)
    fun showNameError()
}
