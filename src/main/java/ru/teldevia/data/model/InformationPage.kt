/*
 * Information page record mapped by Gson. Every field is nullable, so a key missing from the JSON
 * leaves that field null.
 */
package ru.teldevia.data.model

import com.google.gson.annotations.SerializedName

data class InformationPage(
    @SerializedName("id") val id: Long?,
    @SerializedName("title") val title: String?,
    @SerializedName("slug") val slug: String?,
    @SerializedName("link") val link: String?,
    @SerializedName("description") val description: String?
)
