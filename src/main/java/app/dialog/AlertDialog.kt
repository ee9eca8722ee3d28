/*
 * Wraps the androidx alert dialog with a builder that stores the title, the message and their
 * colour resources. Icon, cancelable and button calls go straight onto the single dialog the
 * builder owns. Title, message and colours are applied only when create runs, so builder calls may
 * come in any order before create or show.
 */
package app.dialog

import android.content.Context
import android.content.DialogInterface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import ru.teldevia.R

/**
 * The app's alert dialog: an androidx AlertDialog with an icon, a title and message in an optional
 * colour, and up to two buttons.
 */
class AlertDialog(context: Context) : androidx.appcompat.app.AlertDialog(context) {

    class Builder(private val context: Context) {

        /**
         * One dialog per builder: calling create or show again returns this same instance with the
         * stored settings applied again.
         */
        private val dialog = AlertDialog(context)
        private var title: CharSequence? = null
        private var message: CharSequence? = null
        private var titleColor: Int? = null
        private var messageColor: Int? = null
        private var colorPositiveButton = false

        fun setTitle(title: CharSequence?) = apply { this.title = title }

        fun setTitle(@StringRes title: Int) = setTitle(context.getString(title))

        fun setMessage(message: CharSequence?) = apply { this.message = message }

        fun setMessage(@StringRes message: Int) = setMessage(context.getString(message))

        fun setTitleColor(@ColorRes color: Int) = apply { titleColor = color }

        fun setMessageColor(@ColorRes color: Int) = apply { messageColor = color }

        fun setIcon(@DrawableRes icon: Int) = apply { dialog.setIcon(icon) }

        fun setCancelable(cancelable: Boolean) = apply { dialog.setCancelable(cancelable) }

        /** With needColorButton the button text takes the app's accent red. */
        fun setPositiveButton(
            text: CharSequence,
            needColorButton: Boolean = false,
            listener: (DialogInterface, Int) -> Unit,
        ) = apply {
            // A later call overwrites both the flag and the button, so only the last positive
            // button setting counts.
            colorPositiveButton = needColorButton
            dialog.setButton(BUTTON_POSITIVE, text) { d, which -> listener(d, which) }
        }

        fun setNegativeButton(text: CharSequence, listener: (DialogInterface, Int) -> Unit) = apply {
            dialog.setButton(BUTTON_NEGATIVE, text) { d, which -> listener(d, which) }
        }

        fun create(): AlertDialog = dialog.apply {
            // A null title stays null, so no span is built and the dialog gets null as its title.
            setTitle(title?.colored(titleColor))
            setMessage(message?.colored(messageColor))
            // The button is looked up in the show listener, once the dialog is shown.
            // setOnShowListener replaces any show listener set on the dialog before.
            if (colorPositiveButton) setOnShowListener {
                getButton(BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.coral))
            }
        }

        fun show(): AlertDialog = create().apply { show() }

        /**
         * With a null colour the text is returned unchanged. Otherwise one span covers the whole
         * text from 0 to length; for example, a 5-character title gets a span over 0..5.
         */
        private fun CharSequence.colored(@ColorRes color: Int?): CharSequence =
            if (color == null) this
            else SpannableString(this).apply {
                setSpan(ForegroundColorSpan(ContextCompat.getColor(context, color)), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
    }
}
