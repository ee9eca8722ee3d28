/*
 * Turns a stored user row into a User via toUser; getUser maps its local read with it.
 */
package app.repository

import ru.teldevia.data.local.db.entities.UserEntity
import ru.teldevia.data.model.User
import io.reactivex.rxjava3.functions.Function

internal object UserEntityMapper: Function<UserEntity, User> {
    override fun apply(it: UserEntity): User {
        return it.toUser()
    }
}
