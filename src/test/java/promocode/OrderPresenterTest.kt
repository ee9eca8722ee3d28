/*
 * Drives the cart's promo-code sheet under Robolectric against the ShopApp stub backend. A
 * signed-in user's code is refused, then held to a minimum order, then applied, while a guest
 * finds the button disabled. Each test puts product 101 into the server-side cart before opening
 * the cart tab, so openCart can wait for that product's title. The sheet is reached as a child
 * fragment of CartFragment and driven through apply. Outcomes are read from the views and from the
 * server state, which is touched only inside synchronized blocks on that state object.
 */
package promocode

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
class OrderPresenterTest {

    @get:Rule
    val shop = ShopApp()

    @Test
    fun aPromoCodeIsCheckedAppliedAndShownOnTheCart() {
        val user = shop.signInWithCode() // before the start, as OrderActivityTest signs in: no guest request of the start lands after it
        val main = shop.toMain()
        // Runs under the same lock as the read of the promo below. The cart must hold the product
        // before it opens, or openCart's wait for the product title never ends.
        synchronized(shop.server.state) { shop.server.state.addToCart(user, obj("product_id" to 101)) }
        val cart = openCart(main)
        val button = cart.requireView().findViewById<TextView>(R.id.textViewPromocode)
        button.performClick()
        var sheet: OrderPresenter? = null
        // Polls because the sheet is added asynchronously after the click. Its view must exist
        // before requireView, which would otherwise throw.
        shop.waitUntil("the promo code sheet") { sheet = cart.childFragmentManager.fragments.filterIsInstance<OrderPresenter>().firstOrNull(); sheet?.view != null }
        val error = sheet!!.requireView().findViewById<TextView>(R.id.textViewPromocodeNotFound)

        apply(sheet!!, "SUMMER")
        shop.waitUntil("the server's refusal") { error.isShown && error.text.toString() == "Promo code not found" }
        // a code for orders from 1000 P
        apply(sheet!!, "minus300")
        shop.waitUntil("the server's condition") { error.isShown && error.text.toString() == "The promo code works for orders from 1000 ₽" }

        // The padded input ends up stored as "welcome10", so the surrounding spaces are dropped
        // before the server keeps it. The cart then shows the code upper-cased as "WELCOME10".
        apply(sheet!!, " welcome10 ")
        // The sheet closes only on success: after the two refusals it stayed open, which is why
        // the same sheet could be reused.
        shop.waitUntil("the sheet closed") { cart.childFragmentManager.fragments.none { it is OrderPresenter } }
        assertEquals("welcome10", synchronized(shop.server.state) { user.cart.promo })
        val applied = cart.requireView().findViewById<TextView>(R.id.textViewActivatedPromocode)
        shop.waitUntil("the applied code") { applied.isShown && applied.text.toString() == main.getString(R.string.activated_promocode_template, "WELCOME10") }
        // After a code is applied, the promo button's own text turns into the discount value, here
        // "10%".
        assertEquals(main.getString(R.string.activated_promocode_discount_value, "10%"), button.text.toString())
    }

    @Test
    fun guestsCannotApplyOne() {
        val main = shop.toMain()
        // With no sign-in, the cart belongs to the user the server maps to the stored guest token.
        synchronized(shop.server.state) { shop.server.state.addToCart(shop.server.state.userOf(PreferencesHelper(shop.app).guestToken), obj("product_id" to 101)) }
        val button = openCart(main).requireView().findViewById<TextView>(R.id.textViewPromocode)
        // Waits on the text because the disabled label replaces the default one only after the
        // cart loads.
        shop.waitUntil("the button") { button.text.toString() == main.getString(R.string.promocode_disabled_button) }
        assertFalse(button.isEnabled)
    }

    /**
     * setText replaces whatever the previous call typed, so codes tried in turn never run
     * together.
     */
    private fun apply(sheet: OrderPresenter, code: String) {
        sheet.requireView().findViewById<EditText>(R.id.editTextPromocode).setText(code)
        sheet.requireView().findViewById<View>(R.id.imagePromocodeApply).performClick()
    }

    private fun openCart(main: MainActivity): CartFragment {
        // Bottom-navigation position 2 is the tab that brings up CartFragment in the fragment
        // container.
        main.findViewById<AHBottomNavigation>(R.id.bottomNavigation).getViewAtPosition(2).performClick()
        var cart: CartFragment? = null
        shop.waitUntil("the cart") {
            cart = main.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as? CartFragment
            // Waits for the cart's content, not just the fragment, so views looked up afterwards
            // already hold loaded data.
            cart?.view?.let { ShopApp.texts(it).contains("Ролл «Филадельфия»") } == true
        }
        return cart!!
    }
}
