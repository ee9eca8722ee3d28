/*
 * Robolectric test of the first-run hint. Giving the main window focus and laying it out starts
 * HintActivity once, with an x coordinate taken from the last bottom tab. After the hint is
 * closed, repeating the focus and layout starts nothing.
 */
package ru.teldevia.presentation.ui.hint

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.teldevia.R
import ru.teldevia.testing.ShopApp

@RunWith(RobolectricTestRunner::class)
class HintActivityTest {
    @get:Rule val shop = ShopApp()

    /** The first time the main screen has focus, the hint opens over its last tab; it closes on tap and never comes back. */
    @Test fun firstRunHintShowsOnce() {
        val main = shop.toMain()
        // Focus alone is not enough here: the helper also requests layout twice, each time
        // followed by a waitUntil whose condition is already true.
        fun focusAndLayOut() {
            main.onWindowFocusChanged(true)
            repeat(2) { main.window.decorView.requestLayout(); shop.waitUntil { true } }
        }
        focusAndLayOut()
        val hint = shop.awaitNext("the hint") as HintActivity
        assertEquals(listOf(hint.getString(R.string.main_hint), hint.getString(R.string.main_hint_close)), ShopApp.texts(hint))
        // Reads the screen position of the tab at position 4. The hint's x extra must lie right of
        // that tab's left edge.
        val tab = IntArray(2).also { main.binding.bottomNavigation.getViewAtPosition(4).getLocationOnScreen(it) }
        assertTrue(hint.intent.getIntExtra("ru.teldevia.presentation.coord.x", 0) > tab[0])

        hint.binding.textHintClear.performClick()
        // The close text finishes the hint immediately.
        assertTrue(hint.isFinishing)
        focusAndLayOut()
        // A second focus-and-layout pass starts no activity, so the hint shows only once.
        assertNull(shadowOf(shop.app).nextStartedActivity)
    }
}
