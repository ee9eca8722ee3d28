/*
 * Styles TextView text with spans and builds it from DiffText pieces. applyStyledSpans copies the
 * current text into a builder and styles all of it. It then restyles the range of the annotation
 * span whose value matches the tag, and sets the builder back as the text.
 */
package app.ext

import android.graphics.Color
import android.text.Annotation
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.TextAppearanceSpan
import android.widget.AutoCompleteTextView
import android.widget.TextView
import androidx.annotation.StyleRes
import io.github.inflationx.calligraphy3.CalligraphyTypefaceSpan
import io.github.inflationx.calligraphy3.TypefaceUtils
import ru.teldevia.data.model.ClickableDiffText
import ru.teldevia.data.model.DiffText

fun TextView.applyStyledSpans(@StyleRes textAppearance: Int, font: String?, fragmentTag: String?, @StyleRes spanStyle: Int, spanFont: String?) {
    var startIndex = -1
    var endIndex = -1
    val spannable = SpannableStringBuilder(text)
    val flags = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    // A zero style or a blank font name skips that whole-text span.
    if (textAppearance != 0) {
        spannable.setSpan(TextAppearanceSpan(context, textAppearance), 0, text.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
    }
    if (!font.isBlankText()) {
        spannable.setSpan(CalligraphyTypefaceSpan(TypefaceUtils.load(context.assets, "fonts/$font.ttf")), 0, text.length, flags)
    }
    if (!fragmentTag.isBlankText()) {
        // Annotation spans exist only when the text is Spanned, for example text from a string
        // resource with annotation tags.
        if (text is Spanned) {
            (text as Spanned).getSpans(0, text.length, Annotation::class.java).forEach {
                // If several annotations match, the last one returned wins, because each match
                // overwrites the indexes.
                if (it.value == fragmentTag) {
                    startIndex = (text as Spanned).getSpanStart(it)
                    endIndex = (text as Spanned).getSpanEnd(it)
                }
            }
        }
        if (startIndex != -1 && endIndex != -1) {
            // Offsets taken from the original text fit the builder because the builder holds the
            // same characters.
            spannable.setSpan(TextAppearanceSpan(context, spanStyle), startIndex, endIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            if (!spanFont.isBlankText()) {
                spannable.setSpan(CalligraphyTypefaceSpan(TypefaceUtils.load(context.assets, "fonts/$spanFont.ttf")), startIndex, endIndex, flags)
            }
        }
    }
    text = spannable
}

fun <T> TextView?.setDiffText(vararg diffTexts: T) where T : DiffText {
    if (this != null) {
        this.text = buildSpannedText2(this.context, *diffTexts)
        // Clickable spans respond to taps only under LinkMovementMethod, and the transparent
        // highlight hides the tint on a tapped link.
        if (diffTexts.any { it is ClickableDiffText }) {
            movementMethod = LinkMovementMethod.getInstance()
            highlightColor = Color.TRANSPARENT
        }
    }
}

/** Sets the text without filtering, so no suggestion list drops down for it. */
fun AutoCompleteTextView.setTextSilently(text: CharSequence?) = setText(text, false)
