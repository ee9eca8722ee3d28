/*
 * Request body carrying a single city id, which Gson serializes under the city_id key.
 */
package ru.teldevia.data.remote.requests

import com.google.gson.annotations.SerializedName

class UserCityRequest(
    @SerializedName("city_id")
    val cityId: Long
)
