/*
 * Response wrapper holding a nullable list of Stock entries.
 */
package ru.teldevia.data.remote.responses

import ru.teldevia.data.model.Stock

class StockListResponse(
    val stocks: List<Stock>?
)
