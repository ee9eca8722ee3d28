/*
 * Robolectric tests of the information list opened from the profile. Page screens are opened by
 * tapping list positions. One test checks that the list shows every seeded page title, that one
 * page loads its description as inline data and that another loads its link. The other adds a page
 * with an empty link and description and stops the server to get the list's network error. After a
 * retry, that page shows the error title and loads nothing.
 */
package ru.teldevia.presentation.ui.information

import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import app.profile.ProfileFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.teldevia.R
import ru.teldevia.presentation.ui.informationpage.InformationPageActivity
import ru.teldevia.presentation.views.StateViewFlipper
import ru.teldevia.testing.ShopApp
import stub.backend.obj

@RunWith(RobolectricTestRunner::class)
class InformationActivityTest {
    @get:Rule val shop = ShopApp()

    private fun open(): InformationActivity {
        val main = shop.toMain()
        main.binding.bottomNavigation.getViewAtPosition(4).performClick()
        shop.waitUntil("the profile tab") { main.supportFragmentManager.fragments.any { it is ProfileFragment } }
        // single() expects exactly one ProfileFragment among the attached fragments.
        main.supportFragmentManager.fragments.filterIsInstance<ProfileFragment>().single().binding.btnInformation.performClick()
        return shop.awaitNext() as InformationActivity
    }

    /** Taps the page at [i] in the list and returns the page screen the app opened. */
    private fun InformationActivity.page(i: Int): InformationPageActivity {
        val list = findViewById<RecyclerView>(R.id.recyclerViewInformation)
        // Waits until the row at i is bound; otherwise the !! below throws.
        shop.waitUntil("the pages") { list.findViewHolderForAdapterPosition(i) != null }
        list.findViewHolderForAdapterPosition(i)!!.itemView.performClick()
        return shop.awaitNext("the page") as InformationPageActivity
    }

    @Test
    fun readsThePagesAndOneOfThem() {
        val screen = open()
        // The expected titles come from the server's seed, so the check follows whatever pages are
        // seeded.
        shop.waitUntil("the list") { ShopApp.texts(screen).containsAll(shop.server.state.seed.pages.map { it.get("title").asString }) }
        val about = shadowOf(screen.page(0).findViewById<WebView>(R.id.webViewInformationPage))
        // Page 0 loads its description as HTML data through loadDataWithBaseURL.
        shop.waitUntil("the page text") { about.lastLoadDataWithBaseURL?.data?.contains("Доставка из ресторанов") == true }
        val terms = shadowOf(screen.page(2).findViewById<WebView>(R.id.webViewInformationPage))
        // Page 2 loads its link as a URL instead.
        shop.waitUntil("the page link") { terms.lastLoadedUrl == "https://shop.example/terms" }
    }

    @Test
    fun aPageWithNothingToShowIsNotFoundAndTheListRetriesAfterANetworkError() {
        (shop.server.state.seed.pages as MutableList).add(obj("id" to 4, "title" to "Empty", "slug" to "empty", "link" to "", "description" to ""))
        val main = shop.toMain()
        main.binding.bottomNavigation.getViewAtPosition(4).performClick()
        shop.waitUntil("the profile tab") { main.supportFragmentManager.fragments.any { it is ProfileFragment } }
        val port = shop.server.port
        // The server stops after the profile is shown but before the information list is
        // requested.
        shop.server.stop()
        main.supportFragmentManager.fragments.filterIsInstance<ProfileFragment>().single().binding.btnInformation.performClick()
        val screen = shop.awaitNext() as InformationActivity
        val flipper = screen.findViewById<StateViewFlipper>(R.id.stateViewFlipperInformation)
        shop.waitUntil("network error") { ShopApp.texts(flipper).contains(screen.getString(R.string.error_internet)) }
        shop.server.start(port)
        flipper.textAsButtonError.performClick()
        // Position 3 is the page appended above.
        val empty = screen.page(3)
        shop.waitUntil("not found") { ShopApp.texts(empty).contains(empty.getString(R.string.error_title)) }
        // The empty page never loaded any inline data into its WebView.
        assertEquals(null, shadowOf(empty.findViewById<WebView>(R.id.webViewInformationPage)).lastLoadDataWithBaseURL)
    }
}
