/*
 * Pairs a Cart with a list of recommended Products, which Gson maps from the cart and
 * recommendations keys.
 */
package ru.teldevia.data.remote.responses

import com.google.gson.annotations.SerializedName
import ru.teldevia.data.model.Cart
import ru.teldevia.data.model.Product

class CartResponse(
    @SerializedName("cart")
    var cart: Cart,
    @SerializedName("recommendations")
    var recommendations: List<Product>
)
