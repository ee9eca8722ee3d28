/*
 * Date helpers that label a Date as today, yesterday or dd.MM.yyyy by testing it against day
 * bounds built from the current local time, and optionally append HH:mm. They also convert between
 * epoch milliseconds and LocalDate in UTC, with @JvmName top-level wrappers.
 */
package app.ext

import android.annotation.SuppressLint
import android.content.Context
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.util.Calendar
import java.util.Date
import ru.teldevia.R

const val DD_MM_YYYY_PATTERN = "dd.MM.yyyy"

/**
 * These formatters are shared across calls and use the default time zone, the same one
 * Calendar.getInstance uses below.
 */
@SuppressLint("SimpleDateFormat") private val dateFormat = SimpleDateFormat(DD_MM_YYYY_PATTERN)
@SuppressLint("SimpleDateFormat") private val timeFormat = SimpleDateFormat("HH:mm")

fun Date.formatRelative(context: Context, withTime: Boolean = false): String {
    val todayStart = Calendar.getInstance()
    todayStart[Calendar.HOUR_OF_DAY] = 0
    todayStart[Calendar.MINUTE] = 0
    todayStart[Calendar.SECOND] = 0
    todayStart[Calendar.MILLISECOND] = 0

    val todayEnd = Calendar.getInstance()
    todayEnd[Calendar.HOUR_OF_DAY] = 23
    todayEnd[Calendar.MINUTE] = 59
    todayEnd[Calendar.SECOND] = 59
    todayEnd[Calendar.MILLISECOND] = 0

    val yesterdayStart = Calendar.getInstance()
    yesterdayStart.time = todayStart.time
    yesterdayStart.add(Calendar.DATE, -1)

    val yesterdayEnd = Calendar.getInstance()
    yesterdayEnd.time = todayEnd.time
    yesterdayEnd.add(Calendar.DATE, -1)

    val sourceDate = Calendar.getInstance()
    sourceDate.time = this

    // before and after are strict, so exactly 00:00:00.000 and anything after 23:59:59.000 fall
    // through to the next case.
    var result = if (todayStart.before(sourceDate) && todayEnd.after(sourceDate)) {
        context.getString(R.string.today)
    } else if (yesterdayStart.before(sourceDate) && yesterdayEnd.after(sourceDate)) {
        context.getString(R.string.yesterday)
    } else {
        dateFormat.format(sourceDate.time)
    }

    // human_date_time gets the label and the time as its two arguments, for example the today
    // string and "14:05".
    if (withTime)
        result = context.getString(
            R.string.human_date_time, result, timeFormat.format(
                sourceDate.time
            )
        )

    return result
}

/**
 * Reads the millis as a UTC instant, so 0 maps to 1970-01-01 whatever the device zone is.
 */
fun Long.toLocalDate2(): LocalDate = Instant.ofEpochMilli(this)
    .atZone(ZoneOffset.UTC)
    .toLocalDate()

@JvmName("toLocalDate2Of")
fun toLocalDate2(millis: Long) = millis.toLocalDate2()


/**
 * This is the inverse of toLocalDate2 at midnight UTC, so 1970-01-02 gives 86400000.
 */
fun LocalDate.toEpochMillis(): Long = atStartOfDay(ZoneOffset.UTC)
    .toInstant()
    .toEpochMilli()

@JvmName("toEpochMillisOf")
fun toEpochMillis(date: LocalDate) = date.toEpochMillis()
