/*
 * Walks from the stores tab into the first store, then its third menu tab, then its first
 * subcategory, and checks the products listed there. It also checks that the inline search narrows
 * that list and that the search button covers one store only. Extra seed stores and products are
 * added before the app starts so each case has something to include or exclude. The h1200dp
 * qualifier gives a tall screen, so more rows are laid out and can be found by text.
 */
package categoryproducts

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.teldevia.R
import ru.teldevia.presentation.ui.main.MainActivity
import ru.teldevia.presentation.ui.search.SearchActivity
import ru.teldevia.testing.ShopApp
import ru.teldevia.testing.ShopApp.Companion.texts
import stub.backend.SeedProduct
import stub.backend.SeedStore

/** One subcategory's products, its inline search, and the search of the whole store it opens. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp")
class CategoryProductsFragmentTest {

    @get:Rule val shop = ShopApp()

    // stores tab → the sushi bar → "Роллы" → its subcategory "Запечённые роллы"
    private fun MainActivity.openBakedRolls(beforeTap: () -> Unit = {}) {
        findViewById<AHBottomNavigation>(R.id.bottomNavigation).getViewAtPosition(1).performClick()
        shop.waitUntil("the stores tab") { "Суши-бар «Волна»" in texts(this) }
        // The first row of the store list is the sushi bar the previous wait looked for.
        findViewById<RecyclerView>(R.id.storeList).getChildAt(0).performClick()
        // Six tabs means the store's menu has loaded, and only then can tab 2 be selected.
        shop.waitUntil("the store") { findViewById<TabLayout>(R.id.tabLayoutMenu)?.tabCount == 6 }
        findViewById<TabLayout>(R.id.tabLayoutMenu).getTabAt(2)!!.select()
        shop.waitUntil("the subcategories") { "Запечённые роллы" in texts(this) }
        // The hook runs just before the subcategory tap, so a caller can break the network for
        // exactly that request.
        beforeTap()
        // At this point productList holds the subcategories, so its first child is the baked-rolls
        // subcategory.
        findViewById<RecyclerView>(R.id.productList).getChildAt(0).performClick()
    }

    @Test
    fun subcategoryListsItsProductsAndItsSearchButtonSearchesTheWholeStoreOnly() {
        @Suppress("UNCHECKED_CAST")
        (shop.server.state.seed.stores as MutableList<SeedStore>).add(SeedStore(id = 6, cityId = 1, type = "restaurant", title = "Роллы у дома"))
        @Suppress("UNCHECKED_CAST")
        (shop.server.state.seed.products as MutableList<SeedProduct>).add(SeedProduct(id = 201, storeId = 6, title = "Ролл «Калифорния»", categories = listOf(1), price = 30000))
        val main = shop.toMain()
        main.openBakedRolls()
        shop.waitUntil("the baked rolls") { "Запечённый ролл с лососем" in texts(main) }
        // A roll outside the subcategory must not appear in the subcategory's list.
        assertFalse("Ролл «Филадельфия»" in texts(main))

        main.findViewById<View>(R.id.btnSearchProducts).performClick()
        val search = shop.awaitNext("the store search") as SearchActivity
        // Search is triggered through the IME action, as the keyboard's search key would trigger
        // it.
        search.findViewById<EditText>(R.id.editTextSearch).run { setText("ролл"); onEditorAction(EditorInfo.IME_ACTION_SEARCH) }
        val found = search.findViewById<RecyclerView>(R.id.recyclerViewProductsFood)
        shop.waitUntil("the store's rolls") { "Ролл с огурцом" in texts(found) }
        assertEquals(3, found.adapter!!.itemCount)
        // The other store's roll must be absent, which shows the search is limited to the opened
        // store.
        assertFalse("Ролл «Калифорния»" in texts(search))
    }

    @Test
    fun inlineSearchNarrowsTheListAndNothingFoundShowsTheEmptyState() {
        @Suppress("UNCHECKED_CAST")
        (shop.server.state.seed.products as MutableList<SeedProduct>).addAll(listOf("угрём", "крабом").mapIndexed { i, t ->
            SeedProduct(id = 202L + i, storeId = 1, title = "Запечённый ролл с $t", categories = listOf(2), price = 30000) })
        val main = shop.toMain()
        main.openBakedRolls()
        shop.waitUntil("the baked rolls") { "Запечённый ролл с лососем" in texts(main) }
        val field = main.findViewById<EditText>(R.id.editTextSearchProduct)
        // A query with no match must switch the list to the empty-search state.
        field.setText("щщщ")
        shop.waitUntil("the empty state") { main.getString(R.string.empty_search_title) in texts(main) }
        field.setText("лосос")
        // the next page follows the query: it adds nothing, and the paging row goes
        val list = (field.parent.parent as View).findViewById<RecyclerView>(R.id.productList)
        shop.waitUntil("the match alone") { "Запечённый ролл с лососем" in texts(list) && list.adapter!!.itemCount == 1 }
    }

    @Test
    fun networkErrorIsReportedInASnackbar() {
        val main = shop.toMain()
        // The server is stopped just before the subcategory tap, so only the product request
        // fails.
        main.openBakedRolls { shop.server.stop() }
        shop.waitUntil("the snackbar") { main.getString(R.string.error_no_internet_message) in texts(main) }
    }
}
