package ru.teldevia.data.model

import com.google.gson.annotations.SerializedName

/**
 * Gson model that maps the JSON array under the key items to stores.
 */
class StoresList (
    @SerializedName("items") var stores: List<Store>
)
