/*
 * Exercises the home tab of MainActivity under Robolectric on a 360 by 1600 dp screen, against the
 * test server behind the ShopApp rule. Helpers wait for the dashboard list to show a known store
 * and drive the kitchen filter sheet, and each test reads the dashboard's texts to check which
 * stores, products and stocks appear. The tests cover dashboard content with navigation to a stock
 * and a store, the kitchen choice saved in preferences apart from the general filter, and the
 * no-internet state with its retry.
 */
package app.home

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.flipboard.bottomsheet.BottomSheetLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.teldevia.R
import ru.teldevia.data.local.PreferencesHelper
import ru.teldevia.presentation.ui.main.MainActivity
import ru.teldevia.presentation.ui.store.detail.StoreDetailFragment
import ru.teldevia.testing.ShopApp
import ru.teldevia.testing.ShopApp.Companion.texts

/** The home tab: stocks over the city's stores with their popular products, and its own kitchen filter. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class HomeFragmentTest {

    @get:Rule val shop = ShopApp()

    private fun MainActivity.dashboard() = findViewById<RecyclerView>(R.id.recyclerDashboard)

    /**
     * Waits on a store name the test data puts on the dashboard, which marks that the store list
     * has loaded.
     */
    private fun MainActivity.awaitStores() = shop.waitUntil("the stores") { "Суши-бар «Волна»" in texts(dashboard()) }

    // opens the filter sheet, taps the named kitchens and the bonus switch if asked, and accepts
    private fun MainActivity.filter(vararg kitchens: String, onlyBonuses: Boolean = false) {
        // The filter button is shown only in some cities, so the helper waits for it to be visible
        // before tapping.
        shop.waitUntil("the filter button, offered outside Moscow") { findViewById<View>(R.id.fabFilter).isShown }
        findViewById<View>(R.id.fabFilter).performClick()
        val sheet = findViewById<BottomSheetLayout>(R.id.bottomSheet).sheetView
        val tags = sheet.findViewById<RecyclerView>(R.id.tagKitchenList)
        shop.waitUntil("the kitchens") { tags.childCount > 0 }
        // Each kitchen is matched by its label among the tag rows already laid out; first throws
        // if no row shows it, which fails the test.
        for (kitchen in kitchens) (0 until tags.childCount).map(tags::getChildAt).first { kitchen in texts(it) }.performClick()
        if (onlyBonuses) sheet.findViewById<View>(R.id.switchOnlyBonus).performClick()
        sheet.findViewById<View>(R.id.btnAccept).performClick()
    }

    @Test
    fun dashboardShowsTheCitysStocksAndStoresWithProductsAndAStockOpensItsPage() {
        val main = shop.toMain()
        main.awaitStores()
        // Waits for the last store's product so the assertions below see every store, not only the
        // first ones loaded.
        shop.waitUntil("every store") { "Букет из 15 роз" in texts(main.dashboard()) }
        val shown = texts(main.dashboard())
        assertTrue(shown.containsAll(listOf("Суши-бар «Волна»", "Ролл «Филадельфия»", "Запечённый ролл с лососем",
            "Лавка «Свежее»", "Помидоры", "Молоко 3,2%", "Цветы «Букет»", "Букет из 15 роз")))
        assertFalse("Кафе «Арбат»" in shown)
        assertFalse("Сыр «Российский»" in shown)

        val stocks = main.findViewById<RecyclerView>(R.id.pagerGifts)
        assertEquals(3, stocks.adapter!!.itemCount)
        stocks.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val stock = shop.awaitNext("the stock page")
        shop.waitUntil("the stock") { "Скидка 10% на самовывоз" in texts(stock) }

        // a store's header opens its page in the tab
        main.findViewById<View>(R.id.includeItemStrapStoreMinimal).performClick()
        shop.waitUntil("the store's page") { main.supportFragmentManager.fragments.any { it is StoreDetailFragment } }
    }

    @Test
    fun kitchenFilterIsSavedForTheDashboardAndAppliedAndBonusOnlyCanLeaveNothing() {
        val main = shop.toMain()
        main.awaitStores()
        main.filter("Японская")
        shop.waitUntil("only the Japanese kitchen") { "Лавка «Свежее»" !in texts(main.dashboard()) && "Суши-бар «Волна»" in texts(main.dashboard()) }
        val prefs = PreferencesHelper(shop.app)
        // The dashboard keeps its own kitchen choice: the dashboard key gets the chosen kitchen
        // while the general filter key stays empty.
        assertEquals("1", prefs.filterKitchensDashboard)
        assertEquals("", prefs.filterKitchens)

        // the sheet opens on the saved choice; a guest has no points anywhere, so bonus-only finds nothing
        main.filter(onlyBonuses = true)
        shop.waitUntil("the empty state") { main.getString(R.string.empty_search_title) in texts(main.dashboard()) }
        assertTrue(prefs.isFilterShowOnlyBonusDashboard)
        assertEquals("1", prefs.filterKitchensDashboard)
        assertFalse(prefs.isFilterShowOnlyBonus)
    }

    @Test
    fun aFirstLoadWithoutNetworkShowsTheNoInternetStateAndRetryLoads() {
        // the splash gets its guest session, then the network goes before the main screen loads
        PreferencesHelper(shop.app).run { isShownMainScreen = true; address = "Nevsky prospekt, 1" }
        shop.launch()
        var next: Intent? = null
        // The next started activity is captured rather than launched, so the server can be stopped
        // before MainActivity starts from that same intent.
        shop.waitUntil("the main screen") { shadowOf(shop.app).nextStartedActivity?.also { next = it } != null }
        // The port is kept so the server can come back at the same address the app already uses.
        val port = shop.server.port
        shop.server.stop()
        val main = shop.start(next!!) as MainActivity
        shop.waitUntil("no internet") { main.getString(R.string.error_no_internet_title) in texts(main.dashboard()) }

        shop.server.start(port)
        main.dashboard().findViewById<View>(R.id.textAsButtonError).performClick()
        main.awaitStores()
    }
}
