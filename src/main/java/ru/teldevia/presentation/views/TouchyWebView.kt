/*
 * WebView that decides per touch event whether ancestors may intercept the gesture. Overscrolling
 * and multi-finger touches keep the gesture in the web view. A single finger releases it, so an
 * enclosing scroller can take over.
 */
package ru.teldevia.presentation.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.WebView
import androidx.core.view.MotionEventCompat

class TouchyWebView(context: Context, attrs: AttributeSet) : WebView(context, attrs) {

    override fun onOverScrolled(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY)
        // Once the content has hit its scroll edge, this still blocks parent interception until
        // the next single-pointer touch event clears it.
        requestDisallowInterceptTouchEvent(true)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // When findPointerIndex returns -1 for this event, the parent-intercept flag is left unchanged.
        if (MotionEventCompat.findPointerIndex(event, 0) == -1) return super.onTouchEvent(event)

        // Two pointers, such as a pinch, keep the gesture in the web view. One pointer lets the
        // parent intercept again.
        if (event.pointerCount >= 2) {
            requestDisallowInterceptTouchEvent(true)
        } else {
            requestDisallowInterceptTouchEvent(false)
        }
        return super.onTouchEvent(event)
    }
}
