/*
 * Groups tag filters and marketing tag filters; Gson maps marketingTags to marketing_tags.
 */
package ru.teldevia.data.model

import com.google.gson.annotations.SerializedName

class Filter(
    var tags: List<TagsFilter>,
    @SerializedName("marketing_tags")
    var marketingTags: List<MarketingTagsFilter>
)
