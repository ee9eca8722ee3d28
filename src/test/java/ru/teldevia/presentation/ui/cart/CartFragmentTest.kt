/*
 * Robolectric tests of the cart tab in MainActivity against the stub backend. Helpers rewrite the
 * guest's or a signed-in user's server cart under a lock on the server state, open the cart
 * through the third bottom-navigation position, then tap rows, buttons and dialogs. Each step
 * waits until the server quantities and the shown texts agree, because requests and redraws finish
 * asynchronously. Network failures come from stopping the server and restarting it on the saved
 * port before tapping retry. The checkout test steps through login, points, an inactive product,
 * the minimal price and unchosen options before the order form opens.
 */
package ru.teldevia.presentation.ui.cart

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.home.HomeFragment
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import ru.teldevia.R
import ru.teldevia.data.local.PreferencesHelper
import ru.teldevia.presentation.ui.auth.enterPhone.AuthEnterPhoneActivity
import ru.teldevia.presentation.ui.main.MainActivity
import ru.teldevia.presentation.ui.makeorder.MakeOrderActivity
import ru.teldevia.presentation.ui.store.detail.StoreDetailFragment
import ru.teldevia.testing.ShopApp
import stub.backend.Line
import stub.backend.User
import stub.backend.obj

/**
 * The tall 2000dp screen lets the lists lay out every row at once, which row() and openCart rely
 * on because they only look at attached children.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class CartFragmentTest {

    @get:Rule
    val shop = ShopApp()

    @Test
    fun cartShowsItsItemsAndEditsThem() {
        val main = shop.toMain()
        // Filling happens before openCart, so the first cart load already sees product 101 ×2 and
        // product 102 ×1.
        fill(101L to 2L, 102L to 1L)
        val cart = openCart(main)
        // Uses the local texts(), so amounts formatted with no-break or narrow spaces match
        // plain-space literals such as "1 080 P".
        val texts = texts(cart.requireView())
        // Worked numbers: 1 080 P is the line for two of product 101 and 190 P is one of product
        // 102. The total checked next is 1 080 + 190 = 1 270.
        assertTrue(texts.toString(), texts.containsAll(listOf("Суши-бар «Волна»", "Ролл «Филадельфия»", "2 шт", "1 080 P", "Ролл с огурцом", "190 P")))
        assertTrue(texts.toString(), texts.contains("1 270"))

        row(cart, "Ролл «Филадельфия»").findViewById<View>(R.id.buttonProductAdd).performClick()
        // The server quantity and the "3 шт" label are checked together, since the server update
        // and the row redraw arrive separately.
        shop.waitUntil("three rolls") { quantities() == listOf(101L to 3L, 102L to 1L) && texts(cart.requireView()).contains("3 шт") }
        row(cart, "Ролл «Филадельфия»").findViewById<View>(R.id.buttonProductDecrease).performClick()
        shop.waitUntil("two rolls") { quantities() == listOf(101L to 2L, 102L to 1L) && texts(cart.requireView()).contains("2 шт") }
        row(cart, "Ролл с огурцом").findViewById<View>(R.id.buttonRemoveProduct).performClick()
        // quantities() keeps the server's line order, so removing product 102 leaves exactly [101
        // to 2].
        shop.waitUntil("the cucumber roll removed") { quantities() == listOf(101L to 2L) && !texts(cart.requireView()).contains("Ролл с огурцом") }

        // a recommendation goes into the cart
        val recommended = cart.requireView().findViewById<RecyclerView>(R.id.recyclerViewRecommended)
        shop.waitUntil("the recommendations") { ShopApp.texts(recommended).contains("Запечённый ролл с лососем") }
        // Taps the first attached recommendation. Its product, 103, is appended after 101 in the
        // server cart.
        recommended.getChildAt(0).findViewById<View>(R.id.buttonFirstAdd).performClick()
        shop.waitUntil("the recommendation added") { quantities() == listOf(101L to 2L, 103L to 1L) }

        // the store header leads to the store
        cart.requireView().findViewById<View>(R.id.viewRestaurantLayout).performClick()
        shop.waitUntil("the store") { main.supportFragmentManager.fragments.any { it is StoreDetailFragment } }
    }

    @Test
    fun emptyAndFailedCartsOfferAWayOn() {
        val main = shop.toMain()
        shop.waitUntil("the dashboard") { ShopApp.texts(main).contains("Ролл «Филадельфия»") }
        val port = shop.server.port
        shop.server.stop()
        // Passes loaded = false because, with the server down, the cart list never gets rows and
        // waiting for them would time out.
        var cart = openCart(main, loaded = false)
        val flipper = cart.requireView().findViewById<View>(R.id.flipper)
        shop.waitUntil("the network error") { ShopApp.texts(flipper).contains(main.getString(R.string.error_internet)) }

        shop.server.start(port)
        // The cart is refilled before the retry, so the reload shows a non-empty cart.
        fill(101L to 1L)
        flipper.findViewById<View>(R.id.textAsButtonError).performClick()
        shop.waitUntil("the cart after retry") { ShopApp.texts(flipper).contains("Ролл «Филадельфия»") }

        // Clears the server cart directly. The test then leaves and re-enters the tab, so a fresh
        // CartFragment loads the now-empty cart.
        synchronized(shop.server.state) { shop.server.state.clearCart(guest()) }
        main.findViewById<AHBottomNavigation>(R.id.bottomNavigation).getViewAtPosition(0).performClick()
        shop.waitUntil("the main tab") { main.supportFragmentManager.findFragmentById(R.id.fragmentContainer) is HomeFragment }
        cart = openCart(main, loaded = false)
        val empty = cart.requireView().findViewById<TextView>(R.id.textAsButtonEmpty)
        shop.waitUntil("the empty cart") { empty.isShown && ShopApp.texts(cart.requireView()).contains(main.getString(R.string.cart_empty_title)) }
        // The empty state's button leads back to the home tab.
        empty.performClick()
        shop.waitUntil("the main screen") { main.supportFragmentManager.findFragmentById(R.id.fragmentContainer) is HomeFragment }
    }

    @Test
    fun clearsTheWholeCartAfterAsking() {
        val main = shop.toMain()
        fill(101L to 2L, 102L to 1L)
        val cart = openCart(main)
        // Asking first: the clear request is only sent after the dialog's positive button.
        cart.requireView().findViewById<View>(R.id.textViewDropCart).performClick()
        var dialog: AlertDialog? = null
        shop.waitUntil("the question") { dialog = ShadowDialog.getLatestDialog() as AlertDialog?; dialog?.isShowing == true }
        assertTrue(ShopApp.texts(dialog!!.window!!.decorView).contains(main.getString(R.string.do_you_want_drop_cart_unauth)))
        val port = shop.server.port
        // The server stops while the dialog is open, so the confirmed clear fails and the error
        // state appears.
        shop.server.stop()
        dialog!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shop.waitUntil("the network error") { ShopApp.texts(cart.requireView()).contains(main.getString(R.string.error_internet)) }

        shop.server.start(port)
        cart.requireView().findViewById<View>(R.id.textAsButtonError).performClick()
        // After the retry the server cart is still intact, because the failed clear never reached
        // it.
        shop.waitUntil("the cart again") { ShopApp.texts(cart.requireView()).contains("Ролл с огурцом") }
        cart.requireView().findViewById<View>(R.id.textViewDropCart).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The second confirmation, with the server up, empties the server cart and shows the empty
        // title.
        shop.waitUntil("the empty cart") { quantities().isEmpty() && ShopApp.texts(cart.requireView()).contains(main.getString(R.string.cart_empty_title)) }
    }

    @Test
    fun checkoutAsksGuestsToLogInThenChecksTheCartInOrder() {
        val main = shop.toMain()
        fill(101L to 1L)
        var cart = openCart(main)
        var confirm = cart.requireView().findViewById<View>(R.id.buttonConfirmOrder)
        confirm.performClick()
        // For a guest, the confirm button starts the phone login for a result instead of the order
        // form.
        val login = shadowOf(main).nextStartedActivityForResult
        assertEquals(AuthEnterPhoneActivity::class.java.name, login.intent.component!!.className)

        val user = shop.signInWithCode()
        // Delivering RESULT_OK with login = true is what makes the cart reload as the signed-in
        // user.
        shadowOf(main).receiveResult(login.intent, Activity.RESULT_OK, Intent().putExtra("login", true))
        shop.waitUntil("the user's cart") { ShopApp.texts(cart.requireView()).contains("Ролл «Филадельфия»") }

        // shop goods cost more points than the user has
        refill(user, 113L to 1L)
        main.findViewById<AHBottomNavigation>(R.id.bottomNavigation).getViewAtPosition(0).performClick()
        shop.waitUntil("the main tab") { main.supportFragmentManager.findFragmentById(R.id.fragmentContainer) is HomeFragment }
        cart = openCart(main)
        shop.waitUntil("the shop cart with the user's points") { texts(cart.requireView()).containsAll(listOf("Термокружка", "300 G")) }
        confirm = cart.requireView().findViewById(R.id.buttonConfirmOrder)
        assertTrue(confirm.isShown)
        confirm.performClick()
        shop.waitUntil("not enough points") { snackbar(cart, R.string.min_order_points_message) }
        // an inactive product comes before the minimal order
        refill(user, 107L to 500L)
        // Appends a Line straight to the user's server cart, bypassing addToCart, next to the 500
        // units of product 107.
        user.cart.lines.add(Line(9001, 110, 100, emptyList(), null))
        confirm.performClick()
        shop.waitUntil("the inactive product") { snackbar(cart, R.string.error_is_not_active) }
        // No dialog is showing, so the inactive-product snackbar is reached before the
        // minimal-order check.
        assertNull(ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { ShopApp.texts(it.window!!.decorView) })
        // Refilling drops the appended line. 500 of product 107 then still falls under the 1 000 P
        // minimum shown in the dialog.
        refill(user, 107L to 500L)
        confirm.performClick()
        var dialog: android.app.Dialog? = null
        shop.waitUntil("the minimal order") { dialog = ShadowDialog.getLatestDialog(); dialog?.isShowing == true }
        assertTrue(texts(dialog!!.window!!.decorView).contains(main.getString(R.string.min_order_price_message, "1 000 P")))
        dialog!!.dismiss()
        // options still to choose
        refill(user, 101L to 1L, 106L to 1L)
        confirm.performClick()
        shop.waitUntil("the options to choose") { snackbar(cart, R.string.choose_options) && texts(cart.requireView()).contains(main.getString(R.string.error_modification, 1)) }
        refill(user, 101L to 1L)
        // Drains every recorded start (generateSequence stops at the first null) and checks none
        // is MakeOrderActivity. The final wait therefore only sees starts from the last tap.
        assertTrue(generateSequence { shadowOf(main).nextStartedActivity }.none { it.component!!.className == MakeOrderActivity::class.java.name })
        confirm.performClick()
        shop.waitUntil("the order form") {
            generateSequence { shadowOf(main).nextStartedActivity }.any { it.component!!.className == MakeOrderActivity::class.java.name }
        }
    }

    @Test
    fun afterLoginTheUserConfirmsTheirAge() {
        val main = shop.toMain()
        fill(101L to 1L)
        val cart = openCart(main)
        cart.requireView().findViewById<View>(R.id.buttonConfirmOrder).performClick()
        val login = shadowOf(main).nextStartedActivityForResult
        // adult = null leaves the age unanswered. No dialog appears until the login result reaches
        // the activity.
        val user = shop.signInWithCode(adult = null)
        assertNull(ShadowDialog.getLatestDialog())
        shadowOf(main).receiveResult(login.intent, Activity.RESULT_OK, Intent().putExtra("login", true))
        var dialog: AlertDialog? = null
        shop.waitUntil("the age question") { dialog = ShadowDialog.getLatestDialog() as AlertDialog?; dialog?.isShowing == true }
        assertTrue(ShopApp.texts(dialog!!.window!!.decorView).contains(main.getString(R.string.confirm_adult_dialog)))
        dialog!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The positive answer is sent to the server, which sets the user's adult flag to true.
        shop.waitUntil("the answer on the server") { user.adult == true }
    }

    /**
     * Searches the whole activity, since the snackbar text is not inside the fragment's view.
     */
    private fun snackbar(cart: CartFragment, text: Int) = ShopApp.texts(cart.requireActivity()).contains(cart.getString(text))

    /** Opens the cart tab and waits for its content. */
    private fun openCart(main: MainActivity, loaded: Boolean = true): CartFragment {
        // Position 2 of the bottom navigation is the cart tab.
        main.findViewById<AHBottomNavigation>(R.id.bottomNavigation).getViewAtPosition(2).performClick()
        var cart: CartFragment? = null
        shop.waitUntil("the cart") {
            cart = main.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as? CartFragment

            // With loaded = true, the wait also requires at least one attached cart row.
            cart?.view != null && (!loaded || cart!!.requireView().findViewById<RecyclerView>(R.id.recyclerViewCart).childCount > 0)
        }
        return cart!!
    }

    /** The cart row showing the product. */
    private fun row(cart: CartFragment, title: String): View {
        val list = cart.requireView().findViewById<RecyclerView>(R.id.recyclerViewCart)
        // first() throws NoSuchElementException when no attached row shows the title.
        return (0 until list.childCount).map { list.getChildAt(it) }.first { ShopApp.texts(it).contains(title) }
    }

    /** The visible texts, any kind of space as a plain one. */
    private fun texts(v: View) = ShopApp.texts(v).map { it.replace(Regex("[\\s\\u00a0\\u202f]"), " ") }

    /**
     * The guest token saved in preferences is how the server state finds the guest's user.
     */
    private fun guest() = shop.server.state.userOf(PreferencesHelper(shop.app).guestToken)

    /**
     * Locks the server state because the stub server changes it from its own threads.
     */
    private fun quantities() = synchronized(shop.server.state) { guest().cart.lines.map { it.productId to it.quantity } }

    /** What the guest put in the cart before (on the server). */
    private fun fill(vararg lines: Pair<Long, Long>) = refill(guest(), *lines)

    /**
     * Clearing first means the cart ends up holding exactly the listed lines, in the listed order.
     */
    private fun refill(user: User, vararg lines: Pair<Long, Long>) = synchronized(shop.server.state) {
        shop.server.state.clearCart(user)
        lines.forEach { (id, quantity) -> shop.server.state.addToCart(user, obj("product_id" to id, "quantity" to quantity)) }
    }
}
