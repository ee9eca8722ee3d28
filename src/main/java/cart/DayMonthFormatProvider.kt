/*
 * Builds a new day-plus-full-month-name date formatter in the device's default locale.
 */
package cart

import java.text.SimpleDateFormat
import java.util.Locale

object DayMonthFormatProvider : () -> SimpleDateFormat {
    override fun invoke(): SimpleDateFormat {
        return SimpleDateFormat("dd MMMM", Locale.getDefault())
    }
}
