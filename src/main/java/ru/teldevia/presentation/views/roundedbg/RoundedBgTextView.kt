/*
 * Text view that draws rounded backgrounds behind spans before the normal text rendering. A
 * RoundedBgDrawer is configured once from XML attributes. On each draw it receives a
 * padding-translated canvas, the Spanned text and the layout, so the backgrounds line up with the
 * glyphs.
 */
package ru.teldevia.presentation.views.roundedbg

import android.content.Context
import android.graphics.Canvas
import android.text.Spanned
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.graphics.withSave
import ui.RoundedBgConfig
import ui.RoundedBgDrawer

class RoundedBgTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * The six values read from the XML-backed config are passed in order to the drawer.
     */
    private val drawer = RoundedBgConfig(context, attrs).run {
        RoundedBgDrawer(
            pt,
            pb,
            pv,
            ph,
            sp,
            ep,
        )
    }

    override fun onDraw(canvas: Canvas) {
        // The layout is null until the view is first laid out. Plain, non-Spanned text has no
        // spans to decorate.
        if (text is Spanned && layout != null) {
            val textOffsetHorizontal = totalPaddingLeft.toFloat()
            val textOffsetVertical = totalPaddingTop.toFloat()

            // withSave restores the canvas after the translation, so super.onDraw is not offset
            // twice.
            canvas.withSave {
                translate(textOffsetHorizontal, textOffsetVertical)

                drawer.draw(
                    this,
                    text as Spanned,
                    layout
                )
            }
        }

        // This is called last, so the text paints over the rounded backgrounds.
        super.onDraw(canvas)
    }
}
