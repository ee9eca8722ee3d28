/*
 * Top-level wrapper holding a log built from captured HTTP transactions and a creator.
 */
package app.har

import com.chuckerteam.chucker.internal.data.entity.HttpTransaction
import log.Creator
import m8.c_2

data class Har(@c_2("log") val log: Log) {
    constructor(transactions: List<HttpTransaction>, creator: Creator) : this(Log(transactions, creator))
}
