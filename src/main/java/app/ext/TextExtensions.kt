/*
 * Converts possibly null HTML to Spanned, treating null as empty, and tests whether text is null
 * or only whitespace.
 */
package app.ext

import android.text.Spanned
import android.text.TextUtils
import androidx.core.text.HtmlCompat

fun String?.htmlToSpanned(): Spanned {
    return HtmlCompat.fromHtml(this.orEmpty(), HtmlCompat.FROM_HTML_MODE_LEGACY)
}

@JvmName("htmlToSpannedOf")
fun htmlToSpanned(text: String?) = text.htmlToSpanned()

fun CharSequence?.isBlankText(): Boolean {
	return this?.let { TextUtils.isEmpty(this.trim()) } ?: true
}
