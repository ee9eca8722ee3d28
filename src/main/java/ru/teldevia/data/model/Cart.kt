package ru.teldevia.data.model

import m8.c_2

class Cart(
    @c_2("store") var store: Store?,
    @c_2("items") var items: List<ProductInCart>,
    @c_2("bonuses_added") var bonusesAdded: Long,
    @c_2("quantity") var quantity: Long,
    @c_2("caloricity") var caloricity: Long,
    @c_2("product_cost") var productCost: Long,
    @c_2("old_product_cost") var oldProductCost: Long,
    @c_2("address") var address: Address?,
    @c_2("zone") var zone: Long,
    @c_2("delivery_cost") var deliveryCost: Long,
    @c_2("cost") var cost: Long,
    @c_2("promo_code") var promoCode: PromoCode?,
    @c_2("bonus_points") var bonusPoint: Long,
    @c_2("discount") var discount: Discount?,
    @c_2("show_no_call") private var _showNoCall: Boolean?,
) {
    /**
     * A missing show_no_call value counts as true.
     */
    fun getShowNoCall() = _showNoCall ?: true

    companion object {
        /**
         * One shared instance: empty items, zero totals, null references. Its fields are var, so
         * changing them changes every use of EMPTY, and getShowNoCall() returns true for it.
         */
        val EMPTY = Cart(null, emptyList(), 0, 0, 0, 0, 0, null, 0, 0, 0, null, 0, null, null)
    }
}
