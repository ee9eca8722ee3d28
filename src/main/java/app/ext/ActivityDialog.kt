/*
 * Activity helpers that build a non-cancelable ProgressDialog and read the platform status bar
 * height in pixels.
 */
package app.ext

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ProgressDialog
import ru.teldevia.R

fun Activity.createProgressDialog(message: String? = null): ProgressDialog {

    return ProgressDialog(this).apply {

        // A null message falls back to the progress_dialog string resource.
        setMessage(message ?: getString(R.string.progress_dialog))
        setCancelable(false)

    }
}

@SuppressLint("InternalInsetResource", "DiscouragedApi")
fun Activity.getStatusBarHeight(): Int {
    var result = 0
    val resourceId: Int = resources.getIdentifier("status_bar_height", "dimen", "android")
    // getIdentifier returns 0 when the dimen is absent, so the result stays 0.
    if (resourceId > 0) {
        result = resources.getDimensionPixelSize(resourceId)
    }
    return result
}
