/*
 * Wraps one nullable Order; @Keep preserves it for reflective parsing.
 */
package ru.teldevia.data.remote.responses

import androidx.annotation.Keep
import ru.teldevia.data.model.Order

@Keep
class OrderResponse(
    val order: Order?
)
