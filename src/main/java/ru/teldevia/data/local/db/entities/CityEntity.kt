/*
 * Room row storing one City as Gson JSON, keyed by the city's id; fromCity and toCity convert both
 * ways.
 */
package ru.teldevia.data.local.db.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.Gson
import ru.teldevia.data.local.db.CityDao
import ru.teldevia.data.model.City

@Entity(tableName = CityDao.TABLE_NAME)
data class CityEntity(
    @PrimaryKey
    var id: Long = DEFAULT_CITY_ID,
    var city: String
) {

    companion object {

        const val DEFAULT_CITY_ID = 1L

        fun fromCity(city: City) = CityEntity(
            id = city.id,
            city = Gson().toJson(city)
        )

    }

    /**
     * Gson throws if the stored text is not valid City JSON.
     */
    fun toCity(): City = Gson().fromJson(city, City::class.java)

}
