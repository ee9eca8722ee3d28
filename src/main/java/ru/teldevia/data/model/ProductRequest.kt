package ru.teldevia.data.model

import m8.c_2

/**
 * The cart line in request form; addedFrom carries the caller's tag.
 */
class ProductRequest(
    @c_2("product_id")
    var productId: Long,
    var quantity: Long,
    @c_2("without_ingredient_ids")
    var withoutIngredients: List<Long>?,
    var storeId: String?,
    var value: Long,
    var itemCategory: Int?,
    var addedFrom: String,
)
