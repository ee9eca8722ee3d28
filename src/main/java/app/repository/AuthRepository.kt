/*
 * Implements AuthApi by chaining Rx Single calls to apiService and then writing the returned
 * tokens and user into PreferencesHelper and the database. The session-changing calls (login,
 * register, refreshToken, getAuthData) share one path: a server request, the shared error
 * transformer, a map step that stores the token and the user through storeUser, and then a getCart
 * request whose data is pushed into CartStore before the original auth response is emitted again.
 * refreshToken and getAuthData first wipe the database and preferences through clearLocalData. The
 * userId and deviceId are read when each request is built, before that wipe runs. logout switches
 * to a guest token and starts a detached city refresh.
 */
package app.repository

import android.annotation.SuppressLint

import app.ext.singleErrorTransformer

import jg.ApiService
import app.network.api.AuthApi
import app.network.api.LocationApi
import app.network.api.MessageCipher

import app.store.CartStore

import providers.AppSchedulers

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers

import ru.teldevia.data.local.PreferencesHelper
import ru.teldevia.data.local.db.DatabaseHelper
import ru.teldevia.data.local.db.entities.UserEntity
import ru.teldevia.data.model.City
import ru.teldevia.data.model.User
import ru.teldevia.data.remote.requests.AnonymousRequest
import ru.teldevia.data.remote.requests.AuthCodeRequest
import ru.teldevia.data.remote.requests.AuthDataRequest
import ru.teldevia.data.remote.responses.AuthCodeResponse
import ru.teldevia.data.remote.responses.AuthDataResponse
import ru.teldevia.data.remote.responses.AuthSaltResponse
import ru.teldevia.data.remote.responses.ListResponse
import ru.teldevia.data.remote.responses.WebResponse

/**
 * Keeps no state of its own; all session state lives in preferencesHelper and the database, so
 * every method reads and writes through them.
 */
class AuthRepository(private val apiService: ApiService,
                     private val preferencesHelper: PreferencesHelper,
                     private val databaseHelper: DatabaseHelper,
                     private val cartProvider: CartStore,
                     private val geoRepository: LocationApi,
                     private val cryptRepository: MessageCipher) : AuthApi {
    /**
     * Sends deleteUser for the stored userId and deviceId. On success it clears local data, stores
     * the guest token and user from the response, and reloads the cart. If data is null,
     * preferences stay cleared apart from isShownMainScreen.
     */
    override fun refreshToken(): Single<WebResponse<AuthDataResponse>> {
        return apiService.deleteUser(preferencesHelper.userId, AnonymousRequest(preferencesHelper.deviceId))
            .compose(singleErrorTransformer())
            .map {
                // Clearing must run before the new values are written, or it would erase the fresh
                // guestToken and userId.
                clearLocalData()
                preferencesHelper.isShownMainScreen = true
                it.data?.let {
                    preferencesHelper.guestToken = it.token
                    it.user?.let { user ->
                        storeUser(user)
                    }
                }
                // The response is passed on unchanged so that the caller still receives it after
                // the cart step.
                it
            }
            .flatMap { authDataResponse ->
                apiService.getCart()
                    .subscribeOn(Schedulers.io())
                    .compose(singleErrorTransformer())
                    .map { cartResponse ->
                        cartProvider.updateResponse(cartResponse.data)
                        // The cart result only feeds CartStore; the value emitted downstream is
                        // still the auth response.
                        authDataResponse
                    }
            }
    }

    /**
     * Confirms phone and code through confirmAuth. A returned token becomes the user token and
     * guestToken is emptied, then the cart is reloaded as in the other session calls.
     */
    override fun login(phone: String, code: String): Single<WebResponse<AuthDataResponse>> {
        return apiService.confirmAuth(AuthDataRequest(phone, code))
            .compose(singleErrorTransformer())
            .map {
                it.data?.let { authDataResponse ->
                    preferencesHelper.guestToken = ""
                    preferencesHelper.token = authDataResponse.token
                    authDataResponse.user?.let { user ->
                        storeUser(user)
                    }
                }
                it
            }
            .flatMap { authDataResponse ->
                apiService.getCart()
                    .subscribeOn(Schedulers.io())
                    .compose(singleErrorTransformer())
                    .map { cartResponse ->
                        cartProvider.updateResponse(cartResponse.data)
                        authDataResponse
                    }
            }
    }

    /**
     * A failed salt request is turned into an empty AuthSaltResponse, so the code is still
     * requested, only without a salt.
     */
    override fun requestAuthCode(salt: String, phone: String): Single<WebResponse<AuthCodeResponse>> = apiService.getAuthSalt()
        .onErrorReturn { WebResponse(data = AuthSaltResponse()) }
        .flatMap {
            val currentSalt = it.data?.salt
            // A null, empty or whitespace-only server salt takes the plain branch, which ignores
            // the salt argument.
            if (currentSalt.isNullOrBlank()) {
                apiService.requestAuthCode(AuthCodeRequest(phone = phone))
            } else {
                // The salt sent is the server salt joined to cryptRepository.decrypt of the salt
                // argument plus a fixed suffix, with the whole string encrypted again.
                apiService.requestAuthCode(
                    AuthCodeRequest(
                        phone = phone,
                        salt = cryptRepository.encrypt(currentSalt + cryptRepository.decrypt("${salt}cXZl4UAWMzj0sobY5ZonJKzrJwhewmJ2RpsBG4XtPoRFHN/VWxts2Pl34hOW9D0A=="))
                    )
                )
            }
        }
        .compose(singleErrorTransformer())

    /**
     * Sends phone and code to updatePhone for the current userId. Only the stored user is
     * refreshed; tokens and the cart are left as they are.
     */
    override fun confirmAuthCode(phone: String, code: String): Single<WebResponse<AuthDataResponse>> {
        return apiService.updatePhone(preferencesHelper.userId, AuthDataRequest(phone = phone, code = code))
            .compose(singleErrorTransformer())
            .map {
                it.data?.let {
                    it.user?.let { user ->
                        storeUser(user)
                    }
                }
                it
            }
    }

    /**
     * Follows the same sequence as refreshToken but starts with logoutUser: wipe, mark the main
     * screen as shown, store the guest token and user, then reload the cart.
     */
    override fun getAuthData(): Single<WebResponse<AuthDataResponse>> {
        return apiService.logoutUser(preferencesHelper.userId, AnonymousRequest(preferencesHelper.deviceId))
            .compose(singleErrorTransformer())
            .map {
                clearLocalData()
                preferencesHelper.isShownMainScreen = true
                it.data?.let {
                    preferencesHelper.guestToken = it.token
                    it.user?.let { user ->
                        storeUser(user)
                    }
                }
                it
            }
            .flatMap { authDataResponse ->
                apiService.getCart()
                    .subscribeOn(Schedulers.io())
                    .compose(singleErrorTransformer())
                    .map { cartResponse ->
                        cartProvider.updateResponse(cartResponse.data)
                        authDataResponse
                    }
            }
    }

    /**
     * Asks the server to send a code for changing the current user's phone; no local state is
     * touched.
     */
    override fun sendAuthCode(phone: String): Single<WebResponse<AuthCodeResponse>> {
        return apiService.requestPhoneChange(preferencesHelper.userId, AuthCodeRequest(phone))
            .compose(singleErrorTransformer())
    }

    /**
     * Works like login, except that confirmAuth also carries name, surname and isAdult.
     */
    override fun register(phone: String, code: String, name: String, surname: String, isAdult: Boolean): Single<WebResponse<AuthDataResponse>> {
        return apiService.confirmAuth(AuthDataRequest(phone, code, name, surname, isAdult))
            .compose(singleErrorTransformer())
            .map {
                it.data?.let { authDataResponse ->
                    preferencesHelper.guestToken = ""
                    preferencesHelper.token = authDataResponse.token
                    authDataResponse.user?.let { user ->
                        storeUser(user)
                    }
                }
                it
            }
            .flatMap { authDataResponse ->
                apiService.getCart()
                    .subscribeOn(Schedulers.io())
                    .compose(singleErrorTransformer())
                    .map { cartResponse ->
                        cartProvider.updateResponse(cartResponse.data)
                        authDataResponse
                    }
            }
    }

    /**
     * The Disposable from the city subscription is discarded, which is what the CheckResult lint
     * check would flag.
     */
    @SuppressLint("CheckResult")
    override fun logout(): Single<WebResponse<AuthDataResponse>> {
        // Requests an anonymous session for deviceId. When data is present, token is emptied and
        // guestToken is set, the reverse of login; nothing is cleared and the cart is not
        // reloaded.
        return apiService.authAnonymous(AnonymousRequest(preferencesHelper.deviceId))
            .compose(singleErrorTransformer())
            .map {
                it.data?.let {
                    preferencesHelper.token = ""
                    preferencesHelper.guestToken = it.token
                    it.user?.let { user ->
                        storeUser(user)
                    }
                }
                it
            }
            .map {
                // Starts a city fetch on the side. Its result and errors go to empty consumers,
                // and the auth response is emitted without waiting for it.
                geoRepository.getCities().subscribe(CitiesSuccessConsumer, CitiesErrorConsumer)
                it
            }
    }

    /**
     * Blocks the calling thread until clearAllTables finishes on the io scheduler, so the database
     * is empty before preferences are cleared and new values are written.
     */
    private fun clearLocalData() {
        Single.fromCallable {
            clearDatabase()
        }.subscribeOn(AppSchedulers.io()).blockingGet()
        preferencesHelper.clear()
    }

    private fun clearDatabase() {
        databaseHelper.clearAllTables()
    }

    private fun storeUser(user: User) {
        // The user table is emptied first, so the inserted entity replaces any earlier user row.
        databaseHelper.db.userDao().nukeTable()
        databaseHelper.db.userDao().insertUser(UserEntity.fromUser(user))
        preferencesHelper.userId = user.id
        // shortAddress is preferred and the full address is used when it is null; a null
        // user.address keeps the previously stored address.
        user.address?.let {
            preferencesHelper.address = it.shortAddress ?: it.address
        }
        user.city?.let {
            preferencesHelper.userCityId = it.id
            // When the city has no phone, falls back to the enum lookup by the userCityId stored
            // on the line above.
            preferencesHelper.userCityPhone = it.phone ?: ru.teldevia.data.enums.City.getByCityId(preferencesHelper.userCityId).cityPhone
            // A missing flag counts as false.
            preferencesHelper.isCityContainsRestaurants = it.restaurants ?: false
            preferencesHelper.isCityContainsDeliveryProducts = it.deliveryProducts ?: false
            preferencesHelper.isCityContainsFlowersAndGifts = it.flowersAndGifts ?: false
        }
    }

    // The city list is only refreshed; its result is ignored.
    private object CitiesSuccessConsumer : Consumer<WebResponse<ListResponse<City>>> {
        override fun accept(it: WebResponse<ListResponse<City>>?) {
        }
    }

    // Errors of the city refresh are ignored.
    private object CitiesErrorConsumer : Consumer<Throwable> {
        override fun accept(it: Throwable?) {
        }
    }
}
