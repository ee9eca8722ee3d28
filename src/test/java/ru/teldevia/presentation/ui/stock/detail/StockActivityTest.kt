/*
 * Opens a stock's page from the dashboard carousel and checks it loads, shows an error state and a
 * retry when the stock is missing or the server is down, and loads the stock on retry. The
 * openStock hook runs after the carousel has loaded but before the tap, so changes to the server
 * reach only the stock page's own request.
 */
package ru.teldevia.presentation.ui.stock.detail

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.teldevia.R
import ru.teldevia.testing.ShopApp
import ru.teldevia.testing.ShopApp.Companion.texts

/** A stock's page, opened from the dashboard's carousel. */
@RunWith(RobolectricTestRunner::class)
class StockActivityTest {

    @get:Rule val shop = ShopApp()

    /**
     * Waits for exactly the three seeded stocks, then scrolls to index: a position off screen has
     * no view holder to click until it is laid out.
     */
    private fun openStock(index: Int, beforeTap: () -> Unit = {}): StockActivity {
        val main = shop.toMain()
        shop.waitUntil("the stocks") { main.findViewById<RecyclerView>(R.id.pagerGifts)?.adapter?.itemCount == 3 }
        val stocks = main.findViewById<RecyclerView>(R.id.pagerGifts)
        beforeTap()
        stocks.scrollToPosition(index)
        shop.waitUntil("stock $index") { stocks.findViewHolderForAdapterPosition(index) != null }
        stocks.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
        return shop.awaitNext("the stock page") as StockActivity
    }

    @Test
    fun stockPageShowsTheStocksTitle() {
        val stock = openStock(1)
        shop.waitUntil("the stock") { "Бесплатная доставка от 1500 ₽" in texts(stock) }
        assertFalse(stock.findViewById<View>(R.id.textAsButtonError).isShown)
    }

    @Test
    fun aStockGoneFromTheServerShowsTheErrorAndRetryLoadsItOnceBack() {
        // The seed's list is cast to a mutable list so the test can change what the server
        // returns.
        @Suppress("UNCHECKED_CAST")
        val stocks = shop.server.state.seed.stocks as MutableList<JsonObject>
        lateinit var gone: JsonObject
        // Removing stock 0 after the carousel loaded makes only the page's own request find
        // nothing.
        val stock = openStock(0) { gone = stocks.removeAt(0) }
        shop.waitUntil("the retry") { stock.getString(R.string.update) in texts(stock) }

        // Putting it back at index 0 lets the retry find it again.
        stocks.add(0, gone)
        stock.findViewById<View>(R.id.textAsButtonError).performClick()
        shop.waitUntil("the stock") { "Скидка 10% на самовывоз" in texts(stock) }
    }

    @Test
    fun networkErrorShowsTheNoInternetStateAndRetryLoads() {
        // The port is kept so the server restarts at the address the app already points to.
        val port = shop.server.port
        val stock = openStock(2) { shop.server.stop() }
        shop.waitUntil("no internet") { stock.getString(R.string.error_internet) in texts(stock) }

        shop.server.start(port)
        stock.findViewById<View>(R.id.textAsButtonError).performClick()
        shop.waitUntil("the stock") { "Новые букеты" in texts(stock) }
    }
}
