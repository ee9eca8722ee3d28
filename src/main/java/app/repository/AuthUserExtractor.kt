/*
 * Takes the user from an auth response, giving User.EMPTY when the data or the user is missing, so
 * it never returns null.
 */
package app.repository

import ru.teldevia.data.model.User
import ru.teldevia.data.remote.responses.AuthDataResponse
import ru.teldevia.data.remote.responses.WebResponse
import io.reactivex.rxjava3.functions.Function

internal object AuthUserExtractor : Function<WebResponse<AuthDataResponse>, User> {
    override fun apply(t: WebResponse<AuthDataResponse>): User {
        return t.data?.user ?: User.EMPTY
    }
}
