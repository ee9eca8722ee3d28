package ru.teldevia.presentation.ui.splash

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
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
}
