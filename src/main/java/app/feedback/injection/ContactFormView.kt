/*
 * Declares the callbacks the contact-form presenter drives: per-field error messages, a loading
 * flag, network and general errors, a sent confirmation, and prefilling the sender's details.
 */
package app.feedback.injection

import app.base.BaseView

interface ContactFormView : BaseView {
    fun showNameError(message: String? = null)
    fun showPhoneError(message: String? = null)
    fun showEmailError(message: String? = null)
    fun showMessageError(message: String? = null)
    fun setLoading(loading: Boolean)
    fun showNetworkError()
    fun showError(message: String?)
    fun onMessageSent()
    fun fillUserData(name: String, phone: String, email: String)
}
