/*
 * Room DAO for the users table, where the user is stored as JSON, with a wipe, a REPLACE insert
 * and one-shot and observable reads.
 */
package ru.teldevia.data.local.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import ru.teldevia.data.local.db.entities.UserEntity

@Dao
interface UserDao: BaseDao<UserEntity> {

    companion object {
        const val TABLE_NAME = "users"
    }

    @Query("DELETE FROM $TABLE_NAME")
    fun nukeTable()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertUser(vararg obj: UserEntity)

    /**
     * Returns the first row; with no rows the Single fails with EmptyResultSetException.
     */
    @Query("SELECT * FROM $TABLE_NAME")
    fun getUserSingle(): Single<UserEntity>

    /**
     * Same query as getUserSingle, returned as a Flowable.
     */
    @Query("SELECT * FROM $TABLE_NAME")
    fun getUserFlowable(): Flowable<UserEntity>

}
