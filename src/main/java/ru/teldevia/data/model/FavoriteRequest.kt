/*
 * Request body with one product id, serialized by Gson as product_id.
 */
package ru.teldevia.data.model

import com.google.gson.annotations.SerializedName

class FavoriteRequest (@SerializedName("product_id") var productId: Long)
