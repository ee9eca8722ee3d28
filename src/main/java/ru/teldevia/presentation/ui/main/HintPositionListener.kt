/*
 * Waits for a view's layout, then opens HintActivity at a screen point centred horizontally on the
 * view and below its top.
 */
package ru.teldevia.presentation.ui.main

import android.view.View
import android.view.ViewTreeObserver
import ru.teldevia.R
import ru.teldevia.presentation.ui.hint.HintActivity

class HintPositionListener(
  private val view: View,
  private val activity: MainActivity
) : ViewTreeObserver.OnGlobalLayoutListener {

  override fun onGlobalLayout() {
    // Removed first, so the hint opens only once.
    view.viewTreeObserver.removeOnGlobalLayoutListener(this)
    val coordinates = IntArray(2).apply {
      view.getLocationOnScreen(this)
      this[0] += (view.width / 2f).toInt()
      // y adds half the bar height plus four shadow widths: 56 and 2 px add 28 + 8 = 36.
      this[1] += ((activity.resources.getDimensionPixelOffset(R.dimen.bottom_navigation_height)
        .toFloat() / 2))
        .toInt() + ((
          activity.resources
            .getDimensionPixelOffset(R.dimen.bottom_navigation_shadow)
            .toFloat() * 4
          )).toInt()
    }
    activity.startActivity(HintActivity.newIntent(activity, coordinates))
  }
}
