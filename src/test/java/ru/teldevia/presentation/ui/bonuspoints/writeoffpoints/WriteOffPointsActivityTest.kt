/*
 * Tests paying a points-shop gift order with store points. checkout(113) sets up a member with
 * 120000 points in stores 1 and 3, and fills and submits the checkout form. The write-off screen
 * then shows the server's proposed split. The test deselects and reselects both stores to check
 * the total. It relays the split screen's result to checkout by hand and checks the order and the
 * balances on the server.
 */
package ru.teldevia.presentation.ui.bonuspoints.writeoffpoints

import android.app.Activity
import android.view.View
import app.ext.formatPriceLong
import org.junit.Assert.assertEquals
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
class WriteOffPointsActivityTest {
    @get:Rule
    val shop = ShopApp()

    @Test
    fun splitsThePointsOfAGiftOrderBetweenStores() {
        localTimeAt(12)
        // a 1 500 P gift from the points shop; the user holds 1 200 P in each of two stores
        val (_, checkout) = shop.checkout(113) { it.balances[1] = 120000; it.balances[3] = 120000 }
        checkout.binding.run {
            // Entrance, floor and flat are filled before the order button is pressed.
            editTextEntrance.setText("2"); editTextFloor.setText("5"); editTextFlat.setText("17")
            btnMakeOrder.performClick()
        }
        val split = shop.awaitNext("the write-off screen") as WriteOffPointsActivity
        val total = { split.binding.textWriteOffTotal.text.toString() }
        // Builds the expected total line for a given number of points, out of the order's 150000.
        val of = { points: Long -> split.getString(R.string.write_off_total, formatPriceLong(points), formatPriceLong(150000)) }
        // the server's split first: the larger balance first
        shop.waitUntil("the server's split") { total() == of(150000) }
        // 120000 is the whole of one store's balance, and the remaining 30000 comes from the
        // other.
        assertEquals(listOf(120000L, 30000L), split.adapter.getStores().map { it.writeOffPoints })

        val tap = { store: String ->
            val list = split.binding.recyclerWriteOff
            (0 until list.childCount).map { list.getChildAt(it) }.first { ShopApp.texts(it).contains(store) }
                .findViewById<View>(R.id.constraintWriteOff)!!.performClick()
        }
        // Deselecting both stores brings the chosen total to 0.
        tap("Суши-бар «Волна»"); tap("Цветы «Букет»")
        assertEquals(of(0), total())
        // Selecting them again in reverse order restores the full 150000.
        tap("Цветы «Букет»"); tap("Суши-бар «Волна»")
        assertEquals(of(150000), total())
        split.binding.btnWriteOffConfirm.performClick()

        // Robolectric does not deliver the result, so the split screen's result intent is handed
        // to checkout by hand.
        shadowOf(checkout).receiveResult(shadowOf(checkout).nextStartedActivityForResult.intent, Activity.RESULT_OK, shadowOf(split).resultIntent)
        shop.waitUntil("the order") { shop.server.state.orders.isNotEmpty() }
        val user = shop.server.state.users.values.single { it.registered }
        // Store 3 gave all 120000 and store 1 gave 30000 of its 120000, while the welcome points
        // stay untouched.
        assertEquals(mapOf(1L to 90000L, 3L to 0L), user.balances)
        assertEquals(30000L, user.welcome)
        assertEquals("bonus_points", shop.server.state.orders.single().paymentType)
    }
}
