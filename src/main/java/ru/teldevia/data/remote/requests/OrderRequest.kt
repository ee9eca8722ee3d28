/*
 * Body for placing an order, with the type, payment and contact fields of CalculateCartRequest
 * plus a required comment, an optional email and an optional stores map.
 */
package ru.teldevia.data.remote.requests

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Here deliveryPaymentType and auto are nullable and noCall defaults to false; Gson writes the
 * Long keys of stores as JSON strings.
 */
data class OrderRequest(
    @SerializedName("type")
    val type: String,
    @SerializedName("payment_type")
    val paymentType: String,
    @SerializedName("delivery_payment_type")
    val deliveryPaymentType: String?,
    @SerializedName("delivery_at")
    val deliveryAt: Date?,
    @SerializedName("persons")
    val persons: Long,
    @SerializedName("phone")
    val phone: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("surname")
    val surname: String,
    @SerializedName("comment")
    val comment: String,
    @SerializedName("auto")
    val auto: Boolean?,
    @SerializedName("stores")
    val stores: HashMap<Long, Long>?,
    @SerializedName("email")
    var email: String?,
    @SerializedName("no_call")
    var noCall: Boolean = false,
)
