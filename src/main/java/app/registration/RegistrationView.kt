/*
 * Defines the screen callbacks the registration presenter drives. These cover profile filling,
 * success signals, per-field and general errors, and progress. Field error methods default to a
 * null message.
 */
package app.registration

import app.base.BaseView

interface RegistrationView : BaseView {

    fun fillUserData(name: String, surname: String, phone: String, email: String, adult: Boolean)

    fun onSaveSuccess()

    fun onLoginSuccess()

    fun showNameError(message: String? = null)

    fun showSurnameError(message: String? = null)

    fun showEmailError(message: String? = null)

    fun showError(message: String?)

    fun showNetworkError()

    fun showProgress(show: Boolean)
}
