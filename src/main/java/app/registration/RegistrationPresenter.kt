/*
 * Drives the registration screen: loads the current user into the form, logs in or refreshes the
 * token, and validates and saves profile fields through the account API. login, register and
 * saveUser turn progress on before the request and off at the start of both callbacks. Their
 * errors map to the view: ApiException shows its description, NetworkException a network message,
 * anything else the throwable message. loadUserProfile sets userId and emailValid, which saveUser
 * later reads, so loading the profile first changes what saving does.
 */
package app.registration

import app.network.api.AccountApi
import app.network.api.AuthApi
import app.base.BasePresenter
import app.ext.ApiException
import app.ext.NetworkException
import ru.teldevia.data.model.User

internal class RegistrationPresenter(
    private val userRepository: AccountApi,
    private val authRepository: AuthApi
) : BasePresenter<RegistrationView>() {

    /**
     * Set from the loaded profile; saveUser sends 0 while it is still null.
     */
    private var userId: Long? = null
    /**
     * True only when the loaded profile had a non-blank email; then saveUser rejects an empty
     * email, otherwise an empty email is accepted.
     */
    private var emailValid = false

    override fun onDetach() {

    }

    fun loadUserProfile() {
        // Load errors are ignored, so a failed load leaves userId null and emailValid false.
        subscribeSingle(userRepository.getUser(),
            onSuccess = { user ->
                userId = user.id
                emailValid = user.email != null && !user.email.isBlank()
                view.fillUserData(
                    user.name ?: "",
                    user.surname ?: "",
                    user.phone ?: "",
                    user.email ?: "",
                    user.adult ?: false
                )
            },
            onError = {})
    }

    fun login() {
        view.showProgress(true)
        subscribeSingle(authRepository.getAuthData(),
            onSuccess = {
                view.showProgress(false)
                view.onLoginSuccess()
            },
            onError = {
                view.showProgress(false)
                when (it) {
                    is ApiException -> {
                        view.showError(it.description)
                    }
                    is NetworkException -> {
                        view.showNetworkError()
                    }
                    else -> {
                        view.showError(it.message)
                    }
                }
            })
    }

    fun register() {
        view.showProgress(true)
        // Calls refreshToken and, on success, reports success through onLoginSuccess with the same
        // error handling as login.
        subscribeSingle(authRepository.refreshToken(),
            onSuccess = {
                view.showProgress(false)
                view.onLoginSuccess()
            },
            onError = {
                view.showProgress(false)
                when (it) {
                    is ApiException -> {
                        view.showError(it.description)
                    }
                    is NetworkException -> {
                        view.showNetworkError()
                    }
                    else -> {
                        view.showError(it.message)
                    }
                }
            })
    }

    fun saveUser(name: String, surname: String, email: String, adult: Boolean) {
        // Every field is checked without stopping at the first failure, so all field errors show
        // at once; the update is sent only if none failed.
        var isValid = true
        if (name.isEmpty()) {
            isValid = false
            // An empty name gets the message "emptyField"; otherwise it must contain only Latin or
            // Cyrillic letters, whitespace and hyphens, so "Anna-Maria" passes and "Anna1" gets
            // the default error.
            view.showNameError("emptyField")
        } else if (!name.matches("^[a-zA-Zа-яА-ЯёЁ\\s\\-]+\$".toRegex())) {
            isValid = false
            view.showNameError()
        }
        if (surname.isEmpty()) {
            isValid = false
            view.showSurnameError("emptyField")
        } else if (!surname.matches("^[a-zA-Zа-яА-ЯёЁ\\s\\-]+\$".toRegex())) {
            isValid = false
            view.showSurnameError()
        }
        if (emailValid && email.isEmpty()) {
            isValid = false
            view.showEmailError("emptyField")
        } else if (!email.matches("^[a-zA-Z0-9._+-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+\$".toRegex()) && !email.isBlank()) {
            isValid = false
            view.showEmailError()
        }
        if (isValid) {
            view.showProgress(true)
            subscribeSingle(userRepository.updateUser(User(userId ?: 0,
                null,
                name = name,
                surname = surname,
                email = email,
                adult = adult)),
                onSuccess = {
                    view.showProgress(false)
                    view.onSaveSuccess()
                },
                onError = {
                    view.showProgress(false)
                    when (it) {
                        is ApiException -> {
                            // Field errors come from the exception's headers under the keys name,
                            // surname and email, each shown on its own field; the description is
                            // shown only when it is non-empty.
                            it.headers?.get("name")?.let(view::showNameError)
                            it.headers?.get("surname")?.let(view::showSurnameError)
                            it.headers?.get("email")?.let(view::showEmailError)
                            if (it.description.isNotEmpty()) view.showError(it.description)
                        }
                        is NetworkException -> {
                            view.showNetworkError()
                        }
                        else -> {
                            view.showError(it.message)
                        }
                    }

                })
        }
    }

    companion object {

    }
}
