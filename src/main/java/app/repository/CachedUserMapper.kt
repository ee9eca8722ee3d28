/*
 * Turns a stored user row into a User via toUser, for the cached emission in getCurrentUser.
 */
package app.repository

import ru.teldevia.data.local.db.entities.UserEntity
import ru.teldevia.data.model.User
import io.reactivex.rxjava3.functions.Function

internal object CachedUserMapper : Function<UserEntity, User> {
    override fun apply(t: UserEntity): User {
        return t.toUser()
    }
}
