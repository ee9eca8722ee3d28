/*
 * Wraps the salt from the salt key; the salt getter turns null, empty or whitespace-only input
 * into an empty string, so callers never see null.
 */
package ru.teldevia.data.remote.responses

import com.google.gson.annotations.SerializedName

class AuthSaltResponse(
    @SerializedName("salt") val _salt: String? = null
){
    val salt: String
        get() = if (_salt.isNullOrBlank()) "" else _salt

}
