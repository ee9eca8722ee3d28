/*
 * Combines the auth-data response and the store-list response into one pair for StorePresenter's
 * zipped request. The user is null when the auth response has no data or no user. The store part
 * is the store response's data as it is, which may be null.
 */
package store

import io.reactivex.rxjava3.functions.BiFunction
import ru.teldevia.data.model.StoreResponse
import ru.teldevia.data.model.User
import ru.teldevia.data.remote.responses.AuthDataResponse
import ru.teldevia.data.remote.responses.WebResponse

internal object StoreZipper : BiFunction<WebResponse<AuthDataResponse>, WebResponse<StoreResponse>, Pair<User?, StoreResponse?>> {
    override fun apply(
        t1: WebResponse<AuthDataResponse>,
        t2: WebResponse<StoreResponse>
    ) = zipResponses(t1, t2)

    private fun zipResponses(
        t1: WebResponse<AuthDataResponse>,
        t2: WebResponse<StoreResponse>
    ): Pair<User?, StoreResponse?> {
        return Pair(
            first = t1.data?.user,
            second = t2.data
        )
    }
}
