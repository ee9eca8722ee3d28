/*
 * Holds the cart as Gson reads it from JSON: store, items, totals, address, delivery zone, promo
 * code, bonus points and discount. Every count and cost is a Long.
 */
package ru.teldevia.data.model

import com.google.gson.annotations.SerializedName

class Cart(
    @SerializedName("store") var store: Store?,
    @SerializedName("items") var items: List<ProductInCart>,
    @SerializedName("bonuses_added") var bonusesAdded: Long,
    @SerializedName("quantity") var quantity: Long,
    @SerializedName("caloricity") var caloricity: Long,
    @SerializedName("product_cost") var productCost: Long,
    @SerializedName("old_product_cost") var oldProductCost: Long,
    @SerializedName("address") var address: Address?,
    @SerializedName("zone") var zone: Long,
    @SerializedName("delivery_cost") var deliveryCost: Long,
    @SerializedName("cost") var cost: Long,
    @SerializedName("promo_code") var promoCode: PromoCode?,
    @SerializedName("bonus_points") var bonusPoint: Long,
    @SerializedName("discount") var discount: Discount?,
    @SerializedName("show_no_call") private var _showNoCall: Boolean?,
) {
    /**
     * A missing or null show_no_call reads as true; for example, EMPTY holds null here, so
     * EMPTY.getShowNoCall() returns true.
     */
    fun getShowNoCall() = _showNoCall ?: true

    companion object {
        /**
         * One shared instance with no store, no items, zero in each Long and null in each nullable
         * field; its fields are var, so any change to it is seen by every caller.
         */
        val EMPTY = Cart(null, emptyList(), 0, 0, 0, 0, 0, null, 0, 0, 0, null, 0, null, null)
    }
}
