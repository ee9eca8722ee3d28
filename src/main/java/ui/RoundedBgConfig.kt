package ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import ru.teldevia.R

/**
 * RoundedBgTextView's attributes: the pieces of the background drawn behind annotated text (pt for
 * text on one line; sp, pb and ep for the first, middle and last lines of text that wraps) and the
 * padding around the text (ph horizontal, pv vertical, in px).
 */
class RoundedBgConfig(context: Context, attrs: AttributeSet?) {

    val pt: Drawable
    val pb: Drawable
    val pv: Int
    val ph: Int
    val sp: Drawable
    val ep: Drawable

    init {
        val values = context.obtainStyledAttributes(attrs, R.styleable.RoundedBgTextView)
        // Pieces not set fall back to one rounded shape.
        fun piece(index: Int) = values.getDrawable(index)
            ?: ContextCompat.getDrawable(context, R.drawable.bg_rounded_light_gold_8)!!
        pt = piece(R.styleable.RoundedBgTextView_roundedBgDrawable)
        sp = piece(R.styleable.RoundedBgTextView_roundedBgDrawableStart)
        pb = piece(R.styleable.RoundedBgTextView_roundedBgDrawableMid)
        ep = piece(R.styleable.RoundedBgTextView_roundedBgDrawableEnd)
        ph = values.getDimensionPixelSize(R.styleable.RoundedBgTextView_roundedBgPaddingHorizontal, 0)
        pv = values.getDimensionPixelSize(R.styleable.RoundedBgTextView_roundedBgPaddingVertical, 0)
        values.recycle()
    }
}
