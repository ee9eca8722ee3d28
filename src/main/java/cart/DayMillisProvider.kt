/*
 * Supplies the length of one day in milliseconds, 24 × 60 × 60 × 1000.
 */
package cart

object DayMillisProvider : () -> Long {
    override fun invoke(): Long {
        return 86400000
    }
}
