/*
 * Tests the "my addresses" screen for a signed-in member. The addresses helper seeds user 7000
 * with count saved addresses, with ids from 9000 and titles "Nevsky prospekt, 1" upward. It signs
 * in from the profile, runs an optional hook, and opens the screen. The tests cover paging and
 * deleting through a confirmation dialog, a rotation while that dialog is open, and the
 * error-then-empty states. They check the server's address list and the activity result as well as
 * the views.
 */
package ru.teldevia.presentation.ui.address.saved

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.teldevia.R
import ru.teldevia.testing.ShopApp
import stub.backend.User
import stub.backend.obj

@RunWith(RobolectricTestRunner::class)
class MyAddressesActivityTest {
    @get:Rule val shop = ShopApp()

    /** A member with [count] saved addresses logs in from the profile and opens "my addresses". */
    private fun addresses(count: Int, beforeOpening: () -> Unit = {}): MyAddressesActivity {
        val state = shop.server.state
        // Seeded directly into the stub state before the app starts, so the sign-in below finds
        // this member by phone.
        shop.server.state.users[7000] = User(7000, 1).apply {
            phone = "79001234567"; name = "Anna"
            repeat(count) {
                // With count 35 the ids run from 9000 to 9034, and the titles from "Nevsky
                // prospekt, 1" to "Nevsky prospekt, 35".
                addresses.add(obj("type" to "profile", "id" to 9000 + it, "lat" to 59.93, "lng" to 30.31, "short_address" to "Nevsky prospekt, ${it + 1}",
                    "address" to "Nevsky prospekt, ${it + 1}", "final" to true, "city_id" to 1, "city" to state.cityJson(state.city(1)!!)))
            }
        }
        val main = shop.toMain()
        val profile = shop.signIn(main)
        shop.waitUntil("member profile") { profile.binding.btnMyAddresses.isShown }
        // Runs after sign-in but before the screen's first request, so a stopped server fails only
        // that load.
        beforeOpening()
        profile.binding.btnMyAddresses.performClick()
        return shop.awaitNext() as MyAddressesActivity
    }

    @Test
    fun memberPagesThroughSavedAddressesAndDeletesOne() {
        val screen = addresses(35)
        val list = screen.binding.myAddressList
        // At least 30 rows arrive before any scrolling, and the other 5 come only on demand.
        shop.waitUntil("first page") { list.adapter!!.itemCount >= 30 }
        // Scrolling to index 29, the last row of the first batch, brings in the remaining 5 for 35
        // in all.
        list.scrollToPosition(29)
        shop.waitUntil("second page") { list.adapter!!.itemCount == 35 }
        list.scrollToPosition(0)
        shop.waitUntil("first row") { list.findViewHolderForAdapterPosition(0) != null }
        assertTrue(ShopApp.texts(list).contains("Nevsky prospekt, 1"))
        // Row 0 is address id 9000, whose delete button only opens a confirmation dialog.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.btnDelete).performClick()
        shop.waitUntil("confirmation") { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnDialogDelete).performClick()
        shop.waitUntil("deleted") { list.adapter!!.itemCount == 34 }
        assertEquals(34, shop.server.state.users[7000]!!.addresses.size)
        assertTrue(shop.server.state.users[7000]!!.addresses.none { it.get("id").asLong == 9000L })
        screen.onBackPressed()
        // Leaving after a deletion sets "is_deleted" to true in the screen's result intent.
        assertTrue(shadowOf(screen).resultIntent.getBooleanExtra("is_deleted", false))
    }

    @Test
    fun aRotationWithTheConfirmationOpenRebuildsTheScreen() {
        val screen = addresses(1)
        val list = screen.binding.myAddressList
        shop.waitUntil("the address") { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.btnDelete).performClick()
        shop.waitUntil("confirmation") { ShadowDialog.getLatestDialog()?.isShowing == true }
        // Recreated with the dialog open, the rebuilt screen reloads its list and shows no dialog.
        val rebuilt = shop.recreate(screen) as MyAddressesActivity
        shop.waitUntil("the address again") { ShopApp.texts(rebuilt.binding.myAddressList).contains("Nevsky prospekt, 1") }
        // The server still holds the one address, so the dialog's loss did not count as a
        // confirmed deletion.
        assertTrue(ShadowDialog.getLatestDialog()?.isShowing != true)
        assertEquals(1, shop.server.state.users[7000]!!.addresses.size)
    }

    @Test
    fun noAddressesShowTheEmptyStateAndANetworkErrorCanBeRetried() {
        var port = 0
        // Stops the server after sign-in and keeps its port, so only the screen's own load fails.
        val screen = addresses(0) { port = shop.server.port; shop.server.stop() }
        val flipper = screen.binding.stateFlipper
        shop.waitUntil("network error") { ShopApp.texts(flipper).contains(screen.getString(R.string.error_internet)) }
        shop.server.start(port)
        // The retry on the error state reloads, and with zero addresses the empty state follows.
        flipper.textAsButtonError.performClick()
        shop.waitUntil("empty state") { ShopApp.texts(flipper).contains(screen.getString(R.string.no_addresses)) }
    }
}
