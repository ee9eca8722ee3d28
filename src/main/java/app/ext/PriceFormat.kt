/*
 * Converts between dp and px using the system display density, and formats money amounts as
 * French-style numbers that may be given in hundredths. The Double functions do the formatting.
 * The Int and Long wrappers convert to Double and pass isPennies through, and null yields an empty
 * string throughout.
 */
package app.ext

import android.content.res.Resources
import java.text.NumberFormat
import java.util.Locale
import kotlin.math.roundToInt

fun Int.dpToPx(): Int {
    // At density 2.75, 16 dp gives 44 px, and pxToDp turns 44 back into 16.
    return (this * Resources.getSystem().displayMetrics.density).roundToInt()
}

/**
 * Renamed on the JVM because it would otherwise have the same signature as the Int.dpToPx
 * extension.
 */
@JvmName("dpToPxOf")
fun dpToPx(dp: Int): Int = dp.dpToPx()

fun Int.pxToDp(): Int {
    return (this / Resources.getSystem().displayMetrics.density).roundToInt()
}

@JvmName("pxToDpOf")
fun pxToDp(px: Int): Int = px.pxToDp()

fun Double?.formatPrice(isPennies: Boolean): String =
    this?.let { value ->
        val formatter = NumberFormat.getInstance(Locale.FRENCH).apply {
            minimumFractionDigits = 0
            maximumFractionDigits = 2
        }
        // Pennies are divided by 100 and truncated, so 12399 becomes 123 and the fraction is lost
        // before formatting.
        formatter.format(if (isPennies) (value / 100).toLong() else value).plus("\u00a0G").trim().toString()
    } ?: ""

fun Int?.formatPriceInt(isPennies: Boolean = true) = this?.let { it.toDouble().formatPrice(isPennies) } ?: ""

fun Long?.formatPriceLong(isPennies: Boolean = true) = this?.let { it.toDouble().formatPrice(isPennies) } ?: ""

fun formatPrice(price: Long) = price.formatPriceLong()

@JvmName("formatPriceLongOf")
fun formatPriceLong(price: Long?) = price.formatPriceLong()

fun Double?.formatPriceWithCurrency(isPennies: Boolean): String =
    this?.let { value ->
        val formatter = NumberFormat.getInstance(Locale.FRENCH).apply {
            minimumFractionDigits = 0
            maximumFractionDigits = 2
        }
        // Unlike formatPrice, pennies keep their fraction here, so 12399 becomes 123,99 followed
        // by the symbol.
        formatter.format(if (isPennies) (value / 100) else value).plus("\u00a0").plus(currencySymbol()).trim().toString()
    } ?: ""

fun Int?.formatPriceWithCurrencyInt(isPennies: Boolean = true) = this?.let { it.toDouble().formatPriceWithCurrency(isPennies) } ?: ""

fun Long?.formatPriceWithCurrencyLong(isPennies: Boolean = true) = this?.let { it.toDouble().formatPriceWithCurrency(isPennies) } ?: ""

fun Double?.formatPriceNoCurrency(isPennies: Boolean): String =
    this?.let { value ->
        val formatter = NumberFormat.getInstance(Locale.FRENCH).apply {
            minimumFractionDigits = 0
            maximumFractionDigits = 2
        }
        // As formatPriceWithCurrency, without the symbol: 12345 becomes "123,45".
        formatter.format(if (isPennies) (value / 100) else value).trim().toString()
    } ?: ""

fun Long?.formatPriceNoCurrencyLong(isPennies: Boolean = true) = this?.let { it.toDouble().formatPriceNoCurrency(isPennies) } ?: ""

fun Double?.formatWholeNumber(): String =
    this?.let { value ->
        val formatter = NumberFormat.getInstance(Locale.FRENCH).apply {
            minimumFractionDigits = 0
            // NumberFormat rounds half to even by default, so 2.5 shows as 2 and 3.5 as 4.
            maximumFractionDigits = 0
        }
        formatter.format(value).trim().toString()
    } ?: ""

fun Long?.formatWholeLong(): String {
    return this?.let { it.toDouble().formatWholeNumber() }.orEmpty()
}

fun currencySymbol(): String {
    // Paint.hasGlyph exists only from API 23, so older devices, and fonts without the glyph, fall
    // back to P.
    return if (android.os.Build.VERSION.SDK_INT >= 23 && android.graphics.Paint().hasGlyph("\u20bd")) "\u20bd" else "P"
}
