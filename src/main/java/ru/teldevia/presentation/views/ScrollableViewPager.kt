/*
 * Pager whose touch handling can be switched off.
 */
package ru.teldevia.presentation.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/** [androidx.viewpager.widget.ViewPager] whose swiping can be locked. */
class ScrollableViewPager constructor(context: Context, attrs: AttributeSet) : ViewPager(context, attrs) {
    private var swipeLocked = false

    /**
     * 0 is passed on to setOffscreenPageLimit, and ViewPager raises values below 1 to its default.
     */
    private var offscreenPageLimit = 0

    init {
        applyOffscreenPageLimit()
    }

    private fun applyOffscreenPageLimit() {
        setOffscreenPageLimit(offscreenPageLimit)
    }

    fun setSwipeLocked(swipeLocked: Boolean) {
        this.swipeLocked = swipeLocked
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // When locked, both methods return false, so the pager neither intercepts nor consumes
        // touches and child views still receive them.
        return !swipeLocked && super.onInterceptTouchEvent(event)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return !swipeLocked && super.onTouchEvent(event)
    }

    companion object
}
