/*
 * Room DAO for the cities table, where each row holds one City as JSON, offering a wipe, a REPLACE
 * insert and a read of all rows.
 */
package ru.teldevia.data.local.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.rxjava3.core.Single
import ru.teldevia.data.local.db.entities.CityEntity

@Dao
interface CityDao: BaseDao<CityEntity> {

    companion object {
        const val TABLE_NAME = "cities"
    }

    @Query("DELETE FROM $TABLE_NAME")
    fun nukeTable()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertCity(vararg obj: CityEntity)

    /**
     * Emits an empty list when the table has no rows.
     */
    @Query("SELECT * FROM $TABLE_NAME")
    fun getCities(): Single<List<CityEntity>>

}
