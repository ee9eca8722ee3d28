/*
 * Declares the account contract. Almost every call is an RxJava Single, which gives the caller one
 * result or one error; most of them wrap a WebResponse. isLoggedIn answers synchronously,
 * deleteAddress is a Completable, and getCurrentUser is a stream. The address, city, comment,
 * card, user and feedback calls follow these shapes, and the list calls page by an offset.
 */
package app.network.api

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

import ru.teldevia.data.model.Address
import ru.teldevia.data.model.Card
import ru.teldevia.data.model.Comment
import ru.teldevia.data.model.User
import ru.teldevia.data.remote.responses.AddressWrapResponse
import ru.teldevia.data.remote.responses.AuthDataResponse
import ru.teldevia.data.remote.responses.EmptyResponse
import ru.teldevia.data.remote.responses.ListResponse
import ru.teldevia.data.remote.responses.WebResponse

interface AccountApi {
    fun getUserAuthData(): Single<WebResponse<AuthDataResponse>>
    /**
     * user is nullable, so an address can be sent without a User object; saveAddressForUser has
     * the same signature.
     */
    fun createAddress(
        address: Address,
        user: User?
    ): Single<WebResponse<AddressWrapResponse>>

    fun getAddressesByCity(cityId: Long): Single<WebResponse<ListResponse<Address>>>
    /**
     * A Flowable, so subscribers can follow changes to the user, unlike the single value from
     * getUser.
     */
    fun getCurrentUser(): Flowable<User>
    fun isLoggedIn(): Boolean
    fun getComments(offset: Int): Single<WebResponse<ListResponse<Comment>>>
    fun getCards(offset: Int): Single<WebResponse<ListResponse<Card>>>
    fun selectCity(cityId: Long): Single<WebResponse<AuthDataResponse>>
    /**
     * Returns a Completable directly instead of a Single, unlike the other address calls.
     */
    fun deleteAddress(addressId: Long): Completable
    fun updateAddress(address: Address): Single<WebResponse<AddressWrapResponse>>
    fun getUser(): Single<User>
    /**
     * limit defaults to 30 but offset has no default, so offset must always be passed, by name
     * when limit is left out.
     */
    fun getAddressesFromServer(
        cityId: Long,
        limit: Int? = 30,
        offset: Int
    ): Single<WebResponse<ListResponse<Address>>>

    fun saveAddressForUser(
        address: Address,
        user: User?
    ): Single<WebResponse<AddressWrapResponse>>

    fun updateUser(user: User): Single<WebResponse<AuthDataResponse>>
    fun sendFeedback(
        name: String,
        phone: String,
        email: String,
        message: String
    ): Single<EmptyResponse>
}
