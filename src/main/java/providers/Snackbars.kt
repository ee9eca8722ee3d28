package providers

import android.app.Activity
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar

/**
 * The snackbar helper of the screens: a Material Snackbar over the activity's content, or over the
 * fragment's view (null while the fragment has none). The caller shows it.
 */
fun Activity.makeSnackbar(text: CharSequence, duration: Int = Snackbar.LENGTH_LONG): Snackbar =
    findViewById<View>(android.R.id.content).makeSnackbar(text, duration, null)

fun Activity.makeSnackbar(@StringRes text: Int, @ColorRes color: Int? = null): Snackbar =
    findViewById<View>(android.R.id.content).makeSnackbar(getString(text), Snackbar.LENGTH_LONG, color)

fun Fragment.makeSnackbar(text: CharSequence, duration: Int = Snackbar.LENGTH_LONG): Snackbar? =
    view?.makeSnackbar(text, duration, null)

fun Fragment.makeSnackbar(@StringRes text: Int, @ColorRes color: Int? = null): Snackbar? =
    view?.makeSnackbar(getString(text), Snackbar.LENGTH_LONG, color)

// A colour, when given, tints the snackbar's background.
private fun View.makeSnackbar(text: CharSequence, duration: Int, @ColorRes color: Int?): Snackbar =
    Snackbar.make(this, text, duration).apply {
        color?.let { setBackgroundTint(ContextCompat.getColor(context, it)) }
    }
