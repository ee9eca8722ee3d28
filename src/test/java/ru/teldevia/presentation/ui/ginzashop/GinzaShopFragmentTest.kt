/*
 * Robolectric tests of the bonus-point shop, both inside MainActivity's profile tab and as a
 * standalone GinzaShopActivity. One test narrows the product list through the filter sheet's
 * nested number dialog, then opens the info page. Another adds a product and checks the cart
 * badge. The last reaches the no-internet state with the server stopped and reloads after a
 * restart.
 */
package ru.teldevia.presentation.ui.ginzashop

import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import ru.teldevia.R
import ru.teldevia.presentation.ui.main.MainActivity
import ru.teldevia.testing.ShopApp
import ru.teldevia.testing.ShopApp.Companion.texts

/** The bonus-point shop from the profile tab: its products, their price filter and its info page. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp")
class GinzaShopFragmentTest {

    @get:Rule val shop = ShopApp()

    /**
     * Position 4 is the profile tab. The shop button appears only after the profile fragment is
     * attached, hence the wait.
     */
    private fun MainActivity.openShop() {
        findViewById<AHBottomNavigation>(R.id.bottomNavigation).getViewAtPosition(4).performClick()
        shop.waitUntil("the profile") { findViewById<View>(R.id.btnGinzaShop) != null }
        findViewById<View>(R.id.btnGinzaShop).performClick()
    }

    private fun MainActivity.products() = findViewById<RecyclerView>(R.id.recyclerProducts)

    @Test
    fun shopListsItsProductsAndThePriceFilterNarrowsThem() {
        val main = shop.toMain()
        main.openShop()
        shop.waitUntil("the shop's products") { texts(main.products()).containsAll(listOf("Термокружка", "Плед")) }

        // "from" 2000 points: the 1500-point mug drops out
        val toolbar = main.findViewById<Toolbar>(R.id.toolbar)
        // The filter menu item only becomes visible once the shop has loaded.
        shop.waitUntil("the filter") { toolbar.menu.findItem(R.id.filter).isVisible }
        toolbar.menu.performIdentifierAction(R.id.filter, 0)
        // The sheet is kept in a variable because tapping "from" opens a second dialog, which
        // getLatestDialog then returns instead.
        val sheet = ShadowDialog.getLatestDialog()
        sheet.findViewById<View>(R.id.textFromNumber).performClick()
        ShadowDialog.getLatestDialog().run {
            findViewById<EditText>(R.id.editInputCount).setText("2000")
            findViewById<View>(R.id.buttonConfirm).performClick()
        }
        // Confirming the input dialog only sets the value; the sheet's own confirm applies the
        // filter.
        sheet.findViewById<View>(R.id.buttonConfirm).performClick()
        shop.waitUntil("the filtered list") { "Термокружка" !in texts(main.products()) && "Плед" in texts(main.products()) }

        toolbar.menu.performIdentifierAction(R.id.bonusInformation, 0)
        // The info page opens as a new activity, awaited by name.
        val info = shop.awaitNext("the shop's info page")
        shop.waitUntil("the info") { "Магазин подарков" in texts(info) }
    }

    @Test
    fun shopScreenBadgeCountsTheCartAndLeadsToIt() {
        val main = shop.toMain()
        // Starts the standalone shop screen directly with its own intent rather than through the
        // profile.
        val screen = shop.start(GinzaShopActivity.createIntent(main)) as GinzaShopActivity
        val list = screen.findViewById<RecyclerView>(R.id.recyclerProducts)
        val badge = screen.findViewById<View>(R.id.layoutFabContainerGinzaShopActivity)
        shop.waitUntil("the shop's products") { "Термокружка" in texts(list) }
        // The badge stays hidden while the cart is empty.
        assertFalse(badge.isShown)

        list.getChildAt(0).findViewById<View>(R.id.buttonFirstAdd).performClick()
        shop.waitUntil("the badge") { badge.isShown }
        // One added product makes the badge show "1".
        assertEquals(listOf("1"), texts(badge))
        badge.performClick()
        // The badge tap sets the activity result to 386; only that code is checked.
        assertEquals(386, shadowOf(screen).resultCode)
    }

    @Test
    fun networkErrorShowsTheNoInternetStateAndRetryLoads() {
        val main = shop.toMain()
        val port = shop.server.port
        shop.server.stop()
        main.openShop()
        shop.waitUntil("no internet") { main.getString(R.string.error_internet) in texts(main) }
        // The product list never loaded while the server was down.
        assertFalse("Плед" in texts(main))

        shop.server.start(port)
        main.findViewById<View>(R.id.textAsButtonError).performClick()
        shop.waitUntil("the shop's products") { "Плед" in texts(main.products()) }
    }
}
