/*
 * Covers global search, opened from the stores tab's search button. Typing alone brings
 * suggestions, while submitting with the IME search action runs the search. The results are split
 * into food, store and flower lists, chosen through a row of titles. The helpers look only at
 * children that are laid out, so a tall screen qualifier lets more rows lay out at once. Each
 * search is remembered and offered again as a recent query the next time the search opens.
 */
package ru.teldevia.presentation.ui.search

import android.app.Activity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.teldevia.R
import ru.teldevia.presentation.ui.store.detail.StoreActivity
import ru.teldevia.testing.ShopApp
import ru.teldevia.testing.ShopApp.Companion.texts
import stub.backend.SeedProduct

/** Global search from the stores tab: dishes, restaurants and flowers by name, with the recent queries. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp")
class SearchActivityTest {

    @get:Rule val shop = ShopApp()

    private fun openSearch(): SearchActivity {
        val main = shop.toMain()
        // Position 1 of the bottom navigation is the stores tab. The search button is pressed only
        // once a store's name has appeared there.
        main.findViewById<AHBottomNavigation>(R.id.bottomNavigation).getViewAtPosition(1).performClick()
        shop.waitUntil("the stores tab") { "Суши-бар «Волна»" in texts(main) }
        main.findViewById<View>(R.id.btnSearch).performClick()
        return shop.awaitNext("the search") as SearchActivity
    }

    private fun Activity.list(id: Int) = findViewById<RecyclerView>(id)

    private fun RecyclerView.click(text: String) {
        // Only attached children are searched, so the wait runs until some laid-out row contains
        // the text, and then the first such row is clicked.
        shop.waitUntil(text) { (0 until childCount).any { text in texts(getChildAt(it)) } }
        (0 until childCount).map(::getChildAt).first { text in texts(it) }.performClick()
    }

    private fun SearchActivity.search(query: String) {
        findViewById<EditText>(R.id.editTextSearch).run { setText(query); onEditorAction(EditorInfo.IME_ACTION_SEARCH) }
    }

    @Test
    fun searchFindsDishesRestaurantsAndFlowersAndRemembersTheQuery() {
        val search = openSearch()
        search.findViewById<EditText>(R.id.editTextSearch).setText("ро")
        shop.waitUntil("the suggestions") { "Ролл с огурцом" in texts(search.list(R.id.recyclerViewSuggestions)) }

        search.search("ро")
        shop.waitUntil("the dishes") { "Ролл с огурцом" in texts(search.list(R.id.recyclerViewProductsFood)) }
        assertTrue("a grocery store's goods are among them", "Сыр «Российский»" in texts(search.list(R.id.recyclerViewProductsFood)))
        // Flowers are not mixed into the food results until their own title is chosen.
        assertFalse("Букет из 15 роз" in texts(search))
        search.list(R.id.recyclerViewTitles).click("Restaurants")
        shop.waitUntil("the restaurants") { "Суши-бар «Волна»" in texts(search.list(R.id.recyclerViewStores)) }
        search.list(R.id.recyclerViewTitles).click("Flowers")
        shop.waitUntil("the flowers") { "Букет из 15 роз" in texts(search.list(R.id.recyclerViewProductsFlowers)) }

        // a restaurant found opens its store
        search.list(R.id.recyclerViewTitles).click("Restaurants")
        search.list(R.id.recyclerViewStores).click("Суши-бар «Волна»")
        val store = shop.awaitNext("the store") as StoreActivity
        shop.waitUntil("the store's menu") { "Ролл «Филадельфия»" in texts(store) }

        // the next search starts from the recent queries
        val again = shop.start(SearchActivity.newIntent(shop.app)) as SearchActivity
        shop.waitUntil("the recent queries") { "ро" in texts(again.list(R.id.recyclerViewInquiries)) }
        again.list(R.id.recyclerViewInquiries).click("ро")
        shop.waitUntil("the dishes again") { "Ролл с огурцом" in texts(again.list(R.id.recyclerViewProductsFood)) }
    }

    @Test
    fun moreDishesComePageByPageWithoutRepeats() {
        // The seed list is declared read-only, so it is cast to a mutable list to add twelve
        // matching dishes.
        @Suppress("UNCHECKED_CAST")
        (shop.server.state.seed.products as MutableList<SeedProduct>)
            .addAll((1..12).map { SeedProduct(id = 300L + it, storeId = 1, title = "Ролл №$it", categories = listOf(1), price = 10000) })
        val search = openSearch()
        search.search("ролл")
        val dishes = search.list(R.id.recyclerViewProductsFood)
        shop.waitUntil("the first page") { "Ролл с огурцом" in texts(dishes) }
        dishes.scrollToPosition(9)
        // Scrolling to row 9 requests the next page. The three seeded dishes that match plus the
        // twelve added ones give 15.
        shop.waitUntil("the second page") { dishes.adapter!!.itemCount >= 15 }
        dishes.scrollToPosition(14)
        shop.waitUntil("the last dish") { "Ролл №12" in texts(dishes) }
        // Exactly 15 items means no dish was repeated across pages.
        assertEquals(15, dishes.adapter!!.itemCount)
    }

    @Test
    fun nothingFoundShowsTheEmptyStateAndANetworkErrorOffersARetry() {
        val search = openSearch()
        search.findViewById<EditText>(R.id.editTextSearch).setText("щщщ")
        // Text that matches nothing shows the empty state without a submit.
        shop.waitUntil("the empty state") { search.findViewById<View>(R.id.nestedScrollViewEmptyWrap).isShown }

        val port = shop.server.port
        shop.server.stop()
        search.search("ролл")
        shop.waitUntil("no internet") { search.getString(R.string.error_internet) in texts(search) }
        shop.server.start(port)
        // After the server restarts, the retry button re-runs the failed search.
        search.findViewById<View>(R.id.textAsButtonError).performClick()
        shop.waitUntil("the dishes") { "Ролл с огурцом" in texts(search.list(R.id.recyclerViewProductsFood)) }
    }
}
