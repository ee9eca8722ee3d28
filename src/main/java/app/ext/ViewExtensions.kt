/*
 * Short helpers for view visibility, for enabling and disabling with optional dimming down through
 * child views, and for drawing a view to a bitmap.
 */
package app.ext

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup

fun View.show() {
    visibility = View.VISIBLE
}

/**
 * JvmName keeps these plain functions from clashing on the JVM with the same-named extensions.
 */
@JvmName("showOf")
fun show(view: View) = view.show()

fun View.disable(alpha: Boolean = false, recursive: Boolean = false) {
    isEnabled = false
    if (alpha) this.alpha = 0.5f
    if (recursive && this is ViewGroup) {
        val viewGroup = this
        for (i in 0 until viewGroup.childCount) {
            viewGroup.getChildAt(i).disable(alpha, recursive)
        }
    }
}

fun View.enable(alpha: Boolean = false, recursive: Boolean = false) {
    isEnabled = true
    // Enabling sets full opacity, not the alpha the view had before it was disabled.
    if (alpha) this.alpha = 1.0f
    if (recursive && this is ViewGroup) {
        val viewGroup = this
        for (i in 0 until viewGroup.childCount) {
            viewGroup.getChildAt(i).enable(alpha, recursive)
        }
    }
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

@JvmName("goneOf")
fun gone(view: View) = view.gone()

fun View.toBitmap(): Bitmap {
    // Unspecified specs let the view take its preferred size, and laying it out at the origin
    // makes draw fill the bitmap. A zero size makes createBitmap throw.
    measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
    val bitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    layout(0, 0, measuredWidth, measuredHeight)
    draw(canvas)
    return bitmap
}
