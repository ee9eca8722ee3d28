/*
 * Makes the started activity the root of a fresh, cleared task.
 */
package app.ext

import android.content.Intent

fun Intent.withClearTask(): Intent {
    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    return this
}
