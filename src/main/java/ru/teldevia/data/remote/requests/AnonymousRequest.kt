/*
 * Request body identifying a device by its id, with type defaulting to "android".
 */
package ru.teldevia.data.remote.requests

import com.google.gson.annotations.SerializedName

data class AnonymousRequest(
    @SerializedName("device_id")
    val deviceId: String,
    @SerializedName("type")
    val type: String = "android",
)
