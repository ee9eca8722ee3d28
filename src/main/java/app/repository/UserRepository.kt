/*
 * Implements the account operations by calling the remote service and mirroring results into the
 * local database and preferences. Responses that carry a user pass through persistUser, and
 * saveUser replaces the single stored user row and copies its id, address and city settings into
 * preferences, so later requests that read the user id use the newest value. Address lists from
 * the server are stored as entities, and local reads map entities back through the mapper objects
 * in this package. Most remote calls end with the error transformer; getCurrentUser,
 * getAddressesByCity and getUser do not.
 */
package app.repository

import app.network.api.AccountApi
import app.ext.observableErrorTransformer
import app.ext.singleErrorTransformer
import jg.ApiService
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import ru.teldevia.data.enums.City
import ru.teldevia.data.local.PreferencesHelper
import ru.teldevia.data.local.db.DatabaseHelper
import ru.teldevia.data.local.db.entities.AddressEntity
import ru.teldevia.data.local.db.entities.UserEntity
import ru.teldevia.data.model.Address
import ru.teldevia.data.model.Card
import ru.teldevia.data.model.Comment
import ru.teldevia.data.model.User
import ru.teldevia.data.remote.requests.FeedbackRequest
import ru.teldevia.data.remote.requests.UserCityRequest
import ru.teldevia.data.remote.responses.AddressWrapResponse
import ru.teldevia.data.remote.responses.AuthDataResponse
import ru.teldevia.data.remote.responses.EmptyResponse
import ru.teldevia.data.remote.responses.ListResponse
import ru.teldevia.data.remote.responses.WebResponse

class UserRepository constructor(
        private val apiService: ApiService,
        private val preferencesHelper: PreferencesHelper,
        private val databaseHelper: DatabaseHelper) : AccountApi {

    /**
     * Removes only the local row; deleteAddress calls it once the server delete has completed.
     */
    private fun deleteAddressById(id: Long) = databaseHelper.db.addressDao().deleteById(id)

    /**
     * The page size is fixed at 30 and the offset is passed through unchanged; getCards uses the
     * same paging.
     */
    override fun getComments(offset: Int): Single<WebResponse<ListResponse<Comment>>> =
            apiService.listComments(offset, 30).compose(singleErrorTransformer())

    override fun getCards(offset: Int): Single<WebResponse<ListResponse<Card>>> =
            apiService.listCards(offset, 30).compose(singleErrorTransformer())

    /**
     * Stores the user locally and copies its id into preferences; a null address or city leaves
     * the earlier preference values in place.
     */
    internal fun saveUser(user: User) {
        // The table is cleared first so only the latest user row is kept, in one transaction so
        // that a reader never finds it empty.
        databaseHelper.db.runInTransaction {
            databaseHelper.db.userDao().nukeTable()
            databaseHelper.db.userDao().insertUser(UserEntity.fromUser(user))
        }
        preferencesHelper.userId = user.id
        // The short form of the address is preferred, and the full address is used when the short
        // form is null.
        user.address?.let { preferencesHelper.address = it.shortAddress ?: it.address }
        user.city?.let {
            preferencesHelper.userCityId = it.id
            // The fallback looks the city up by the id stored just above, so these two assignments
            // must stay in this order.
            preferencesHelper.userCityPhone = it.phone ?: City.getByCityId(preferencesHelper.userCityId).cityPhone
            // A missing flag is stored as false; the next two flags follow the same rule.
            preferencesHelper.isCityContainsRestaurants = it.restaurants ?: false
            preferencesHelper.isCityContainsDeliveryProducts = it.deliveryProducts ?: false
            preferencesHelper.isCityContainsFlowersAndGifts = it.flowersAndGifts ?: false
        }
    }

    /**
     * Saves the user carried by a response, if there is one, and returns the same response so it
     * fits in a map step.
     */
    private fun persistUser(response: WebResponse<AuthDataResponse>): WebResponse<AuthDataResponse> {
        response.data?.user?.let { saveUser(it) }
        return response
    }

    /**
     * The user is saved in the map step before the error transformer sees the response, so each
     * successful emission has already updated the local copy.
     */
    override fun getUserAuthData(): Single<WebResponse<AuthDataResponse>> =
            apiService.getUser(preferencesHelper.userId)
                    .map { persistUser(it) }
                    .compose(singleErrorTransformer())

    // Emits the cached user first, then the one loaded from the server
    override fun getCurrentUser(): Flowable<User> =
            databaseHelper.db.userDao().getUserSingle()
                    .map(CachedUserMapper)
                    .concatWith(apiService.getUser(preferencesHelper.userId)
                            .map { persistUser(it) }
                            .map(AuthUserExtractor))

    /**
     * Each item from the server is marked final and inserted into the local table before the
     * response moves downstream; a response with no items is passed on without touching the
     * database.
     */
    override fun getAddressesFromServer(cityId: Long, limit: Int?, offset: Int): Single<WebResponse<ListResponse<Address>>> =
            apiService.listAddresses(cityId, limit, offset)
                    .doOnSuccess {
                        it.data?.items?.let {
                            it.forEach { it.final = true }
                            databaseHelper.db.addressDao()
                                    .insertAddress(*it.map(AddressEntity.Companion::fromAddress).toTypedArray())
                        }
                    }
                    .compose(singleErrorTransformer())


    /**
     * Copies the id of the nested city into cityId before posting, so a null city leaves cityId
     * null, then takes the same path as createAddress.
     */
    override fun saveAddressForUser(address: Address, user: User?): Single<WebResponse<AddressWrapResponse>> {
        address.cityId = address.city?.id
        return createAddress(address, user)
                .compose(singleErrorTransformer())
    }

    override fun createAddress(address: Address, user: User?): Single<WebResponse<AddressWrapResponse>> {
        // The preference is written before the request is sent, so it holds the new address even
        // if the request fails.
        address.type = "current"
        preferencesHelper.address = address.shortAddress ?: address.address
        return apiService.createAddress(address)
                .map(SaveAddressUserCallback(user, this))
                .compose(singleErrorTransformer())
    }

    override fun updateAddress(address: Address): Single<WebResponse<AddressWrapResponse>> {
        // Uses the same endpoint as createAddress but with type profile, and it neither saves the
        // user nor touches preferences.
        address.type = "profile"
        return apiService.createAddress(address).compose(singleErrorTransformer())
    }

    override fun selectCity(cityId: Long): Single<WebResponse<AuthDataResponse>> =
            apiService.updateUserCity(preferencesHelper.userId, UserCityRequest(cityId))
                    .doOnSuccess { response ->
                        response.data?.user?.let(this::saveUser)
                        // Once the city change succeeds, the kitchen and bonus-only filters are
                        // reset for both the list and the dashboard, whether or not the response
                        // carried a user.
                        preferencesHelper.filterKitchens = ""
                        preferencesHelper.filterKitchensDashboard = ""
                        preferencesHelper.isFilterShowOnlyBonus = false
                        preferencesHelper.isFilterShowOnlyBonusDashboard = false
                    }
                    .compose(singleErrorTransformer())

    /**
     * Logged in means only that a non-empty token is stored; the token is not checked against the
     * server here.
     */
    override fun isLoggedIn(): Boolean {
        return preferencesHelper.token != ""
    }

    /**
     * Reads only the local table, which getAddressesFromServer fills.
     */
    override fun getAddressesByCity(cityId: Long): Single<WebResponse<ListResponse<Address>>> =
            databaseHelper.db.addressDao().getAddressesByCityId(cityId).map(AddressEntityListMapper)

    /**
     * Reads the stored user without any server call.
     */
    override fun getUser(): Single<User> = databaseHelper.db.userDao().getUserSingle().map(UserEntityMapper)

    override
    /**
     * The user that gets saved comes from the server response, not from the argument, and it is
     * stored only when the response carries one.
     */
    fun updateUser(user: User): Single<WebResponse<AuthDataResponse>> =
            apiService.updateUser(preferencesHelper.userId, user)
                    .map { persistUser(it) }
                    .compose(singleErrorTransformer())

    override fun sendFeedback(name: String, phone: String, email: String, message: String): Single<EmptyResponse> =
            apiService.sendFeedback(FeedbackRequest(name, phone, email, message)).compose(singleErrorTransformer())

    /**
     * The local row is removed only after the server delete completes; if the request fails, the
     * row stays.
     */
    override fun deleteAddress(addressId: Long): Completable =
            apiService.deleteAddress(addressId)
                    .doOnComplete { deleteAddressById(addressId) }
                    .compose(observableErrorTransformer())

    /**
     * The passed card is flagged default in place before the request, so the caller's object stays
     * changed even if the call fails.
     */
    fun setDefaultCard(card: Card): Single<EmptyResponse> {
        card.default = true
        return apiService.updateCard(card.id, card).compose(singleErrorTransformer())
    }

    fun deleteCard(cardId: Long): Single<EmptyResponse> = apiService.deleteCard(cardId).compose(singleErrorTransformer())

    fun deleteComment(commentId: Long): Single<EmptyResponse> = apiService.deleteComment(commentId).compose(singleErrorTransformer())
}
