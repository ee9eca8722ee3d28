/*
 * Repeats Cart's fields under the same JSON names, with two differences. promo_code is a plain
 * String here, not a PromoCode object. There are no discount or show_no_call fields. Gson
 * therefore writes the promo code as a bare string.
 */
package ru.teldevia.data.model

import com.google.gson.annotations.SerializedName

class CartForUpdate(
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
    @SerializedName("promo_code") var promoCode: String?,
    @SerializedName("bonus_points") var bonusPoint: Long
)
