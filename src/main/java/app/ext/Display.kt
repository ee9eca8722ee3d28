/*
 * Context utilities for text and measurement. buildSpannedText2 joins DiffText pieces into one
 * SpannableStringBuilder with optional style and click spans. The screen-size functions subtract
 * navigation-bar and cutout insets from the window bounds on API 30+ and read display metrics
 * below that. The remaining helpers read the status bar dimen and the active network state. Null
 * contexts give an empty builder or 0.
 */
package app.ext

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.TextAppearanceSpan
import android.util.DisplayMetrics
import android.util.Size
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import androidx.core.content.ContextCompat
import ru.teldevia.data.model.ClickableDiffText
import ru.teldevia.data.model.DiffText

fun buildSpannedText2(n: Context?, vararg diffTexts: DiffText): SpannableStringBuilder {
    val builder = SpannableStringBuilder()
    // Without a context no text can be resolved, so an empty builder is returned.
    if (n != null) {
        for (diffText in diffTexts) {
            val text = diffText.getText(n)
            // Null or blank pieces are skipped entirely and add no text or spans.
            if (!text.isNullOrBlank()) {
                // Spans cover only the piece just appended: with 5 chars already present and a
                // 3-char piece, they run from 5 to 8.
                val length = builder.length
                val length2 = text.length + length
                builder.append(text)
                diffText.styleRes?.let {
                    // INCLUSIVE_INCLUSIVE lets the style extend over text later inserted at either
                    // edge, while the exclusive click span below does not.
                    builder.setSpan(
                        TextAppearanceSpan(n, it), length, length2, Spanned.SPAN_INCLUSIVE_INCLUSIVE
                    )
                }
                if (diffText is ClickableDiffText) builder.setSpan(object :
                    ClickableSpan() {
                    override fun onClick(widget: View) {
                        diffText.onCLick.invoke()
                    }

                    // Underline follows showUnderline, and a color is applied only for a positive
                    // resource id; otherwise the link color set by super stays.
                    override fun updateDrawState(textPaint: TextPaint) {
                        super.updateDrawState(textPaint)
                        textPaint.isUnderlineText = diffText.showUnderline
                        diffText.color?.let {
                            if (it > 0) textPaint.color = ContextCompat.getColor(n, it)
                        }
                    }
                }, length, length2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }
    return builder
}

fun Context?.getScreenHeight2(): Int {
    var screenHeight = 0
    this?.let {
        val wm = it.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics = wm?.currentWindowMetrics
            val windowInsets = windowMetrics?.windowInsets
            val insets = windowInsets?.getInsetsIgnoringVisibility(
                WindowInsets.Type.navigationBars() or WindowInsets.Type.displayCutout()
            )
            val insetsWidth = (insets?.right ?: 0) + (insets?.left ?: 0)
            val insetsHeight = (insets?.top ?: 0) + (insets?.bottom ?: 0)
            val bounds = windowMetrics?.bounds
            // Missing bounds fall back to the inset sum, which makes the result 0; for example, a
            // height of 2400 with top 100 and bottom 60 gives 2240.
            screenHeight = Size(
                (bounds?.width() ?: insetsWidth) - insetsWidth, (bounds?.height() ?: insetsHeight) - insetsHeight
            ).height
        } else {
            val dm = DisplayMetrics()
            // These metrics are not reduced by insets, and if the window manager is null they stay
            // at 0.
            @Suppress("DEPRECATION") wm?.defaultDisplay?.getMetrics(dm)
            screenHeight = dm.heightPixels
        }
    }

    return screenHeight
}

fun Context?.getScreenWidth2(): Int {
    var screenWidth = 0
    this?.let {
        val wm = it.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics = wm?.currentWindowMetrics
            val windowInsets = windowMetrics?.windowInsets
            val insets = windowInsets?.getInsetsIgnoringVisibility(
                WindowInsets.Type.navigationBars() or WindowInsets.Type.displayCutout()
            )
            val insetsWidth = (insets?.right ?: 0) + (insets?.left ?: 0)
            val insetsHeight = (insets?.top ?: 0) + (insets?.bottom ?: 0)
            val bounds = windowMetrics?.bounds
            // This is the same computation as getScreenHeight2 but keeps the width, so 1080 with
            // no side insets stays 1080.
            screenWidth = Size(
                (bounds?.width() ?: insetsWidth) - insetsWidth, (bounds?.height() ?: insetsHeight) - insetsHeight
            ).width
        } else {
            val dm = DisplayMetrics()
            @Suppress("DEPRECATION") wm?.defaultDisplay?.getMetrics(dm)
            screenWidth = dm.widthPixels
        }
    }

    return screenWidth
}

@SuppressLint("InternalInsetResource", "DiscouragedApi")
fun Context.getStatusBarHeight(): Int {
    var result = 0
    val resourceId: Int = resources.getIdentifier("status_bar_height", "dimen", "android")
    // An id of 0 means the framework dimen was not found, so the height stays 0.
    if (resourceId > 0) {
        result = resources.getDimensionPixelSize(resourceId)
    }
    return result
}

/**
 * True only when an active network exists and reports connected or connecting; no active network
 * gives false.
 */
fun Context.isNetworkAvailable() = (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.isConnectedOrConnecting == true

@JvmName("isNetworkAvailableOf")
fun isNetworkAvailable(context: Context) = context.isNetworkAvailable()

@JvmName("getStatusBarHeightOf")
fun getStatusBarHeight(context: Context) = context.getStatusBarHeight()
