/*
 * Tests a store's page, opened from the stores tab and as StoreActivity on its own. The first test
 * checks the header texts, the category tabs, the stock list, the map button, switching tabs and a
 * category whose subcategories open their own product list. The second checks that the cart badge
 * appears after an add and counts one item. The third checks that a failed load offers a reload in
 * a snackbar. Stores are opened by clicking the first row of the store list on bottom-navigation
 * index 1.
 */
package ru.teldevia.presentation.ui.store.detail

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import categoryproducts.CategoryProductsFragment
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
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
import ru.teldevia.presentation.ui.main.MainActivity
import ru.teldevia.testing.ShopApp
import ru.teldevia.testing.ShopApp.Companion.texts

/** A store's page: its header, stocks and category tabs over the menu; as its own screen, with the cart badge. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp")
class StoreDetailFragmentTest {

    @get:Rule val shop = ShopApp()

    private fun MainActivity.tapFirstStore() {
        findViewById<AHBottomNavigation>(R.id.bottomNavigation).getViewAtPosition(1).performClick()
        shop.waitUntil("the stores tab") { "Суши-бар «Волна»" in texts(this) }
        findViewById<RecyclerView>(R.id.storeList).getChildAt(0).performClick()
    }

    /**
     * The menu's list under the category tabs.
     */
    private fun Activity.menu() = findViewById<RecyclerView>(R.id.productList)

    @Test
    fun storeShowsItsHeaderAndMenuByCategoryAndSubcategoriesOpenTheirOwnList() {
        val main = shop.toMain()
        main.tapFirstStore()
        // The first tab lists the popular dishes, so the test waits for one of them.
        shop.waitUntil("the popular dishes") { "Ролл «Филадельфия»" in texts(main.menu()) }
        val shown = texts(main)
        assertTrue(shown.containsAll(listOf("Суши-бар «Волна»", "Невский проспект, 28", "Японская", "Суши")))
        val tabs = main.findViewById<TabLayout>(R.id.tabLayoutMenu)
        // The tab titles in order: two fixed tabs first, then the store's categories.
        assertEquals(listOf("Popular", "Sets", "Роллы", "Супы", "Сеты", "Поке"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text })
        assertEquals(1, main.findViewById<RecyclerView>(R.id.recyclerViewStockList).adapter!!.itemCount)
        main.findViewById<View>(R.id.btnStoreOnMap).performClick()
        // The map opens as a separate activity, but the tabs below still belong to main, which
        // stays resumed in Robolectric.
        val map = shop.awaitNext("the store's map") as StoreDetailMapActivity
        shop.waitUntil("the store on its map") { "Суши-бар «Волна»" in texts(map) }

        // Index 3 is the soups category; selecting it replaces the list, so the roll from the
        // first tab is gone.
        tabs.getTabAt(3)!!.select()
        shop.waitUntil("the soups") { "Мисо-суп" in texts(main.menu()) }
        assertFalse("Ролл «Филадельфия»" in texts(main.menu()))

        // a category with subcategories lists them; one opens its own product list
        tabs.getTabAt(2)!!.select()
        shop.waitUntil("the subcategories") { "Запечённые роллы" in texts(main.menu()) }
        // The first row is the subcategory awaited above.
        main.menu().getChildAt(0).performClick()
        shop.waitUntil("the subcategory's screen") { main.supportFragmentManager.fragments.any { it is CategoryProductsFragment } }
    }

    @Test
    fun storeScreenBadgeCountsTheCartAndLeadsToIt() {
        val main = shop.toMain()
        // Starts the store screen directly for store 1, without going through the stores tab.
        val store = shop.start(StoreActivity.createIntent(main, 1)) as StoreActivity
        val badge = store.findViewById<View>(R.id.layoutFabContainerGinzaShopActivity)
        shop.waitUntil("the menu") { "Ролл «Филадельфия»" in texts(store.menu()) }
        // The cart is empty, so the badge is hidden.
        assertFalse(badge.isShown)

        // Clicks the add button of the first row that has one; firstNotNullOf throws if no visible
        // row has it.
        store.menu().run { (0 until childCount).firstNotNullOf { getChildAt(it).findViewById<View>(R.id.buttonFirstAdd) } }.performClick()
        shop.waitUntil("the badge") { badge.isShown }
        // The badge's only text is the item count.
        assertEquals(listOf("1"), texts(badge))
        badge.performClick()
        // The badge finishes the screen with a result code for the screen that started it.
        assertTrue(store.isFinishing)
        assertEquals(386, shadowOf(store).resultCode)
    }

    @Test
    fun networkErrorOffersAReload() {
        val main = shop.toMain()
        val port = shop.server.port
        main.findViewById<AHBottomNavigation>(R.id.bottomNavigation).getViewAtPosition(1).performClick()
        shop.waitUntil("the stores tab") { "Суши-бар «Волна»" in texts(main) }
        // The server stops after the store list has loaded, so only the store's own request fails.
        shop.server.stop()
        main.findViewById<RecyclerView>(R.id.storeList).getChildAt(0).performClick()
        shop.waitUntil("the reload offer") { main.getString(R.string.update) in texts(main) }

        shop.server.start(port)
        // The retry is the snackbar's action button, found by Material's id in the window. ShopApp
        // resets Material's snackbar manager before each test, so this snackbar is not held back
        // by one from an earlier test.
        main.window.decorView.findViewById<View>(com.google.android.material.R.id.snackbar_action).performClick()
        shop.waitUntil("the store") { "Ролл «Филадельфия»" in texts(main.menu()) }
    }
}
