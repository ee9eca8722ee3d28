package ru.teldevia.presentation.ui.bonuspoints

import android.app.Activity
import android.widget.TextView
import app.ext.formatPriceLong
import app.profile.ProfileFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.teldevia.R
import ru.teldevia.presentation.ui.auth.enterPhone.AuthEnterPhoneActivity
import ru.teldevia.presentation.ui.auth.registration.AuthRegistrationActivity
import ru.teldevia.testing.ShopApp
import stub.backend.User

@RunWith(RobolectricTestRunner::class)
class BonusPointsActivityTest {
    @get:Rule val shop = ShopApp()

    private fun back(child: Activity, parent: Activity) = shadowOf(parent).receiveResult(
        shadowOf(parent).nextStartedActivityForResult.intent, shadowOf(child).resultCode, shadowOf(child).resultIntent)

    /** A St. Petersburg member logs in from the profile and opens the bonus points screen. */
    private fun bonusScreen(setup: User.() -> Unit, beforeOpening: () -> Unit = {}): BonusPointsActivity {
        shop.server.state.users[7000] = User(7000, 1).apply { phone = "79001234567"; name = "Anna"; setup() }
        val main = shop.toMain()
        main.binding.bottomNavigation.getViewAtPosition(4).performClick()
        shop.waitUntil("the profile tab") { main.supportFragmentManager.fragments.any { it is ProfileFragment } }
        val profile = main.supportFragmentManager.fragments.filterIsInstance<ProfileFragment>().single()
        profile.binding.btnHeaderAction.performClick()
        val enter = shop.awaitNext() as AuthEnterPhoneActivity
        enter.binding.editAuthPhone.setText("89001234567")
        enter.binding.btnAuthGetCode.performClick()
        val code = shop.awaitNext() as AuthRegistrationActivity
        code.binding.editRegCode.setText(shop.server.smsCode("79001234567"))
        shop.waitUntil("signed in") { code.isFinishing }
        back(code, enter)
        back(enter, main)
        shop.waitUntil("member profile") { profile.binding.btnBonuses.isShown }
        beforeOpening()
        profile.binding.btnBonuses.performClick()
        return shop.awaitNext() as BonusPointsActivity
    }

    @Test
    fun memberSeesTheirPointsPerStore() {
        val screen = bonusScreen({ welcome = 30000; balances[1] = 50000; balances[2] = 20000 })
        val list = screen.binding.storeRecycler
        shop.waitUntil("stores") { list.findViewHolderForAdapterPosition(1) != null }
        val stores = (0..1).map { list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.textNameStore).text.toString() }
        assertEquals(shop.server.state.seed.stores.take(2).map { it.title }, stores)
        assertEquals(100000L.formatPriceLong(), screen.binding.pointsCountText.text.toString())
        assertEquals(70000L.formatPriceLong(), screen.binding.allPointsText.text.toString())
        assertEquals(screen.getString(R.string.add_bonus, 30000L.formatPriceLong()), screen.binding.registrationPointsText.text.toString())
        assertTrue(screen.binding.presentPointsCard.isShown)
    }

    @Test
    fun noPointsShowTheEmptyStateAfterANetworkErrorIsRetried() {
        var port = 0
        val screen = bonusScreen({}) { port = shop.server.port; shop.server.stop() }
        val flipper = screen.binding.stateFlipper
        shop.waitUntil("network error") { ShopApp.texts(flipper).contains(screen.getString(R.string.error_internet)) }
        shop.server.start(port)
        flipper.textAsButtonError.performClick()
        shop.waitUntil("empty state") { ShopApp.texts(flipper).contains(screen.getString(R.string.bonus_points_empty)) }
    }
}
