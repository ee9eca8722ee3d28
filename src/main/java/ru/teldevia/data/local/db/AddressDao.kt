/*
 * Room DAO for the addresses table. Beyond the inherited insert, update and delete, it adds a full
 * wipe, deletion by primary key and a lookup of every address in one city.
 */
package ru.teldevia.data.local.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.rxjava3.core.Single
import ru.teldevia.data.local.db.entities.AddressEntity

@Dao
interface AddressDao: BaseDao<AddressEntity> {

    companion object {
        const val TABLE_NAME = "addresses"
    }

    @Query("DELETE FROM $TABLE_NAME")
    fun nukeTable()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAddress(vararg obj: AddressEntity)

    @Query("DELETE FROM $TABLE_NAME WHERE id = :id")
    fun deleteById(id: Long)

    /**
     * Filters on the indexed cityId column, not the JSON city text, and emits an empty list when
     * no row matches.
     */
    @Query("SELECT * FROM $TABLE_NAME WHERE cityId = :cityId")
    fun getAddressesByCityId(cityId: Long): Single<List<AddressEntity>>

}
