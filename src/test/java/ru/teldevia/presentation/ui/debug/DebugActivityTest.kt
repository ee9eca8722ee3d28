/*
 * Robolectric test of the debug endpoint screen, reached from the settings' version view. It
 * checks the prefilled endpoint, the release and custom choices, and the Apply button's enabled
 * state. After Apply it checks the relaunch intent, the saved endpoint and the wiped preferences.
 * A permissive SecurityManager that refuses only exit is installed for the apply step and restored
 * after each test.
 */
package ru.teldevia.presentation.ui.debug

import android.content.Intent
import android.view.View
import app.store.AppInfo
import app.store.EndpointProvider
import java.security.Permission
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.teldevia.R
import ru.teldevia.data.local.PreferencesHelper
import ru.teldevia.presentation.ui.splash.SplashActivity
import ru.teldevia.testing.ShopApp

@RunWith(RobolectricTestRunner::class)
class DebugActivityTest {
    @get:Rule val shop = ShopApp()
    private val securityManager = System.getSecurityManager()

    @After fun restore() {
        System.setSecurityManager(securityManager)
    }

    /** The version view opens the server choice; applying another endpoint wipes the data, saves it and restarts the app (a new process, which Robolectric can't start, would then use it). */
    @Test fun chooseServerEndpoint() {
        val main = shop.toMain()
        // Position 4 of the bottom navigation is the profile tab, where the settings button lives.
        main.binding.bottomNavigation.getViewAtPosition(4).performClick()
        shop.waitUntil("profile") { main.findViewById<View>(R.id.btnSettings) != null }
        main.findViewById<View>(R.id.btnSettings).performClick()
        shop.waitUntil("settings") { main.findViewById<View>(R.id.versionInfo) != null }
        // The settings screen shows the endpoint in use, which starts as the stub server's base
        // URL.
        assertTrue(ShopApp.texts(main).any { it.endsWith("Current server: ${shop.server.baseUrl}") })
        main.findViewById<View>(R.id.versionInfo).performClick()

        val debug = shop.awaitNext("the debug screen") as DebugActivity
        assertEquals(shop.server.baseUrl, debug.binding.editTextEndpoint.text.toString())
        // Apply stays disabled while the endpoint equals the current one.
        assertFalse(debug.binding.buttonApply.isEnabled)
        debug.binding.radioButtonRelease.performClick()
        // Choosing release fills in the fixed release endpoint.
        assertEquals("https://prod-server.example/v1/", debug.binding.editTextEndpoint.text.toString())
        debug.binding.editTextEndpoint.setText("http://localhost:8081/v1/")
        // Typing a new address switches the choice to custom and enables Apply.
        assertTrue(debug.binding.radioButtonCustom.isChecked && debug.binding.buttonApply.isEnabled)

        // Every permission is allowed except exit, which throws. Any System.exit during the
        // restart then raises a SecurityException instead of ending the test JVM.
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: Permission) = Unit
            override fun checkExit(status: Int) = throw SecurityException("exit $status")
        })
        debug.binding.buttonApply.performClick()
        shop.waitUntil("the restart") { shadowOf(shop.app).peekNextStartedActivity() != null }
        val restart = shadowOf(shop.app).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, restart.component!!.className)
        // FLAG_ACTIVITY_CLEAR_TASK means the relaunched SplashActivity replaces the whole existing
        // task.
        assertTrue(restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        // A fresh EndpointProvider reads the stored value, proving the custom endpoint was saved
        // and not just held in memory.
        assertEquals("http://localhost:8081/v1/", EndpointProvider(shop.app, AppInfo()).getEndpoint())
        // The guest token, the main-screen flag and the address were all cleared by the switch.
        PreferencesHelper(shop.app).run { assertTrue(guestToken.isNullOrBlank() && !isShownMainScreen && address == null) }
    }
}
