/*
 * Room row for one address, converting to and from the Address model. The city is kept twice, as
 * an indexed cityId column for lookups and as a Gson JSON copy of the whole City.
 */
package ru.teldevia.data.local.db.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.Gson
import ru.teldevia.data.local.db.AddressDao
import ru.teldevia.data.model.Address
import ru.teldevia.data.model.City

@Entity(tableName = AddressDao.TABLE_NAME)
class AddressEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long?,
    val lat: Double,
    val lng: Double,
    val shortAddress: String?,
    val address: String,
    @ColumnInfo(name = "cityId", index = true)
    val cityId: Long,
    val city: String
) {

    companion object {

        /**
         * Missing coordinates become 0.0. cityId prefers the nested city's id, then addr.cityId,
         * then 0. A null city is stored as an empty string, which toAddress reads back as null.
         */
        fun fromAddress(addr: Address) = AddressEntity(
            id = addr.id,
            lat = addr.lat ?: 0.0,
            lng = addr.lng ?: 0.0,
            shortAddress = addr.shortAddress,
            address = addr.address,
            cityId = addr.city?.id ?: addr.cityId ?: 0,
            city = if (addr.city == null) "" else Gson().toJson(addr.city)
        )

    }

    fun toAddress() = Address(
        id = this.id,
        lat = this.lat,
        lng = this.lng,
        shortAddress = this.shortAddress,
        address = this.address,
        cityId = this.cityId,
        city = if (city.isBlank()) null else Gson().fromJson(city, City::class.java)
    )

}
