/*
 * Robolectric tests drive the card list screen against the stub backend held by the ShopApp rule.
 * Each test seeds user 7000 on the server, signs in through the profile and taps the cards button.
 * The first test then acts on rows and checks both the views and the server's card list. The
 * second stops the server before opening the screen to reach the error state, then restarts it on
 * the same port and retries.
 */
package ru.teldevia.presentation.ui.cards

import android.content.DialogInterface
import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.app.AlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import ru.teldevia.R
import ru.teldevia.testing.ShopApp
import stub.backend.Card
import stub.backend.User

@RunWith(RobolectricTestRunner::class)
class CardsActivityTest {
    @get:Rule val shop = ShopApp()

    /**
     * Reads the stub server's live card list for user 7000, so assertions see what the app's
     * requests changed. The !! throws if the user was never seeded, so use it only after
     * cardsScreen.
     */
    private val cards get() = shop.server.state.users[7000]!!.cards

    /** A member with the given cards logs in from the profile and opens the card list. */
    private fun cardsScreen(vararg numbers: String, beforeOpening: () -> Unit = {}): CardsActivity {
        // Overwrites any user 7000 before the app signs in. Ids count up from 8000 and only the
        // first number is the default, so ("**** 4242", "**** 1881") gives card 8000 as the
        // default and card 8001 as not.
        shop.server.state.users[7000] = User(7000, 1).apply {
            phone = "79001234567"; name = "Anna"
            numbers.forEachIndexed { i, n -> cards.add(Card(8000L + i, n, i == 0)) }
        }
        val main = shop.toMain()
        val profile = shop.signIn(main)
        shop.waitUntil("member profile") { profile.binding.btnCards.isShown }
        // Runs after the profile is shown but before the tap, so a test can stop the server and
        // make the card list request fail.
        beforeOpening()
        profile.binding.btnCards.performClick()
        return shop.awaitNext() as CardsActivity
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, so callers
     * wait for the row first; otherwise the !! throws.
     */
    private fun CardsActivity.row(i: Int): View = binding.cardList.findViewHolderForAdapterPosition(i)!!.itemView

    private fun View.checked() = findViewById<CompoundButton>(R.id.radioSelected).isChecked

    @Test
    fun memberMakesACardDefaultAndDeletesAnother() {
        val screen = cardsScreen("**** 4242", "**** 1881")
        // Waiting for position 1 means both seeded rows are bound before their radios are read.
        shop.waitUntil("cards") { screen.binding.cardList.findViewHolderForAdapterPosition(1) != null }
        assertTrue(screen.row(0).checked() && !screen.row(1).checked())
        screen.row(1).performClick()
        shop.waitUntil("new default") { screen.row(1).checked() }
        // Checks the UI and the server together: making card 8001 default also clears the flag on
        // card 8000.
        assertTrue(!screen.row(0).checked() && cards[1].default && !cards[0].default)
        screen.row(0).findViewById<View>(R.id.btnDelete).performClick()
        shop.waitUntil("confirmation") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(ShopApp.texts(dialog.window!!.decorView).contains(screen.getString(R.string.alert_delete_card, "Anna")))
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The adapter count dropping to 1 is the signal that the delete round trip finished.
        shop.waitUntil("deleted") { screen.binding.cardList.adapter!!.itemCount == 1 }
        assertEquals(listOf("**** 1881"), cards.map { it.number })
        // the row left was bound second: its delete still acts on its own card
        screen.row(0).findViewById<View>(R.id.btnDelete).performClick()
        shop.waitUntil("second confirmation") { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shop.waitUntil("empty state") { ShopApp.texts(screen.binding.stateViewFlipper).contains(screen.getString(R.string.empty_card_title)) }
        assertTrue(cards.isEmpty())
    }

    @Test
    fun noCardsShowTheEmptyStateAndANetworkErrorCanBeRetried() {
        var port = 0
        // The port is saved before stopping, so the server can come back at the address the app
        // already uses.
        val screen = cardsScreen { port = shop.server.port; shop.server.stop() }
        val flipper = screen.binding.stateViewFlipper
        shop.waitUntil("network error") { ShopApp.texts(flipper).contains(screen.getString(R.string.error_internet)) }
        shop.server.start(port)
        // The retry reloads from the restarted server, which holds no cards for this user, so the
        // empty state follows.
        flipper.textAsButtonError.performClick()
        shop.waitUntil("empty state") { ShopApp.texts(flipper).contains(screen.getString(R.string.empty_card_title)) }
    }
}
