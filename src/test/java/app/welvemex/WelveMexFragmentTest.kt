/*
 * Opens the stores tab on the main screen and checks paging, tag switching and the kitchen filter
 * sheet. Helper extensions find the store list, tap the tab at position 1, tap a list row once a
 * bound child shows a given text, and open the filter sheet. Every assertion waits on visible
 * texts, because results arrive asynchronously from the stub server. The kitchen filter is also
 * read back from PreferencesHelper to check what was persisted.
 */
package app.welvemex

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.flipboard.bottomsheet.BottomSheetLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.teldevia.R
import ru.teldevia.data.local.PreferencesHelper
import ru.teldevia.presentation.ui.main.MainActivity
import ru.teldevia.testing.ShopApp
import ru.teldevia.testing.ShopApp.Companion.texts
import stub.backend.SeedStore

/** The stores tab: the city's stores of one type a page at a time, and the kitchen / bonus filter. */
@RunWith(RobolectricTestRunner::class)
class WelveMexFragmentTest {

    @get:Rule val shop = ShopApp()

    private fun MainActivity.storeList() = findViewById<RecyclerView>(R.id.storeList)

    /**
     * Position 1 of the bottom navigation is the stores tab.
     */
    private fun MainActivity.openStoresTab(): MainActivity = apply {
        findViewById<AHBottomNavigation>(R.id.bottomNavigation).getViewAtPosition(1).performClick()
    }

    private fun RecyclerView.click(text: String) {
        // Only laid-out children are searched, so the wait covers both the data arriving and the
        // row being bound.
        shop.waitUntil(text) { (0 until childCount).any { text in texts(getChildAt(it)) } }
        (0 until childCount).map(::getChildAt).first { text in texts(it) }.performClick()
    }

    private fun MainActivity.filterSheet(): View {
        // Tapping the filter button opens the bottom sheet, and its sheetView is the filter
        // content.
        findViewById<View>(R.id.btnFilter).performClick()
        return findViewById<BottomSheetLayout>(R.id.bottomSheet).sheetView
    }

    @Test
    fun storesTabListsTheCitysStoresOfTheChosenTypeAPageAtATime() {
        @Suppress("UNCHECKED_CAST")
        (shop.server.state.seed.stores as MutableList<SeedStore>)
            .addAll((1..12).map { SeedStore(id = 100L + it, cityId = 1, type = "restaurant", title = "Ресторан $it") })
        val main = shop.toMain().openStoresTab()
        shop.waitUntil("the restaurants") { "Суши-бар «Волна»" in texts(main.storeList()) }
        assertEquals(listOf("Restaurants", "Delivery", "Flowers"), texts(main.findViewById(R.id.tagsRecycler)))

        // the first page holds ten stores; scrolling down asks for the rest
        main.storeList().scrollToPosition(9)
        // The wait passes once the adapter has grown past the first page.
        shop.waitUntil("the second page") { main.storeList().adapter!!.itemCount >= 13 }
        main.storeList().scrollToPosition(12)
        shop.waitUntil("the last restaurant") { "Ресторан 12" in texts(main.storeList()) }

        // Choosing another type tag replaces the list, not appends to it, so the sushi bar must
        // disappear.
        main.findViewById<RecyclerView>(R.id.tagsRecycler).click("Flowers")
        shop.waitUntil("the flower shops") { "Цветы «Букет»" in texts(main.storeList()) }
        assertFalse("Суши-бар «Волна»" in texts(main.storeList()))
    }

    @Test
    fun kitchenFilterIsSavedAndAppliedAndResetClearsIt() {
        val main = shop.toMain().openStoresTab()
        shop.waitUntil("the restaurants") { "Суши-бар «Волна»" in texts(main.storeList()) }
        main.filterSheet().run {
            findViewById<RecyclerView>(R.id.tagKitchenList).click("Пицца")
            findViewById<View>(R.id.btnAccept).performClick()
        }
        // The city has no matching store, so the empty-filter frame shows instead of rows.
        shop.waitUntil("no pizza place in the city") { main.findViewById<View>(R.id.frameLayoutEmptyFilter).isShown }
        val prefs = PreferencesHelper(shop.app)
        assertEquals("3", prefs.filterKitchens)
        // Only the stores-tab kitchen preference is written; the dashboard's filter is left empty.
        assertEquals("", prefs.filterKitchensDashboard)

        // the sheet opens on the saved kitchen; reset clears it and the list comes back
        main.filterSheet().run {
            val tags = findViewById<RecyclerView>(R.id.tagKitchenList).adapter as KitchenTagAdapter
            // The sheet's adapter is read directly to check which tag was restored as selected.
            assertEquals(listOf("Пицца"), tags.tags.filter { it.selected }.map { it.title })
            findViewById<View>(R.id.btnResetFilter).performClick()
            findViewById<View>(R.id.btnAccept).performClick()
        }
        shop.waitUntil("the restaurants again") { "Суши-бар «Волна»" in texts(main.storeList()) }
        assertEquals("", prefs.filterKitchens)
        assertTrue(main.findViewById<View>(R.id.btnFilter).isShown)
    }

    @Test
    fun networkErrorIsReportedInASnackbar() {
        val main = shop.toMain()
        // The server is stopped before the tab loads, so the store request fails and the
        // no-internet snackbar appears.
        shop.server.stop()
        main.openStoresTab()
        shop.waitUntil("the snackbar") { main.getString(R.string.error_no_internet_message) in texts(main) }
    }
}
