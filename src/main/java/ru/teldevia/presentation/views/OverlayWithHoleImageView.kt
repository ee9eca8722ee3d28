/*
 * Image view that paints a coloured overlay with a round transparent hole. setHole stores the
 * colour, the hole bounds and the corner radius, then posts a redraw. onDraw first runs the normal
 * image drawing, then applies a CLEAR paint over the whole view, and only when a hole exists fills
 * the canvas with the colour and clears the hole shape.
 */
package ru.teldevia.presentation.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

/** View that displays [android.widget.ImageView] overlay with holes. */
@SuppressLint("ObsoleteSdkInt")
class OverlayWithHoleImageView constructor(context: Context, attrs: AttributeSet) : AppCompatImageView(context, attrs) {

    private var color: Int? = null

    private var hole: RectF? = null

    private var radius: Int = 0

    init {
        // A software layer lets the CLEAR transfer mode leave transparent pixels instead of
        // drawing through the hardware pipeline.
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    }

    fun setHole(colorId: Int, x: Int, y: Int, radius: Int) {
        this.color = ContextCompat.getColor(context, colorId)
        // For example, x=100, y=50 and radius=20 give RectF(80,30,120,70). A square of side 2r
        // with corner radius r is drawn as a circle.
        this.hole = RectF((x - radius).toFloat(), (y - radius).toFloat(), (x + radius).toFloat(), (y + radius).toFloat())
        this.radius = radius
        this.postInvalidate()
    }

    @SuppressLint("DrawAllocation")
    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val paint = Paint()
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)

        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)

        hole?.let { hole ->
            val rectPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                // Falls back to black if no colour has been stored.
                color = this@OverlayWithHoleImageView.color ?: ContextCompat.getColor(context, android.R.color.black)
                style = Paint.Style.FILL
            }
            canvas.drawPaint(rectPaint)

            rectPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
            canvas.drawRoundRect(hole, radius.toFloat(), radius.toFloat(), rectPaint)
        }
    }

    /**
     * Changes only the fill. Nothing is drawn until a hole exists.
     */
    fun setColor(colorId: Int) {
        this.color = ContextCompat.getColor(context, colorId)
        this.postInvalidate()
    }
}
