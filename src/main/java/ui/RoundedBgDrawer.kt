/*
 * Paints a background behind each Annotation span of laid-out text, one piece per line the span
 * touches, so a wrapped span gets distinct first, middle and last shapes. The drawer keeps only
 * the drawables and padding it is given and holds no other state between calls.
 */
package ui

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.text.Annotation
import android.text.Layout
import android.text.Spanned

/** Draws the pieces of RoundedBgConfig behind each Annotation span of a text, line by line. */
class RoundedBgDrawer(
    private val pt: Drawable,
    private val pb: Drawable,
    private val pv: Int,
    private val ph: Int,
    private val sp: Drawable,
    private val ep: Drawable
) {

    fun draw(canvas: Canvas, text: Spanned, layout: Layout) {
        text.getSpans(0, text.length, Annotation::class.java).forEach { span ->
            val start = text.getSpanStart(span)
            val end = text.getSpanEnd(span)
            val startLine = layout.getLineForOffset(start)
            val endLine = layout.getLineForOffset(end)
            for (line in startLine..endLine) {
                val left = if (line == startLine) layout.getPrimaryHorizontal(start) else layout.getLineLeft(line)
                val right = if (line == endLine) layout.getPrimaryHorizontal(end) else layout.getLineRight(line)
                val piece = when (line) {
                    startLine -> if (startLine == endLine) pt else sp
                    endLine -> ep
                    else -> pb
                }
                // Padding widens the box by ph on each side and by pv above the line top and below
                // the line bottom; float edges are truncated to whole pixels.
                piece.setBounds(
                    left.toInt() - ph, layout.getLineTop(line) - pv,
                    right.toInt() + ph, layout.getLineBottom(line) + pv
                )
                piece.draw(canvas)
            }
        }
    }
}
