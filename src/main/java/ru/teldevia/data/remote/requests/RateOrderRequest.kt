/*
 * Rating body whose preComments property is sent under rating_tag_ids as one nullable string.
 */
package ru.teldevia.data.remote.requests

import com.google.gson.annotations.SerializedName

class RateOrderRequest(
    @SerializedName("rating")
    val rate: Int,
    @SerializedName("rating_tag_ids")
    val preComments: String?,
    @SerializedName("comment")
    val comment: String?
)
