/*
 * Builds a new 24-hour hours-and-minutes formatter in the device's default locale.
 */
package cart

import java.text.SimpleDateFormat
import java.util.Locale

object TimeFormatProvider : () -> SimpleDateFormat {
    override fun invoke(): SimpleDateFormat {
        return SimpleDateFormat("HH:mm", Locale.getDefault())
    }
}
