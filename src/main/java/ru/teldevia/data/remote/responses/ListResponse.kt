/*
 * Generic page of items with total, offset and limit; if a caller omits them, they default to 0, 0
 * and 50.
 */
package ru.teldevia.data.remote.responses

import androidx.annotation.Keep

@Keep
open class ListResponse<T>(
    val items: List<T>?,
    val total: Int? = 0,
    val offset: Int? = 0,
    val limit: Int? = 50
) {
    companion object {
        /**
         * Shared empty page with a limit of 10, not the constructor default of 50.
         */
        val EMPTY: ListResponse<*> = ListResponse(emptyList<Any>(), 0, 0, 10)
    }
}
