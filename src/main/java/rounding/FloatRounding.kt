/*
 * Rounds floats to the nearest int, rejecting NaN with IllegalArgumentException.
 */
package rounding

object FloatRounding: RoundingBase() {
    @JvmStatic
    fun roundToInt(value: Float): Int =
        if (value.isNaN()) throw IllegalArgumentException("Cannot round NaN value.")
        else Math.round(value)
}
