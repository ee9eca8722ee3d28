/*
 * Puts a product with sauce options straight into the guest's server-side cart, then opens the
 * cart tab and that line's options sheet. Choices are made with the per-option "+" buttons and
 * saved. The options stored on the server's single cart line are read back under the state's lock
 * and compared, and whether the sheet closes or stays open depends on the save's outcome. The
 * h2000dp qualifier keeps the option rows laid out so they can be found by title.
 */
package productoptions

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.options.OptionsInfoFragment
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
import ru.teldevia.data.local.PreferencesHelper
import ru.teldevia.presentation.ui.cart.CartFragment
import ru.teldevia.presentation.ui.main.MainActivity
import ru.teldevia.testing.ShopApp
import stub.backend.obj

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class ProductOptionsBottomSheetTest {

    @get:Rule
    val shop = ShopApp()

    @Test
    fun chosenOptionsAreSavedAndTheSheetCloses() {
        val main = shop.toMain()
        // The line is added on the server before the cart tab opens, so the cart loads with it.
        synchronized(shop.server.state) { shop.server.state.addToCart(guest(), obj("product_id" to 106, "quantity" to 2)) }
        val cart = openCart(main)
        val sheet = openOptions(main, cart)
        val view = sheet.requireView()
        assertTrue(ShopApp.texts(view).containsAll(listOf("Соус", "Выберите соус для каждой порции", "Соевый", "Унаги", "Спайси")))
        // Once the options have loaded, the loading overlay must be hidden.
        assertFalse(view.findViewById<View>(R.id.viewLoadingOptionsBottomSheet).isShown)

        // what each option is
        view.findViewById<View>(R.id.imageViewOptionsInfo).performClick()
        shop.waitUntil("the options explained") {
            // The info sheet is a separate fragment on main, and it must list the option group and
            // each option.
            main.supportFragmentManager.fragments.filterIsInstance<OptionsInfoFragment>().firstOrNull()?.view
                ?.let { ShopApp.texts(it).containsAll(listOf("Соус", "Соевый", "Унаги", "Спайси")) } == true
        }
        // Dismissing the info sheet returns control to the options sheet underneath.
        main.supportFragmentManager.fragments.filterIsInstance<OptionsInfoFragment>().first().dismiss()

        option(view, "Соевый").findViewById<View>(R.id.buttonOptionIncrease).performClick()
        option(view, "Унаги").findViewById<View>(R.id.buttonOptionIncrease).performClick()
        view.findViewById<View>(R.id.buttonSaveOptions).performClick()
        // The two increased options count 1 and the untouched one 0.
        shop.waitUntil("the options on the server") { options() == mapOf("s1" to 1, "s2" to 1, "s3" to 0) }
        // After a successful save, no options sheet remains among main's fragments.
        shop.waitUntil("the sheet closed") { main.supportFragmentManager.fragments.none { it is ProductOptionsBottomSheet } }
    }

    @Test
    fun aFailedSaveKeepsTheSheetOpen() {
        val main = shop.toMain()
        synchronized(shop.server.state) { shop.server.state.addToCart(guest(), obj("product_id" to 106, "quantity" to 1)) }
        val sheet = openOptions(main, openCart(main))
        option(sheet.requireView(), "Спайси").findViewById<View>(R.id.buttonOptionIncrease).performClick()
        // The server stops after the choice is made, so only the save request fails.
        shop.server.stop()
        sheet.requireView().findViewById<View>(R.id.buttonSaveOptions).performClick()
        // The hidden loading view marks the failed request as finished.
        shop.waitUntil("the request over") { !sheet.requireView().findViewById<View>(R.id.viewLoadingOptionsBottomSheet).isShown }
        // After a failed save, the sheet stays added and its dialog keeps showing.
        assertTrue(sheet.isAdded && sheet.dialog!!.isShowing)
        // Nothing was stored, so the line's options are still empty.
        assertEquals(emptyMap<String, Int>(), options())
    }

    private fun guest() = shop.server.state.userOf(PreferencesHelper(shop.app).guestToken)

    /**
     * single requires the cart to hold exactly one line, and the options map is copied under the
     * lock.
     */
    private fun options() = synchronized(shop.server.state) { guest().cart.lines.single().options!!.toMap() }

    private fun option(sheet: View, title: String): View {
        val list = sheet.findViewById<RecyclerView>(R.id.recyclerViewOptions)
        // Only laid-out rows are searched, so the option must be on screen.
        return (0 until list.childCount).map { list.getChildAt(it) }.first { ShopApp.texts(it).contains(title) }
    }

    private fun openCart(main: MainActivity): CartFragment {
        // Position 2 of the bottom navigation is the cart tab.
        main.findViewById<AHBottomNavigation>(R.id.bottomNavigation).getViewAtPosition(2).performClick()
        var cart: CartFragment? = null
        shop.waitUntil("the cart") {
            cart = main.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as? CartFragment
            // The cart is ready once the fragment in fragmentContainer shows the seeded product.
            cart?.view?.let { ShopApp.texts(it).contains("Поке с лососем") } == true
        }
        return cart!!
    }

    /** Taps the options of the cart's item. */
    private fun openOptions(main: MainActivity, cart: CartFragment): ProductOptionsBottomSheet {
        // With a single line in the cart, the first options button belongs to that line.
        cart.requireView().findViewById<View>(R.id.buttonProductOptions).performClick()
        var sheet: ProductOptionsBottomSheet? = null
        shop.waitUntil("the options") {
            sheet = main.supportFragmentManager.fragments.filterIsInstance<ProductOptionsBottomSheet>().firstOrNull()
            sheet?.view != null
        }
        return sheet!!
    }
}
