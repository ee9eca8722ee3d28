/*
 * Response wrapper holding one nullable Store.
 */
package ru.teldevia.data.remote.responses

import ru.teldevia.data.model.Store

class StoreWrapResponse(
    val store: Store?
)
