/*
 * Generic response envelope with a code, name, message, typed data payload and time; every field
 * is nullable.
 */
package ru.teldevia.data.remote.responses

import androidx.annotation.Keep
import java.util.Date

@Keep
open class WebResponse<T>(
    val code: Int? = 0,
    val name: String? = null,
    val message: String? = null,
    val data: T? = null,
    val time: Date? = null
)
