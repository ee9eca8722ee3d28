/*
 * Data class wrapping a nullable InformationPage from the page key; @Keep preserves it for
 * reflective parsing.
 */
package ru.teldevia.data.remote.responses

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import ru.teldevia.data.model.InformationPage

@Keep
data class InformationPageResponse(
    @SerializedName("page")
    val page: InformationPage?
)
