package ru.teldevia.data.model

import m8.c_2

/**
 * Same fields as Cart, except promoCode is a plain String and discount and show_no_call are
 * absent.
 */
class CartForUpdate(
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
    @c_2("promo_code") var promoCode: String?,
    @c_2("bonus_points") var bonusPoint: Long
)
