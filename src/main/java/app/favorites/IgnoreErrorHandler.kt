/*
 * An error callback that drops any Throwable it receives without action.
 */
package app.favorites

internal object IgnoreErrorHandler : (Throwable) -> Unit {
    @Throws(Exception::class)
    override fun invoke(it: Throwable) {
    }
}
