/*
 * Activity and Context helpers resolve a message, either from a string resource or given directly,
 * and pass it to buildDialog. buildDialog creates an f_2 through f_2.d_2 and a fixed chain of
 * calls that includes the message.
 */
package app.ext

import android.app.Activity
import android.content.Context
import androidx.annotation.StringRes
import n1.f_2
import ru.teldevia.R

fun Activity.createProgressDialog(): f_2 {
    return createDialogFromRes(R.string.progress_dialog)
}

fun Activity.createDialogFromRes(@StringRes message: Int): f_2 {
    val string = getString(message)
    return this.createDialog(string)
}

fun Activity.createDialog(message: String): f_2 {
    return buildDialog(message)
}

fun Context.buildDialog(message: String): f_2 {
    return f_2.d_2(this)
        .d(message)
        .b(false)
        .h(true, 0).a()

}
