/*
 * Validates and submits a contact form through AccountApi and reports the outcome to a
 * ContactFormView. It can also prefill the sender's details from the current user. sendMessage
 * checks the fields locally before calling sendFeedback. Server-side errors are mapped back onto
 * the same per-field callbacks. loadProfile does not depend on sendMessage and can be called on
 * its own.
 */
package app.feedback.injection

import app.base.BasePresenter
import app.ext.ApiException
import app.ext.NetworkException
import app.network.api.AccountApi
import ru.teldevia.data.enums.UserGroup

class ContactPresenter(
    private val userRepository: AccountApi,
) : BasePresenter<ContactFormView>() {

    override fun onViewAttached() {}

    fun sendMessage(name: String, phone: String, email: String, message: String) {
        // Every field is checked before returning, so all empty fields are flagged in one pass
        // rather than only the first.
        var isValid = true
        if (name.trim().isBlank()) {
            viewState.showNameError()
            isValid = false
        }
        if (phone.trim().isBlank()) {
            viewState.showPhoneError()
            isValid = false
        }
        if (email.trim().isBlank()) {
            viewState.showEmailError()
            isValid = false
        }
        if (message.trim().isBlank()) {
            viewState.showMessageError()
            isValid = false
        }
        if (!isValid) return
        viewState.setLoading(true)
        subscribeSingle(userRepository.sendFeedback(name, phone, email, message), {
            viewState.setLoading(false)
            viewState.onMessageSent()
        }, {
            viewState.setLoading(false)
            when (it) {
                is ApiException -> {
                    // The exception's headers are read by field name, and each entry found is
                    // shown under that field. For example, a "phone" entry reaches showPhoneError,
                    // and fields without an entry are left untouched.
                    it.headers?.get("name")?.let { err -> viewState.showNameError(err) }
                    it.headers?.get("phone")?.let { err -> viewState.showPhoneError(err) }
                    it.headers?.get("email")?.let { err -> viewState.showEmailError(err) }
                    it.headers?.get("message")?.let { err -> viewState.showMessageError(err) }
                    if (it.description.isNotEmpty()) viewState.showError(it.description)
                }
                is NetworkException -> viewState.showNetworkError()
                else -> viewState.showError(it.message)
            }
        })
    }

    fun loadProfile() {
        subscribeSingle(userRepository.getUser(), {
            // Only users whose group matches UserGroup.USER are prefilled. Other users, and any
            // load failure (its handler is empty), leave the form as it is. Missing profile values
            // become empty strings.
            if (it.group == UserGroup.USER.group) {
                val name = it.name ?: ""
                val phone = it.phone ?: ""
                val email = it.email ?: ""
                viewState.fillUserData(name, phone, email)
            }
        }, {})
    }

    companion object
}
