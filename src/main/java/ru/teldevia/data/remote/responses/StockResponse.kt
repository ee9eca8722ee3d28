/*
 * Response wrapper holding one nullable Stock.
 */
package ru.teldevia.data.remote.responses

import ru.teldevia.data.model.Stock

class StockResponse(
    val stock: Stock?
)
