/*
 * Room row storing one User as Gson JSON, keyed by the user's id; fromUser and toUser convert both
 * ways.
 */
package ru.teldevia.data.local.db.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.Gson
import ru.teldevia.data.local.db.UserDao
import ru.teldevia.data.model.User

@Entity(tableName = UserDao.TABLE_NAME)
data class UserEntity(
    @PrimaryKey
    var id: Long = DEFAULT_USER_ID,
    var user: String
) {

    companion object {

        const val DEFAULT_USER_ID = 1L

        fun fromUser(user: User) = UserEntity(
            id = user.id,
            user = Gson().toJson(user)
        )

    }

    /**
     * Gson throws if the stored text is not valid User JSON.
     */
    fun toUser(): User = Gson().fromJson(user, User::class.java)

}
