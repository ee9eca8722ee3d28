/*
 * Body carrying the chosen product ids as a product_ids JSON array.
 */
package ru.teldevia.data.remote.requests

import com.google.gson.annotations.SerializedName

class FavoritesRequest(
    @SerializedName("product_ids")
    val productIds: List<Long>
)
