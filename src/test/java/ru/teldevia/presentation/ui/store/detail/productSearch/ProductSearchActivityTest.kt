/*
 * Tests the search inside a store's page. openStoreSearch goes through the stores tab to the first
 * store, opens the search screen, then gives the presenter time to subscribe to the field before
 * any text is typed. One test checks that each query replaces the last result list and that an
 * empty result shows a message. The other checks that a network error is reported and a later
 * query still searches.
 */
package ru.teldevia.presentation.ui.store.detail.productSearch

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.teldevia.R
import ru.teldevia.testing.ShopApp
import ru.teldevia.testing.ShopApp.Companion.texts

/** The store page's search: the store's products as the user types. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp")
class ProductSearchActivityTest {

    @get:Rule val shop = ShopApp()

    private fun openStoreSearch(): ProductSearchActivity {
        val main = shop.toMain()
        main.findViewById<AHBottomNavigation>(R.id.bottomNavigation).getViewAtPosition(1).performClick()
        shop.waitUntil("the stores tab") { "Суши-бар «Волна»" in texts(main) }
        main.findViewById<RecyclerView>(R.id.storeList).getChildAt(0).performClick()
        shop.waitUntil("the store") { "Ролл «Филадельфия»" in texts(main) }
        main.findViewById<View>(R.id.btnSearch).performClick()
        val search = shop.awaitNext("the store search") as ProductSearchActivity
        // the presenter subscribes to the field's queries on a background thread: typing waits for it
        var ticks = 0
        // The condition first holds on pass 26, which is 1300 ms of looper time and 500 ms of real
        // sleep for the background thread.
        shop.waitUntil("the field listened to") { ++ticks > 25 }
        return search
    }

    @Test
    fun typingSearchesTheStoresProductsAndEachQueryReplacesTheLast() {
        val search = openStoreSearch()
        val field = search.findViewById<EditText>(R.id.editSearchProduct)
        val list = search.findViewById<RecyclerView>(R.id.productList)
        field.setText("ролл")
        shop.waitUntil("the rolls") { "Ролл с огурцом" in texts(list) }
        // Three seeded products match the rolls query.
        assertEquals(3, list.adapter!!.itemCount)
        field.setText("суп")
        // The count is awaited as well, since the old results stay in the list until the new
        // answer replaces them.
        shop.waitUntil("the soup") { texts(list).contains("Мисо-суп") && list.adapter!!.itemCount == 1 }
        field.setText("щщщ")
        // An empty result is reported with the string error_no_internet_message.
        shop.waitUntil("nothing found") { search.getString(R.string.error_no_internet_message) in texts(search) }
        assertEquals(0, list.adapter!!.itemCount)
    }

    @Test
    fun aNetworkErrorIsReportedAndTheFieldKeepsSearching() {
        val search = openStoreSearch()
        val field = search.findViewById<EditText>(R.id.editSearchProduct)
        val port = shop.server.port
        shop.server.stop()
        field.setText("ролл")
        shop.waitUntil("the error") { search.getString(R.string.error_internet) in texts(search) }
        shop.server.start(port)
        // A query typed after the restart still reaches the server, so the failed request did not
        // stop the field's stream.
        field.setText("суп")
        shop.waitUntil("the soup") { "Мисо-суп" in texts(search.findViewById<RecyclerView>(R.id.productList)) }
    }
}
