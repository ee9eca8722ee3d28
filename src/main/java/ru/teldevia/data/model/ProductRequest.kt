/*
 * Request body built by ProductInCart.toProductRequest. SerializedName gives snake_case keys for
 * productId and withoutIngredients, and the other fields use their property names.
 */
package ru.teldevia.data.model

import com.google.gson.annotations.SerializedName

class ProductRequest(
    @SerializedName("product_id")
    var productId: Long,
    var quantity: Long,
    @SerializedName("without_ingredient_ids")
    var withoutIngredients: List<Long>?,
    var storeId: String?,
    var value: Long,
    var itemCategory: Int?,
    var addedFrom: String,
)
