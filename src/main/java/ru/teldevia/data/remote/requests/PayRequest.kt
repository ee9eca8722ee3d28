/*
 * Payment body naming an optional saved card id; isMobile defaults to true.
 */
package ru.teldevia.data.remote.requests

import com.google.gson.annotations.SerializedName

data class PayRequest(
    @SerializedName("card_id")
    val cardId: Long?,
    @SerializedName("is_mobile")
    val isMobile: Boolean = true
)
