package app.repository

import ru.teldevia.data.model.User
import ru.teldevia.data.remote.responses.AuthDataResponse
import ru.teldevia.data.remote.responses.WebResponse
import ua.Function

internal object AuthUserExtractor : Function<WebResponse<AuthDataResponse>, User> {
    override fun apply(t: WebResponse<AuthDataResponse>): User {
        // A response without a user yields User.EMPTY, so a User is always emitted.
        return t.data?.user ?: User.EMPTY
    }
}
