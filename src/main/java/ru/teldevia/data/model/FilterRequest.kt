/*
 * Bundles item tags with separate Filter sets for menu, restaurant and flowersEndGift, which Gson
 * names flowers_and_gifts.
 */
package ru.teldevia.data.model

import com.google.gson.annotations.SerializedName

data class FilterRequest(
    val items: List<TagsFilter>,
    var menu: Filter,
    var restaurant: Filter,
    @SerializedName("flowers_and_gifts")
    var flowersEndGift: Filter
)
