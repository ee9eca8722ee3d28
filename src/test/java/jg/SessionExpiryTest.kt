package jg

import android.content.Intent
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.teldevia.data.local.PreferencesHelper
import ru.teldevia.presentation.ui.splash.SplashActivity
import ru.teldevia.testing.ShopApp

@RunWith(RobolectricTestRunner::class)
class SessionExpiryTest {
    @get:Rule val shop = ShopApp()

    /** A 401 wipes the stored session and restarts the app at the splash, which opens a new guest session. */
    @Test fun unauthorizedRestartsAsGuest() {
        val main = shop.toMain()
        shop.server.state.users.clear() // the server no longer knows the session
        main.binding.bottomNavigation.getViewAtPosition(1).performClick()

        val splash = shop.awaitNext("the restart")
        assertTrue(splash is SplashActivity)
        assertTrue(splash.intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        val prefs = PreferencesHelper(shop.app)
        assertTrue(!prefs.isShownMainScreen && prefs.address.isNullOrBlank())
        shop.waitUntil("a new guest session") { shop.server.state.users.size == 1 && !prefs.guestToken.isNullOrBlank() }
    }
}
