package ru.teldevia.data.local.db.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import l8.e_2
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

        /**
         * The whole User goes into one text column, keyed by user.id, not always DEFAULT_USER_ID.
         */
        fun fromUser(user: User) = UserEntity(
            id = user.id,
            user = e_2().s(user)
        )

    }

    fun toUser(): User = e_2().i(user, User::class.java)

}
