package ru.teldevia.data.model

import com.google.gson.annotations.SerializedName

/**
 * Gson model pairing one Store with a ProductDetailed list under the keys store and products.
 */
class StoreWithProducts (
    @SerializedName("store")val store: Store,
    @SerializedName("products") val products: List<ProductDetailed>
)
