/*
 * Drives a phone-number sign-in screen: each action shows a loading state, calls the auth API with
 * the phone reduced to its digits, and then reports success or errors to the view. Code send times
 * are stored per phone string in two slots. requestCode writes the login slot and resendCode
 * writes the edit slot, so restoreCodeTimer can resume the two-minute countdown after the screen
 * is rebuilt. A successful verification, login or registration resets its matching slot to zero.
 * Failures split into API errors, whose headers may carry per-field messages, network errors and
 * any other throwable.
 */
package app.auth.phone

import app.base.BasePresenter
import app.ext.ApiException
import app.ext.NetworkException
import app.network.api.AuthApi
import app.store.AuthStorage
import providers.PhoneMaskWatcher
import java.util.Calendar

class PhoneAuthPresenter(

    private val authRepository: AuthApi,
    private val authProvider: AuthStorage

) : BasePresenter<PhoneAuthView>() {

    override fun onDetach() {

    }

    /**
     * Confirms a code sent through resendCode. On success it clears the edit slot so a later
     * restoreCodeTimer yields zero, then passes the user, possibly null, to the view.
     */
    fun verifyCode(phone: String, code: String) {

        view.showLoading(true)
        subscribeSingle(authRepository.confirmAuthCode(PhoneMaskWatcher.extractDigits(phone), code), {

            authProvider.setTimeCodeSendEdit(phone, 0)

            view.showLoading(false)
            view.onAuthenticated(it.data?.user)

        }, {
            view.showLoading(false)

            when (it) {
                is ApiException -> {
                    // The header keys code, firstName and lastName each route to their own field
                    // error, so several can show at once. The general description is added only
                    // when it is non-empty.
                    it.headers?.let { m ->
                        m["code"]?.let { s -> view.showCodeError(s) }
                        m["firstName"]?.let { s -> view.showFirstNameError(s) }
                        m["lastName"]?.let { s -> view.showLastNameError(s) }
                    }
                    if (it.description.isNotEmpty()) {
                        view.showError(it.description)
                    }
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


    /**
     * salt is forwarded unchanged. On success the current time goes into the login slot, and the
     * new-user flag defaults to false when the response has no data.
     */
    fun requestCode(salt: String, phone: String) {

        view.showLoading(true)
        subscribeSingle(authRepository.requestAuthCode(salt, PhoneMaskWatcher.extractDigits(phone)), {

            view.showLoading(false)

            authProvider.setTimeCodeSendLogin(phone, Calendar.getInstance().timeInMillis)
            authProvider.setIsNewUser(phone, it.data?.newUser ?: false)

            view.onCodeSent()
            view.startCodeTimer()

        }, {

            view.showLoading(false)

            when (it) {
                is ApiException -> {
                    // A phone header message takes priority. Otherwise the description is shown
                    // even if it is empty, unlike the other methods.
                    if (it.headers != null && it.headers!!.containsKey("phone") && it.headers!!["phone"] != null) {
                        view.showError(it.headers!!["phone"]!!)
                    } else {
                        view.showError(it.description)
                    }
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

    /**
     * Works like requestCode but without a salt, and it records the time in the edit slot, which
     * verifyCode later resets.
     */
    fun resendCode(phone: String) {

        view.showLoading(true)
        subscribeSingle(authRepository.sendAuthCode(PhoneMaskWatcher.extractDigits(phone)), {

            view.showLoading(false)

            authProvider.setTimeCodeSendEdit(phone, Calendar.getInstance().timeInMillis)
            authProvider.setIsNewUser(phone, it.data?.newUser ?: false)

            view.onCodeSent()
            view.startCodeTimer()


        }, {

            view.showLoading(false)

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

    /**
     * The remaining countdown is 120000 ms minus the time since the stored send. For example, a
     * code sent 30000 ms ago gives 90000. A slot reset to 0 gives a delta far above the limit and
     * a timer of 0.
     */
    fun restoreCodeTimer(phone: String, isEdit: Boolean) {

        val time = Calendar.getInstance().timeInMillis

        val prevTime = if (isEdit) authProvider.getTimeCodeSendEdit(phone)
        else authProvider.getTimeCodeSendLogin(phone)

        val delta = time - prevTime

        // An elapsed time of exactly 120000 falls to the else branch and also yields 0.
        if (delta > 120000) {

            view.startCodeTimer(0)
        }
        else
            view.startCodeTimer(120000 - delta)
    }


    /**
     * Success resets the login slot written by requestCode.
     */
    fun loginWithCode(phone: String, code: String) {

        view.showLoading(true)
        subscribeSingle(authRepository.login(PhoneMaskWatcher.extractDigits(phone), code), {

            authProvider.setTimeCodeSendLogin(phone, 0)

            view.showLoading(false)
            view.onAuthenticated(it.data?.user)

        }, {
            view.showLoading(false)

            when (it) {
                is ApiException -> {
                    it.headers?.let { m ->
                        m["code"]?.let { s -> view.showCodeError(s) }
                        m["firstName"]?.let { s -> view.showFirstNameError(s) }
                        m["lastName"]?.let { s -> view.showLastNameError(s) }
                    }
                    if (it.description.isNotEmpty()) {
                        view.showError(it.description)
                    }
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


    fun registerUser(phone: String, code: String, name: String, surname: String, newUser: Boolean) {

        // Allows Latin and Cyrillic letters including ё and Ё, whitespace and hyphens. The +
        // rejects an empty string.
        val pattern = "^[a-zA-Zа-яА-ЯёЁ\\s\\-]+$"

        // Both fields are checked before any return, so both errors can appear together. The
        // request runs only if neither check failed.
        var error = false

        if (!Regex(pattern).matches(name)) {
            view.showNameError()
            error = true
        }

        if (!Regex(pattern).matches(surname)) {
            view.showSurnameError()
            error = true
        }

        if (!error) {

            view.showLoading(true)
            subscribeSingle(authRepository.register(PhoneMaskWatcher.extractDigits(phone), code, name, surname, newUser), {

                authProvider.setTimeCodeSendLogin(phone, 0)

                view.showLoading(false)
                view.onAuthenticated(it.data?.user)

            }, {
                view.showLoading(false)

                when (it) {
                    is ApiException -> {
                        it.headers?.let { m ->
                            m["code"]?.let { s -> view.showCodeError(s) }
                            m["firstName"]?.let { s -> view.showFirstNameError(s) }
                            m["lastName"]?.let { s -> view.showLastNameError(s) }
                        }
                        if (it.description.isNotEmpty()) {
                            view.showError(it.description)
                        }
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
