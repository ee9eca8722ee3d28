/*
 * Request body carrying product ids, serialized by Gson under the key product_ids.
 */
package ru.teldevia.data.model

import com.google.gson.annotations.SerializedName

class FavoriteProductRequest (@SerializedName("product_ids") var productIds: List<Long>)
