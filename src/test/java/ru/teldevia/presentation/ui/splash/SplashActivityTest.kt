package ru.teldevia.presentation.ui.splash

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.pm.PackageManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.teldevia.R
import ru.teldevia.data.local.PreferencesHelper
import ru.teldevia.presentation.ui.address.SelectAddressMapActivity
import ru.teldevia.testing.ShopApp

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    @get:Rule val shop = ShopApp()

    /** A fresh install opens a guest session on the server and goes on to the onboarding address screen. */
    @Test fun freshInstallGetsAGuestSessionThenOnboarding() {
        shop.launch()
        assertTrue(shop.awaitNext() is SelectAddressMapActivity)
        val guest = shop.server.state.users.values.single()
        assertTrue(!guest.registered)
        assertTrue(PreferencesHelper(shop.app).guestToken!!.isNotBlank())
    }

    /** Without the network the splash shows the retry state; once the server answers, retry moves on. */
    @Test fun networkErrorShowsRetryAndRetryGoesOn() {
        val port = shop.server.port
        shop.server.stop()
        val splash = shop.launch() as SplashActivity
        val retry = splash.getString(R.string.update)
        shop.waitUntil("the retry state") { retry in ShopApp.texts(splash) }
        assertTrue(splash.getString(R.string.error_internet) in ShopApp.texts(splash))

        shop.server.start(port)
        splash.binding.stateViewFlipper.textAsButtonError.performClick()
        assertTrue(shop.awaitNext() is SelectAddressMapActivity)
        assertEquals(1, shop.server.state.users.size)
    }

    /** The location question holds the start until it is answered; a refusal moves on all the same. */
    @Test fun locationRefusedStillMovesOn() {
        shadowOf(shop.app).denyPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)
        val splash = shop.launch()
        var ticks = 0
        shop.waitUntil { ++ticks > 100 && shop.server.state.users.size == 1 } // the guest session and the animation
        val question = shadowOf(splash).nextStartedActivityForResult
        val started = generateSequence { shadowOf(shop.app).nextStartedActivity }.toList()
        assertEquals(listOf(PackageManager.ACTION_REQUEST_PERMISSIONS), started.map { it.action }.distinct()) // no screen yet

        val permissions = arrayOf(ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION)
        splash.onRequestPermissionsResult(question.requestCode, permissions, IntArray(2) { PackageManager.PERMISSION_DENIED })
        assertTrue(shop.awaitNext() is SelectAddressMapActivity)
    }
}
