/*
 * Holds the payment, return and success URLs; EMPTY is an instance whose three URLs are all empty
 * strings.
 */
package ru.teldevia.data.remote.responses

import androidx.annotation.Keep

@Keep
data class PaymentUrlResponse (
    val paymentUrl: String,
    val returnUrl: String,
    val successUrl: String
){
    companion object {
        val EMPTY = PaymentUrlResponse("", "", "")
    }
}
