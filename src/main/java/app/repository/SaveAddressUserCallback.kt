/*
 * Copies the address from a create-address response, and that address's city, onto the given user
 * and saves the user through the repository, then passes the response on unchanged. With no user
 * it does nothing.
 */
package app.repository

import ru.teldevia.data.model.User
import ru.teldevia.data.remote.responses.AddressWrapResponse
import ru.teldevia.data.remote.responses.WebResponse
import io.reactivex.rxjava3.functions.Function

internal class SaveAddressUserCallback constructor(private val user: User?, private val repository: UserRepository) : Function<WebResponse<AddressWrapResponse>, WebResponse<AddressWrapResponse>> {
    override fun apply(response: WebResponse<AddressWrapResponse>): WebResponse<AddressWrapResponse> {
        if (user != null) {
            user.address = response.data?.address
            user.city = response.data?.address?.city
            repository.saveUser(user)
        }
        return response
    }
}
