/*
 * Covers the payment screen, which shows the card page in a WebView. It is reached by checking out
 * a product that is paid online, through the checkout helper from the make-order tests. The
 * success link, intercepted by the page's WebViewClient, makes the payment screen finish with
 * RESULT_OK, and the test hands that result to checkout by hand. Going back asks whether to delete
 * the order. A failure link delivered as a new intent deletes the order and finishes with code
 * 666. A stopped server gives a no-connection state whose retry loads the page again.
 */
package ru.teldevia.presentation.ui.payment

import android.app.Activity
import android.webkit.WebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.teldevia.R
import ru.teldevia.presentation.ui.makeorder.MakeOrderActivity
import ru.teldevia.presentation.ui.makeorder.checkout
import ru.teldevia.presentation.ui.makeorder.localTimeAt
import ru.teldevia.testing.ShopApp

@RunWith(RobolectricTestRunner::class)
class PaymentActivityTest {
    @get:Rule
    val shop = ShopApp()

    /** A bouquet (the flower shop takes online cards only) ordered for delivery: checkout opens the card page. */
    private fun orderOnline(beforePage: () -> Unit = {}): Pair<MakeOrderActivity, PaymentActivity> {
        localTimeAt(12)
        val (_, checkout) = shop.checkout(111)
        checkout.binding.run {
            // The delivery fields and the email are filled before ordering, and the email gets the
            // same kind of address as in the other order tests.
            editTextEntrance.setText("2"); editTextFloor.setText("5"); editTextFlat.setText("17")
            editTextEmailPayment.setText("ivan@mail.ru")
            btnMakeOrder.performClick()
        }
        // Waits until the server holds the order before beforePage runs, so a test can stop the
        // server after the order exists but before the card page loads.
        shop.waitUntil("the order") { shop.server.state.orders.isNotEmpty() }
        beforePage()
        return checkout to shop.awaitNext("the card page") as PaymentActivity
    }

    /**
     * The WebView is taken as the swipe layout's last child rather than found by id.
     */
    private val PaymentActivity.web get() = binding.swipeRefreshLayout.getChildAt(binding.swipeRefreshLayout.childCount - 1) as WebView
    private val PaymentActivity.page get() = shadowOf(web)

    @Test
    fun paysOnlineByCard() {
        val (checkout, payment) = orderOnline()
        val order = shop.server.state.orders.single()
        // Checkout creates the order with online card payment and marks it as needing payment.
        assertEquals(listOf("card_online", true), listOf(order.paymentType, order.paymentRequired))
        // The card page address is built from the server's base URL, pay/stub/ and the order id.
        shop.waitUntil("the card page") { payment.page.lastLoadedUrl == "${shop.server.baseUrl}pay/stub/${order.id}" }

        // the bank's page sends the browser to the shop's success link
        assertTrue(payment.page.webViewClient.shouldOverrideUrlLoading(payment.web, "https://shop.example/pay/success"))
        assertEquals(Activity.RESULT_OK, shadowOf(payment).resultCode)
        // Once it has the payment result, checkout sets its own RESULT_OK with the order attached,
        // which getOrder reads back.
        shadowOf(checkout).receiveResult(shadowOf(checkout).nextStartedActivityForResult.intent, Activity.RESULT_OK, null)
        assertEquals(Activity.RESULT_OK, shadowOf(checkout).resultCode)
        assertEquals(order.id, MakeOrderActivity.getOrder(shadowOf(checkout).resultIntent)!!.id)
    }

    @Test
    fun leavingThePageCancelsTheOrder() {
        val (checkout, payment) = orderOnline()
        shop.waitUntil("the card page") { payment.page.lastLoadedUrl != null }
        payment.onBackPressed()
        val ask = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertTrue(ShopApp.texts(ask.window!!.decorView).contains(payment.getString(R.string.dialog_payment_delete_order_title)))
        // The negative button keeps both the order on the server and the payment screen.
        ask.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick()
        assertEquals(1, shop.server.state.orders.size)
        assertTrue(!payment.isFinishing)

        // a failed payment: the bank sends the shop's failure link back to the app
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(
            payment, android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse("https://shop.example/pay/failure")))
        shop.waitUntil("the order deleted") { shop.server.state.orders.isEmpty() && payment.isFinishing }
        // A failure finishes the payment screen with code 666, and checkout, given that code,
        // shows the card payment error text.
        assertEquals(666, shadowOf(payment).resultCode)
        shadowOf(checkout).receiveResult(shadowOf(checkout).nextStartedActivityForResult.intent, 666, null)
        shop.waitUntil("the failure message") { ShopApp.texts(checkout).contains(checkout.getString(R.string.online_card_payment_error)) }
    }

    @Test
    fun lostConnectionOffersRetry() {
        val port = shop.server.port
        // The server stops after the order exists, so only the card page fails to load.
        val (_, payment) = orderOnline { shop.server.stop() }
        shop.waitUntil("the no-connection state") { ShopApp.texts(payment).contains(payment.getString(R.string.error_internet)) }
        shop.server.start(port)
        payment.binding.stateViewFlipper.textAsButtonError.performClick()
        shop.waitUntil("the card page") { payment.page.lastLoadedUrl?.contains("pay/stub/") == true }
    }
}
