/*
 * Declares a single callback, onDone, that takes no arguments and returns nothing.
 */
package app.orderrate

interface RatingCallback {

    fun onDone()

}
