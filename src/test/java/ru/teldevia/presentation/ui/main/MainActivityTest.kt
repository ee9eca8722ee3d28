package ru.teldevia.presentation.ui.main

import android.app.Activity
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import app.favorites.FavoritesFragment
import app.home.HomeFragment
import app.profile.ProfileFragment
import app.welvemex.WelveMexFragment
import cart.OrderFormalizeBottomFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.teldevia.MyApplication
import ru.teldevia.R
import ru.teldevia.data.local.PreferencesHelper
import ru.teldevia.data.model.ProductRequest
import ru.teldevia.data.remote.requests.OrderRequest
import ru.teldevia.presentation.ui.cart.CartFragment
import ru.teldevia.presentation.ui.payment.PaymentActivity
import ru.teldevia.testing.ShopApp

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule val shop = ShopApp()

    /** Each bottom tab shows its screen with what it loaded; tapping the first tab again returns home. */
    @Test fun tabsShowTheirScreens() {
        val main = shop.toMain()
        val tabs = listOf(
            HomeFragment::class.java to "Суши-бар «Волна»", WelveMexFragment::class.java to "Суши-бар «Волна»",
            CartFragment::class.java to "Your cart is empty", FavoritesFragment::class.java to "No favorites yet",
            ProfileFragment::class.java to "Log in", HomeFragment::class.java to "Суши-бар «Волна»"
        )
        tabs.forEachIndexed { i, (screen, text) ->
            main.binding.bottomNavigation.getViewAtPosition(i % 5).performClick()
            shop.waitUntil("tab $i") { text in ShopApp.texts(main) }
            assertEquals(screen, main.supportFragmentManager.findFragmentById(R.id.fragmentContainer)!!.javaClass)
        }
    }

    /** A signed-in user with an order placed for online payment and never paid (what the server keeps unfinished). */
    private fun unpaidOrder(paymentType: String, productId: Long, storeId: Long, price: Long): Long {
        val component = (shop.app as MyApplication).applicationComponent
        val auth = component.accountInteractor()
        auth.logout().blockingGet()
        auth.requestAuthCode(shop.app.getString(R.string.salt), "79990001122").blockingGet()
        auth.register("79990001122", shop.server.smsCode("79990001122")!!, "Anna", "Ivanova", true).blockingGet()
        component.basketManager().addProduct(ProductRequest(productId, 1, null, "$storeId", price, null, "test")).blockingGet()
        val request = OrderRequest("pickup", paymentType, null, null, 1, "79990001122", "Anna", "Ivanova", "", null, null, "anna@example.com")
        PreferencesHelper(shop.app).run { isShownMainScreen = true; address = "Невский проспект, 1" }
        return component.internetHelper().createOrder(request).blockingGet().id
    }

    /** Starts the app and waits for the unfinished-order dialog over the main screen. */
    private fun unfinishedOrderDialog(): Pair<MainActivity, AlertDialog> {
        shop.launch()
        val main = shop.awaitNext("the main screen") as MainActivity
        shop.waitUntil("the unfinished-order dialog") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        return main to ShadowDialog.getLatestDialog() as AlertDialog
    }

    /** The dialog names the user, store and amount; paying opens the card payment page, and a payment made shows the order. */
    @Test fun unfinishedOrderPaidByCard() {
        val id = unpaidOrder("card_online", 101, 1, 54000)
        val (main, dialog) = unfinishedOrderDialog()
        val texts = ShopApp.texts(dialog.window!!.decorView).joinToString(" ")
        assertTrue(texts, "Anna" in texts && "Суши-бар «Волна»" in texts && "486" in texts) // 540 less 10% for pickup

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shop.waitUntil("the payment page") { shadowOf(shop.app).peekNextStartedActivity() != null }
        val payment = shadowOf(shop.app).nextStartedActivity
        assertEquals(PaymentActivity::class.java.name, payment.component!!.className)
        assertEquals(id, payment.getLongExtra("extra_order_id", -1))
        shadowOf(main).receiveResult(payment, Activity.RESULT_OK, null)
        shop.waitUntil("the order sheet") { main.supportFragmentManager.fragments.any { it is OrderFormalizeBottomFragment } }
    }

    /** Cancelling without the network says so and keeps the order; cancelling on the next start removes it. */
    @Test fun unfinishedOrderCancelled() {
        unpaidOrder("card_online", 101, 1, 54000)
        val port = shop.server.port
        val (main, dialog) = unfinishedOrderDialog()
        shop.server.stop()
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shop.waitUntil("the error") { main.getString(R.string.error_description) in ShopApp.texts(main) }
        assertEquals(1, shop.server.state.orders.size)

        shop.server.start(port)
        unfinishedOrderDialog().second.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shop.waitUntil("the order cancelled") { shop.server.state.orders.isEmpty() }
    }

    /** Paying a Google Pay order opens Google Pay's sheet, not the card page; the sheet cancelled cancels the order. */
    @Test fun unfinishedGooglePayOrderCancelledWithTheSheet() {
        unpaidOrder("google_pay", 111, 3, 350000)
        val (main, dialog) = unfinishedOrderDialog()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shop.waitUntil("the dialog closed") { !dialog.isShowing }
        assertNull(shadowOf(shop.app).nextStartedActivity)
        // Robolectric delivers no pending result, so the test hands back what the sheet returns (request 6)
        shadowOf(main).callOnActivityResult(6, Activity.RESULT_CANCELED, null)
        shop.waitUntil("the order cancelled") { shop.server.state.orders.isEmpty() }
    }
}
