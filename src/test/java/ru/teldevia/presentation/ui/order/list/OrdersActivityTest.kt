/*
 * Covers the order history screen reached from the profile tab, using the login and placeOrder
 * helpers from the order detail tests to fill the stub server. The paging checks rely on the first
 * page holding 30 orders and on scrolling to its last row to request the next page. The history
 * lists the newest order first: with 32 orders, row 0 is the last order placed and row 31 is the
 * first. Error handling differs by page: a failed first page replaces the list with a retry state,
 * while a failed later page keeps the loaded rows and shows a snackbar.
 */
package ru.teldevia.presentation.ui.order.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.teldevia.R
import ru.teldevia.data.model.Order
import ru.teldevia.presentation.ui.order.detail.OrderActivity
import ru.teldevia.presentation.ui.order.detail.login
import ru.teldevia.presentation.ui.order.detail.placeOrder
import ru.teldevia.testing.ShopApp

/** Job 35: the order history, paged, with its empty and error states. */
@RunWith(RobolectricTestRunner::class)
class OrdersActivityTest {

    @get:Rule
    val shop = ShopApp()

    /** The main screen's profile tab, then its history button. */
    private fun openHistory(beforeTap: () -> Unit = {}): OrdersActivity {
        val main = shop.toMain()
        main.findViewById<AHBottomNavigation>(R.id.bottomNavigation).getViewAtPosition(4).performClick()
        shop.waitUntil("the profile") { main.findViewById<View>(R.id.btnHistory)?.isShown == true }
        beforeTap()
        main.findViewById<View>(R.id.btnHistory).performClick()
        return shop.awaitNext("the order history") as OrdersActivity
    }

    /**
     * Counts the adapter's items, not the laid-out children, so rows that are not on screen still
     * count.
     */
    private fun OrdersActivity.rows() = orderAdapter.itemCount

    private fun OrdersActivity.shows(text: String) = ShopApp.texts(this).any { it.contains(text) }

    @Test
    fun historyPagesThroughTheOrdersAndOpensOne() {
        shop.login()
        val ids = (1..32).map { shop.placeOrder() }
        val history = openHistory()
        val list = history.findViewById<RecyclerView>(R.id.orderList)
        shop.waitUntil("the first page") { history.rows() >= 30 }
        // The newest order, ids.last(), must already be on the first page.
        assertTrue(history.shows(shop.app.getString(R.string.order_number, ids.last())))

        // Row 29 is the first page's last row, and reaching it requests the second page, which
        // brings the total to 32.
        list.scrollToPosition(29)
        shop.waitUntil("the second page") { history.rows() == 32 }
        list.scrollToPosition(31)
        shop.waitUntil("the oldest order") { list.findViewHolderForAdapterPosition(31) != null }
        list.findViewHolderForAdapterPosition(31)!!.itemView.performClick()
        val detail = shadowOf(history).nextStartedActivityForResult
        assertEquals(OrderActivity::class.java.name, detail.intent.component!!.className)
        // The detail screen gets the whole order as a Parcelable extra, and its id must be the
        // oldest order's, ids.first().
        assertEquals(ids.first(), detail.intent.getParcelableExtra("ru.teldevia.order", Order::class.java)!!.id)
    }

    @Test
    fun noOrdersShowTheEmptyState() {
        shop.login()
        val history = openHistory()
        shop.waitUntil("the empty state") { history.shows(shop.app.getString(R.string.empty_order_list_title)) }
        assertEquals(0, history.rows())
    }

    @Test
    fun firstPageErrorsOfferRetryAndLaterPagesTellBySnackbar() {
        shop.login()
        // Thirty-one orders leave exactly one order for the second page.
        repeat(31) { shop.placeOrder() }
        val port = shop.server.port
        val history = openHistory { shop.server.stop() }
        shop.waitUntil("the no-internet state") { history.shows(shop.app.getString(R.string.error_internet)) }

        shop.server.start(port)
        history.findViewById<View>(R.id.textAsButtonError).performClick()
        shop.waitUntil("the first page") { history.rows() >= 30 }

        shop.server.stop()
        // With the server down, the second page fails with a snackbar, and the 30 rows already
        // loaded stay.
        history.findViewById<RecyclerView>(R.id.orderList).scrollToPosition(29)
        shop.waitUntil("the page snackbar") { history.shows(shop.app.getString(R.string.error_no_internet_message)) }

        // the session ends on the server: the next page answers 401 with the server's message
        shop.server.start(port)
        // Every registered session is ended on the server while the app keeps its old token, so
        // the next page request is rejected.
        shop.server.state.users.values.filter { it.registered }.forEach { shop.server.state.logout(it, JsonObject(), false) }
        // Scrolling back to the top and then to row 30 crosses the load point again, so the failed
        // page is requested once more.
        history.findViewById<RecyclerView>(R.id.orderList).run { scrollToPosition(0); scrollToPosition(30) }
        shop.waitUntil("the API error snackbar") { history.shows("Session not found, sign in again") }
        // The rejected page adds no rows.
        assertEquals(30, history.rows())
    }
}
