/*
 * Tests the stores map opened from the stores tab's map button. Without Play services the list
 * under the map still fills, and its one row opens StoreActivity. If the server is down when the
 * map opens, the error shows in a snackbar.
 */
package ru.teldevia.presentation.ui.store.map

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.teldevia.R
import ru.teldevia.presentation.ui.store.detail.StoreActivity
import ru.teldevia.testing.ShopApp
import ru.teldevia.testing.ShopApp.Companion.texts

/** The map of the stores tab's stores: without Play services (as here) the list under the map still fills. */
@RunWith(RobolectricTestRunner::class)
class StoreMapActivityTest {

    @get:Rule val shop = ShopApp()

    private fun openMap(): StoreMapActivity {
        val main = shop.toMain()
        main.findViewById<AHBottomNavigation>(R.id.bottomNavigation).getViewAtPosition(1).performClick()
        shop.waitUntil("the restaurants") { "Суши-бар «Волна»" in texts(main) }
        main.findViewById<View>(R.id.btnMapView).performClick()
        // The map opens as a new activity that awaitNext creates and resumes.
        return shop.awaitNext("the map") as StoreMapActivity
    }

    @Test
    fun mapListsTheTabsStoresAndOneOpensItsStore() {
        val map = openMap()
        val list = map.findViewById<RecyclerView>(R.id.bottomStoreList)
        shop.waitUntil("the map's stores") { "Суши-бар «Волна»" in texts(list) }
        // Only one store is seeded.
        assertEquals(1, list.adapter!!.itemCount)

        // The click is handled by the row's inner layoutClick view, not the row itself.
        list.getChildAt(0).findViewById<View>(R.id.layoutClick).performClick()
        val store = shop.awaitNext("the store") as StoreActivity
        shop.waitUntil("the store's menu") { "Ролл «Филадельфия»" in texts(store) }
    }

    @Test
    fun networkErrorIsReportedInASnackbar() {
        val main = shop.toMain()
        main.findViewById<AHBottomNavigation>(R.id.bottomNavigation).getViewAtPosition(1).performClick()
        shop.waitUntil("the restaurants") { "Суши-бар «Волна»" in texts(main) }
        // The store list has already loaded, so only the map's own request fails.
        shop.server.stop()
        main.findViewById<View>(R.id.btnMapView).performClick()
        val map = shop.awaitNext("the map")
        shop.waitUntil("the snackbar") { map.getString(R.string.error_no_internet_message) in texts(map) }
    }
}
