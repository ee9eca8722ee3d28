/*
 * Reads a payment success flag from the success key and exposes it as a non-null Boolean.
 */
package ru.teldevia.data.remote.responses

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PaymentStatusResponse (
    @SerializedName("success")
    private val _success: Boolean? = DEFAULT_PAYMENT_STATUS
){
    /**
     * Falls back to DEFAULT_PAYMENT_STATUS (false) when the value is null, so a missing status
     * reads as unsuccessful.
     */
    val success get() = _success ?: DEFAULT_PAYMENT_STATUS
    companion object {
        const val DEFAULT_PAYMENT_STATUS = false
    }
}
