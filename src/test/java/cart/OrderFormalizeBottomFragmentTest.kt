/*
 * Places an order through the checkout helper and hands its result back to the main activity. That
 * makes the order summary sheet appear. The sheet's button that adds every product to favourites
 * is then tried with the server down and again after restarting it on the same port.
 */
package cart

import android.app.Activity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.teldevia.R
import ru.teldevia.presentation.ui.makeorder.checkout
import ru.teldevia.presentation.ui.makeorder.localTimeAt
import ru.teldevia.testing.ShopApp

@RunWith(RobolectricTestRunner::class)
class OrderFormalizeBottomFragmentTest {
    @get:Rule
    val shop = ShopApp()

    @Test
    fun placedOrderSummaryAddsAllToFavourites() {
        localTimeAt(12)
        // The checkout is opened with products 101 and 103 in the cart, and these same ids are
        // expected as favourites at the end.
        val (main, checkout) = shop.checkout(101, 103)
        checkout.binding.run {
            editTextEntrance.setText("2"); editTextFloor.setText("5"); editTextFlat.setText("17")
            btnMakeOrder.performClick()
        }
        // The checkout activity finishing signals that the order was accepted.
        shop.waitUntil("the order") { checkout.isFinishing }
        // Robolectric does not deliver activity results on its own, so the checkout's result
        // intent is passed to main by hand.
        shadowOf(main).receiveResult(checkout.intent, Activity.RESULT_OK, shadowOf(checkout).resultIntent)
        shop.waitUntil("the order summary") { main.supportFragmentManager.fragments.any { it is OrderFormalizeBottomFragment && it.view != null } }
        val sheet = main.supportFragmentManager.fragments.filterIsInstance<OrderFormalizeBottomFragment>().single()
        val order = shop.server.state.orders.single()
        // The header is built from the customer's name and the id the server gave the single
        // stored order.
        shop.waitUntil("the order number") { ShopApp.texts(sheet.requireView()).contains(main.getString(R.string.order_formalize_bottom_order_number, "Ivan", order.id)) }
        assertTrue(ShopApp.texts(sheet.requireView()).containsAll(listOf("Ролл «Филадельфия»", "Запечённый ролл с лососем", "Санкт-Петербург, Невский проспект, 28")))

        // The port is kept because the server must come back on the same port for the app's
        // requests to reach it again.
        val port = shop.server.port
        shop.server.stop()
        sheet.binding.buttonAddAll.performClick()
        shop.waitUntil("the no-connection message") { ShopApp.texts(sheet.dialog!!.window!!.decorView).contains(main.getString(R.string.error_no_internet_message)) }
        shop.server.start(port)
        sheet.binding.buttonAddAll.performClick()
        // The only registered user is the one the checkout created, and its favourites are
        // checked.
        val user = shop.server.state.users.values.single { it.registered }
        shop.waitUntil("the favourites") { user.favorites.isNotEmpty() }
        assertEquals(setOf(101L, 103L), user.favorites)
    }
}
