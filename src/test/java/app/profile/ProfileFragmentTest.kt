package app.profile

import android.app.Activity
import android.content.Intent
import app.ext.formatPriceLong
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.teldevia.R
import ru.teldevia.presentation.ui.auth.enterPhone.AuthEnterPhoneActivity
import ru.teldevia.presentation.ui.auth.registration.AuthRegistrationActivity
import ru.teldevia.presentation.ui.main.MainActivity
import ru.teldevia.testing.ShopApp
import stub.backend.User

@RunWith(RobolectricTestRunner::class)
class ProfileFragmentTest {
    @get:Rule val shop = ShopApp()

    private fun profileOf(main: MainActivity): ProfileFragment {
        main.binding.bottomNavigation.getViewAtPosition(4).performClick()
        shop.waitUntil("the profile tab") { main.supportFragmentManager.fragments.any { it is ProfileFragment } }
        return main.supportFragmentManager.fragments.filterIsInstance<ProfileFragment>().single()
    }

    private fun back(child: Activity, parent: Activity) = shadowOf(parent).receiveResult(
        shadowOf(parent).nextStartedActivityForResult.intent, shadowOf(child).resultCode, shadowOf(child).resultIntent)

    /** Logs in from the profile header with the SMS code the server sent. */
    private fun signIn(main: MainActivity, profile: ProfileFragment) {
        profile.binding.btnHeaderAction.performClick()
        val enter = shop.awaitNext() as AuthEnterPhoneActivity
        enter.binding.editAuthPhone.setText("89001234567")
        enter.binding.btnAuthGetCode.performClick()
        val code = shop.awaitNext() as AuthRegistrationActivity
        code.binding.editRegCode.setText(shop.server.smsCode("79001234567"))
        shop.waitUntil("signed in") { code.isFinishing }
        back(code, enter)
        back(enter, main)
    }

    private fun member(city: Long) {
        shop.server.state.users[7000] = User(7000, city).apply { phone = "79001234567"; name = "Anna"; welcome = 30000; balances[1] = 12000 }
    }

    @Test
    fun guestSeesTheLoginHeaderAndMemberTheirNamePhoneAndBonuses() {
        member(1)
        val main = shop.toMain()
        val profile = profileOf(main)
        shop.waitUntil("guest header") {
            ShopApp.texts(profile.requireView()).containsAll(listOf(main.getString(R.string.login_action), main.getString(R.string.login_or_registration)))
        }
        assertFalse(profile.binding.profileWrap.isShown)
        signIn(main, profile)
        shop.waitUntil("member header") {
            ShopApp.texts(profile.requireView()).containsAll(listOf("Anna", "+7 (900) 123-45-67", 42000L.formatPriceLong()))
        }
        assertTrue(profile.binding.btnBonuses.isShown && profile.binding.btnGinzaShop.isShown)
    }

    @Test
    fun callButtonDialsTheCitySupportPhone() {
        val profile = profileOf(shop.toMain())
        profile.binding.btnCall.performClick()
        val dial = shadowOf(shop.app).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:+7 (000) 000-00-01", dial.data.toString())
    }

    @Test
    fun moscowMemberGetsNoBonusButtonsAndCallsMoscow() {
        member(2)
        val main = shop.toMain()
        val profile = profileOf(main)
        signIn(main, profile)
        shop.waitUntil("member header") { ShopApp.texts(profile.requireView()).contains("Anna") }
        assertFalse(profile.binding.btnBonuses.isShown || profile.binding.btnGinzaShop.isShown)
        profile.binding.btnCall.performClick()
        assertEquals("tel:+7 (000) 000-00-02", shadowOf(shop.app).nextStartedActivity.data.toString())
    }
}
