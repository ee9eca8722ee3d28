/*
 * Body sending a phone number to request an auth code, with an optional salt.
 */
package ru.teldevia.data.remote.requests

import com.google.gson.annotations.SerializedName

data class AuthCodeRequest(
    @SerializedName("phone")
    val phone: String,
    @SerializedName("salt")
    val salt: String? = null
)
