/*
 * Holds one delivery address that Gson maps from JSON, with short_address and city_id mapped to
 * camelCase names. @Parcelize generates the Parcelable code, so an Address can travel in an
 * Android Intent or Bundle.
 */
package ru.teldevia.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName

@Parcelize
class Address(
    var type: String? = null,

    val id: Long? = null,
    val lat: Double? = null,
    val lng: Double? = null,
    @SerializedName("short_address")
    val shortAddress: String?,
    val address: String,
    var entrance: String? = null,
    var floor: String? = null,
    var apartment: String? = null,
    var final: Boolean? = false,
    @SerializedName("city_id")
    var cityId: Long? = null,
    val city: City? = null
) : Parcelable {
    /**
     * Plain String constants; type is any nullable String, so nothing forces it to hold one of
     * these.
     */
    companion object {
        const val TYPE_PROFILE = "profile"
        const val TYPE_CURRENT = "current"
    }
}
