/*
 * Log record whose version defaults to "1.2"; the secondary constructor turns each captured
 * transaction into an Entry and leaves browser, pages and comment null.
 */
package app.har

import com.chuckerteam.chucker.internal.data.entity.HttpTransaction
import log.Browser
import log.Creator
import log.Entry
import m8.c_2

data class Log(
  @c_2("version") val version: String = "1.2",
  @c_2("creator") val creator: Creator,
  @c_2("browser") val browser: Browser? = null,
  @c_2("pages") val pages: List<Any>? = null,
  @c_2("entries") val entries: List<Entry>,
  @c_2("comment") val comment: String? = null
) {
  constructor(transactions: List<HttpTransaction>, creator: Creator) : this(
    creator = creator,
    entries = transactions.map { Entry(it) }
  )
}
