/*
 * Tests giving points to another phone. presentScreen seeds user 7000 with 30000 welcome points
 * and 50000 and 20000 in stores 1 and 2, then signs in and goes through the bonus screen to
 * PresentPointsActivity. give fills the phone and amount and confirms. Accepted gifts go through
 * WriteOffPointsActivity, where the server proposes a split by store. The tests check the
 * resulting balances of sender and recipient, local refusals, and a refusal from the server.
 */
package ru.teldevia.presentation.ui.bonuspoints.presentpoints

import app.ext.formatPriceLong
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.teldevia.R
import ru.teldevia.presentation.ui.bonuspoints.BonusPointsActivity
import ru.teldevia.presentation.ui.bonuspoints.writeoffpoints.WriteOffPointsActivity
import ru.teldevia.testing.ShopApp
import stub.backend.User

@RunWith(RobolectricTestRunner::class)
class PresentPointsActivityTest {
    @get:Rule val shop = ShopApp()

    /**
     * A getter, so each use reads the user currently in the server state.
     */
    private val sender get() = shop.server.state.users[7000]!!

    /** A member with points in two stores logs in and opens "give points" from the bonus points screen. */
    private fun presentScreen(): PresentPointsActivity {
        // The store balances add up to 70000, which is what the screen offers to give.
        shop.server.state.users[7000] = User(7000, 1).apply { phone = "79001234567"; welcome = 30000; balances[1] = 50000; balances[2] = 20000 }
        val main = shop.toMain()
        val profile = shop.signIn(main)
        shop.waitUntil("member profile") { profile.binding.btnBonuses.isShown }
        profile.binding.btnBonuses.performClick()
        val bonuses = shop.awaitNext() as BonusPointsActivity
        shop.waitUntil("give points") { bonuses.binding.presentPointsCard.isShown }
        bonuses.binding.presentPointsCard.performClick()
        val present = shop.awaitNext() as PresentPointsActivity
        // Waits until the description shows the 70000 store balance, which means the data has
        // loaded.
        shop.waitUntil("balance") { present.binding.textDescription.text.contains(70000L.formatPriceLong()) }
        return present
    }

    private fun PresentPointsActivity.give(phone: String, points: String) {
        binding.editEnterPhone.setText(phone)
        binding.editEnterPoints.setText(points)
        binding.buttonConfirm.performClick()
    }

    @Test
    fun memberGivesPointsToAnotherPhone() {
        val present = presentScreen()
        // "600" on screen is 60000 in the server's units, and "89007654321" reaches the server as
        // "79007654321".
        present.give("89007654321", "600")
        val split = shop.awaitNext("the store split") as WriteOffPointsActivity
        shop.waitUntil("the server's split") { split.binding.recyclerWriteOff.findViewHolderForAdapterPosition(1) != null }
        split.binding.btnWriteOffConfirm.performClick()
        shop.waitUntil("sent") { split.isFinishing }
        val recipient = shop.server.state.users.values.single { it.phone == "79007654321" }
        // The 60000 is taken as 50000 from store 1 and 10000 from store 2, and the recipient
        // receives it per store.
        assertEquals(mapOf(1L to 50000L, 2L to 10000L), recipient.balances)
        assertEquals(mapOf(1L to 0L, 2L to 10000L), sender.balances)
    }

    @Test
    fun pointsBeyondTheBalanceAndTheSendersOwnPhoneAreRefused() {
        val present = presentScreen()
        // 701 is above the 700 available, so it is refused on the field.
        present.give("89007654321", "701")
        assertEquals(present.getString(R.string.present_points_error), present.binding.inputEnterPoints.error)
        // Zero is refused with the same message, and no screen is started for either attempt.
        present.give("89007654321", "0")
        assertEquals(present.getString(R.string.present_points_error), present.binding.inputEnterPoints.error)
        assertNull(shadowOf(shop.app).nextStartedActivity)
        // The sender's own phone passes the local checks, and only the server refuses it when the
        // split is confirmed.
        present.give("89001234567", "100")
        val split = shop.awaitNext("the store split") as WriteOffPointsActivity
        shop.waitUntil("the server's split") { split.binding.recyclerWriteOff.findViewHolderForAdapterPosition(0) != null }
        split.binding.btnWriteOffConfirm.performClick()
        shop.waitUntil("refused") { ShopApp.texts(split).contains(split.getString(R.string.error_title)) }
        // Nothing is taken from the sender: points stay at the full 100000, welcome points
        // included.
        assertTrue(!split.isFinishing && sender.points == 100000L)
    }
}
