package enterphone

import app.base.BasePresenter
import app.ext.ApiException
import app.ext.NetworkException
import app.network.api.AuthApi
import app.store.AuthStorage
import providers.PhoneMaskWatcher
import java.util.Calendar

class EnterPhonePresenter(

    private val authRepository: AuthApi,
    private val authProvider: AuthStorage

) : BasePresenter<EnterPhoneView>() {

    fun onGetCodeClick(salt: String, phone: String) {

        view.showLoading(true)
        subscribeSingle(authRepository.requestAuthCode(salt, PhoneMaskWatcher.extractDigits(phone)), {

            view.showLoading(false)

            // Stored under the phone as displayed, the form the registration screen restores its
            // timer with.
            authProvider.setTimeCodeSendLogin(phone, Calendar.getInstance().timeInMillis)
            authProvider.setIsNewUser(phone, it.data?.newUser ?: false)

            view.openRegistration(it.data?.newUser ?: false)

        }, ::showRequestError)
    }

    fun onChangePhoneClick(phone: String) {

        view.showLoading(true)
        subscribeSingle(authRepository.sendAuthCode(PhoneMaskWatcher.extractDigits(phone)), {

            view.showLoading(false)

            // The change flow keeps its own send time, the one restoreCodeTimer reads with isEdit.
            authProvider.setTimeCodeSendEdit(phone, Calendar.getInstance().timeInMillis)

            view.openRegistration(false)

        }, ::showRequestError)
    }

    private fun showRequestError(error: Throwable) {

        view.showLoading(false)

        when (error) {
            is ApiException -> {
                // A phone error from the server goes to the phone field.
                val phoneError = error.headers?.get("phone")
                if (phoneError != null) view.showPhoneError(phoneError)
                else view.showErrorDialog(error.description)
            }
            is NetworkException -> {
                view.showNoInternetError()
            }
            else -> {
                view.showErrorDialog(error.message)
            }
        }
    }
}
