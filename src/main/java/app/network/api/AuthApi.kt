/*
 * Declares the authentication calls. Each one is a Single of WebResponse that carries either auth
 * data or an auth-code result, and none of them answers synchronously.
 */
package app.network.api

import io.reactivex.rxjava3.core.Single

import ru.teldevia.data.remote.responses.AuthCodeResponse
import ru.teldevia.data.remote.responses.AuthDataResponse
import ru.teldevia.data.remote.responses.WebResponse

interface AuthApi {
    fun getAuthData(): Single<WebResponse<AuthDataResponse>>
    /**
     * Unlike sendAuthCode, this variant also takes a salt before the phone.
     */
    fun requestAuthCode(salt: String, phone: String): Single<WebResponse<AuthCodeResponse>>
    fun refreshToken(): Single<WebResponse<AuthDataResponse>>
    fun login(phone: String, code: String): Single<WebResponse<AuthDataResponse>>
    fun confirmAuthCode(phone: String, code: String): Single<WebResponse<AuthDataResponse>>
    fun sendAuthCode(phone: String): Single<WebResponse<AuthCodeResponse>>
    fun register(
        phone: String,
        code: String,
        name: String,
        surname: String,
        isAdult: Boolean
    ): Single<WebResponse<AuthDataResponse>>

    /**
     * logout also yields AuthDataResponse, not an empty response.
     */
    fun logout(): Single<WebResponse<AuthDataResponse>>
}
