/*
 * Body describing a cart for price calculation: order type, payment type, optional delivery time,
 * person count, optional comment and contact details, each mapped to a snake_case JSON key.
 */
package ru.teldevia.data.remote.requests

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Only the last three properties are var; noCall defaults to true here, while OrderRequest
 * defaults it to false.
 */
data class CalculateCartRequest(
    @SerializedName("type")
    val type: String,
    @SerializedName("payment_type")
    val paymentType: String,
    @SerializedName("delivery_at")
    val deliveryAt: Date?,
    @SerializedName("persons")
    val persons: Long,
    @SerializedName("comment")
    val comment: String?,
    @SerializedName("phone")
    val phone: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("surname")
    val surname: String,
    @SerializedName("delivery_payment_type")
    var deliveryPaymentType: String,
    @SerializedName("auto")
    var auto: Boolean = false,
    @SerializedName("no_call")
    var noCall: Boolean = true,
)
