/*
 * Pairs a detailed product with optional Recommendations; @Keep preserves it for reflective
 * parsing.
 */
package ru.teldevia.data.remote.responses

import androidx.annotation.Keep
import ru.teldevia.data.model.ProductDetailed
import ru.teldevia.data.model.Recommendations

@Keep
class ProductResponse(
    val product: ProductDetailed,
    val recommendations: Recommendations?
)
