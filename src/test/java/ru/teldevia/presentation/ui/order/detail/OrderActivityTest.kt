/*
 * Drives the order detail screen end to end under Robolectric against the stub server that the
 * ShopApp rule holds. Each test logs in through the app's account interactor and places an order
 * through the app's own repositories. It then reaches the detail screen the way a user would: the
 * main screen's profile tab, then the order history, then a row. The order of steps matters,
 * because the history lists only orders the server already holds for the logged-in session. The
 * tests toggle favourites, download and reopen the receipt, stop and restart the server to reach
 * the error states, repeat an order into the cart, and pay an order that awaits payment.
 */
package ru.teldevia.presentation.ui.order.detail

import android.app.Activity
import android.content.Intent
import android.os.Environment
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import ru.teldevia.presentation.ui.cart.CartFragment
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import ru.teldevia.data.model.Address
import ru.teldevia.data.model.ProductRequest
import ru.teldevia.data.remote.requests.OrderRequest
import ru.teldevia.presentation.ui.main.MainActivity
import ru.teldevia.presentation.ui.order.list.OrdersActivity
import ru.teldevia.presentation.ui.payment.PaymentActivity
import ru.teldevia.testing.ShopApp
import java.io.File

/** Registers +7 900 123-45-67 (Ivan Petrov) through the app's own account calls with the code the server sent. */
internal fun ShopApp.login() = (app as MyApplication).applicationComponent.accountInteractor().run {
    // The code request must come first: it makes the stub server record the SMS code that smsCode
    // reads back on the next line, and the !! fails the test if no code was recorded for that
    // number.
    requestAuthCode(app.getString(R.string.salt), "79001234567").blockingGet()
    // After registration the app's stored session belongs to a registered server user, and the
    // tests later find that user by its registered flag.
    register("79001234567", server.smsCode("79001234567")!!, "Ivan", "Petrov", true).blockingGet()
}

/** Places an order through the app's repositories: a cash pickup, or a delivery paid online later. */
internal fun ShopApp.placeOrder(later: Boolean = false): Long {
    // This local app hides the rule's app property for the rest of the function, so every call
    // below goes through the application component.
    val app = (app as MyApplication).applicationComponent
    // The default order adds product 101 with quantity 3, and the later variant adds product 107
    // with quantity 5000. The returned cart object is reused below for the delivery address.
    val cart = app.basketManager().addProduct(ProductRequest(if (later) 107 else 101, if (later) 5000 else 3, null, null, 0, null, "test"))
        .blockingGet().data!!.cart
    // A delivery order needs an address, so it is set on the cart and saved with updateCart before
    // createOrder runs.
    if (later) {
        cart.address = Address(lat = 59.93, lng = 30.34, shortAddress = "Nevsky 1", address = "Nevsky prospekt, 1")
        app.basketManager().updateCart(cart).blockingGet()
    }
    // The pair of strings picks the order kind: pickup paid in cash by default, or delivery with
    // card_online_later when later is true, which the payment test relies on for its pay button.
    val request = OrderRequest(if (later) "delivery" else "pickup", if (later) "card_online_later" else "cash", null, null, 1,
        "79001234567", "Ivan", "Petrov", "", null, null, "ivan@mail.ru")
    // The server's order id is returned so tests can match order numbers, receipt file names and
    // payment extras against it.
    return app.internetHelper().createOrder(request).blockingGet().id
}

/** Jobs 36-38: an order's details (receipt, favourites), repeating it, paying for it. */
@RunWith(RobolectricTestRunner::class)
class OrderActivityTest {

    /**
     * JUnit makes a fresh test instance for each test, so every test gets its own app and stub
     * server.
     */
    @get:Rule
    val shop = ShopApp()

    /**
     * Kept as fields so the repeat test can hand activity results back up the chain from detail to
     * history to main.
     */
    private lateinit var main: MainActivity
    private lateinit var history: OrdersActivity

    /** Main screen → profile → history → the order in [row]. */
    private fun openOrder(row: Int = 0, beforeTap: () -> Unit = {}): OrderActivity {
        // Position 4 of the bottom navigation is the profile tab. The wait below is needed because
        // the history button exists only after that tab has been shown.
        main = shop.toMain()
        main.findViewById<AHBottomNavigation>(R.id.bottomNavigation).getViewAtPosition(4).performClick()
        shop.waitUntil("the profile") { main.findViewById<View>(R.id.btnHistory)?.isShown == true }
        main.findViewById<View>(R.id.btnHistory).performClick()
        history = shop.awaitNext("the order history") as OrdersActivity
        val list = history.findViewById<RecyclerView>(R.id.orderList)
        // findViewHolderForAdapterPosition returns null until the row is bound and laid out, so
        // the test waits for the row before tapping it.
        shop.waitUntil("the orders") { list.findViewHolderForAdapterPosition(row) != null }
        // beforeTap runs once the history has loaded but before the row is tapped, so a test can
        // stop the server and make only the detail request fail.
        beforeTap()
        list.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        return shop.awaitNext("the order") as OrderActivity
    }

    /**
     * Treats the order as loaded only when the state flipper shows child index 3; no text is
     * checked.
     */
    private fun OrderActivity.loaded() = binding.stateViewFlipper.displayedChild == 3

    /**
     * Matches by substring over every text ShopApp.texts collects from the activity, so a
     * formatted string such as an order number with a prefix still matches.
     */
    private fun AppCompatActivity.shows(text: String) = ShopApp.texts(this).any { it.contains(text) }

    @Test
    fun detailShowsTheOrderAndTogglesFavourites() {
        shop.login()
        val id = shop.placeOrder()
        val detail = openOrder()
        shop.waitUntil("the order") { detail.loaded() }
        listOf(shop.app.getString(R.string.full_order_number, id), "Суши-бар «Волна»", "Ролл «Филадельфия»", "Cash",
            shop.app.getString(R.string.repeat_order)).forEach { assertTrue(it, detail.shows(it)) }
        // Only the digits are compared, so the currency sign and separators in the formatted total
        // do not affect the check against 1458.
        assertEquals("1458", detail.binding.textViewTotalPrice.text.toString().filter(Char::isDigit))

        // The first registered server user is the one login created; its favourites set is read
        // directly from server state.
        val user = shop.server.state.users.values.first { it.registered }
        // The heart is looked up again on every call because the list can rebind its rows after a
        // toggle, which would leave a stored ImageView pointing at a stale row.
        val heart = { detail.findViewById<RecyclerView>(R.id.productList).findViewHolderForAdapterPosition(0)?.itemView?.findViewById<ImageView>(R.id.imageFavorite) }
        heart()!!.performClick()
        // Waits for both the server-side favourite (product 101) and the row's icon, checked
        // through the resource id Robolectric recorded for the drawable.
        shop.waitUntil("the favourite added") { 101L in user.favorites && heart()?.drawable?.let { shadowOf(it).createdFromResId } == R.drawable.ic_like_active_black }
        heart()!!.performClick()
        shop.waitUntil("the favourite removed") { user.favorites.isEmpty() }
    }

    @Test
    fun receiptIsDownloadedWrittenAndOpened() {
        shop.login()
        val id = shop.placeOrder()
        val detail = openOrder()
        shop.waitUntil("the order") { detail.loaded() }
        // The receipt is expected in the app's external documents directory and named after the
        // order id.
        val file = File(detail.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "receipt_$id.pdf")
        val check = detail.binding.flipperCheck
        assertTrue(check.isShown)

        // The port is saved so the server can restart on the same port the app's client already
        // points at.
        val port = shop.server.port
        shop.server.stop()
        detail.binding.btnCheck.performClick()
        // A failed download shows the connection error and puts the flipper back on child 0. The
        // next assertion checks that no file was left behind.
        shop.waitUntil("the failed download") { check.displayedChild == 0 && detail.shows("Failed to connect") }
        assertFalse(file.exists())

        shop.server.start(port)
        detail.binding.btnCheck.performClick()
        // peekNextStartedActivity only waits for the start, and nextStartedActivity then takes it
        // off the queue, so the check after the second click sees only the new start.
        shop.waitUntil("the receipt opened") { shadowOf(detail).peekNextStartedActivity() != null }
        val view = shadowOf(detail).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("application/pdf", view.type)
        // The file is shared through the app's FileProvider authority under its documents path,
        // not as a file URI.
        assertEquals("content://ru.teldevia.fileprovider/documents/receipt_$id.pdf", view.data.toString())
        assertTrue(file.readText().contains("Receipt: order $id"))

        // written once: opened again from the file, without the network
        shop.server.stop()
        detail.binding.btnCheck.performClick()
        // The check runs straight after the click with no wait, and the server is down, so the
        // viewer must be started from the stored file.
        assertEquals(view.data, shadowOf(detail).nextStartedActivity.data)
    }

    @Test
    fun detailLoadErrorsOfferRetry() {
        shop.login()
        val id = shop.placeOrder()
        val port = shop.server.port
        // The server is stopped after the history has loaded, so only the detail request hits the
        // no-internet state.
        val detail = openOrder { shop.server.stop() }
        shop.waitUntil("the no-internet state") { detail.shows(shop.app.getString(R.string.error_internet)) }
        shop.server.start(port)
        // The retry button re-runs the detail load once the server is back.
        detail.findViewById<View>(R.id.textAsButtonError).performClick()
        shop.waitUntil("the order") { detail.loaded() }

        // the order is gone from the server: its API error, with the server's words
        shop.server.state.orders.clear()
        // The history list is not reloaded, so its first row still opens a new detail screen for
        // the order the server just dropped.
        history.findViewById<RecyclerView>(R.id.orderList).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val again = shop.awaitNext("the order again") as OrderActivity
        shop.waitUntil("the API error") { again.shows("Order not found") }
        // The order number stays on screen even though loading that order failed.
        assertTrue(again.shows(shop.app.getString(R.string.full_order_number, id)))
        assertTrue(again.findViewById<View>(R.id.textAsButtonError).hasOnClickListeners())
    }

    @Test
    fun repeatPutsTheOrderInTheCartAndOpensTheCartTab() {
        shop.login()
        shop.placeOrder()
        val detail = openOrder()
        shop.waitUntil("the order") { detail.loaded() }
        val port = shop.server.port
        // With the server down, repeating shows a snackbar and the screen stays open. The wait for
        // the snackbar to disappear makes sure it has gone before the next attempt.
        shop.server.stop()
        detail.binding.buttonOrderDetailRepeat.performClick()
        shop.waitUntil("the no-internet snackbar") { detail.shows(shop.app.getString(R.string.error_no_internet_message)) }
        assertFalse(detail.isFinishing)
        shop.waitUntil("the snackbar gone") { !detail.shows(shop.app.getString(R.string.error_no_internet_message)) }

        shop.server.start(port)
        detail.binding.buttonOrderDetailRepeat.performClick()
        shop.waitUntil("the repeat") { detail.isFinishing }
        // A successful repeat finishes the detail screen with result code 777.
        assertEquals(777, shadowOf(detail).resultCode)
        val lines = shop.server.state.users.values.first { it.registered }.cart.lines
        // The server cart holds exactly one line, product 101 with quantity 3, which is the line
        // placeOrder ordered.
        assertEquals(listOf(101L to 3L), lines.map { it.productId to it.quantity })

        // Robolectric does not pass results between activities on its own. The test hands 777 to
        // the history, which finishes, and then hands the history's own result code to main.
        shadowOf(history).receiveResult(detail.intent, 777, null)
        assertTrue(history.isFinishing)
        shadowOf(main).receiveResult(history.intent, shadowOf(history).resultCode, null)
        shop.waitUntil("the snackbar and the cart tab") {
            main.shows(shop.app.getString(R.string.order_add_to_cart)) && main.supportFragmentManager.fragments.any { it is CartFragment }
        }
    }

    @Test
    fun anOrderAwaitingPaymentIsPaidWithAChosenCard() {
        shop.login()
        (shop.app as MyApplication).applicationComponent.basketManager().addProduct(ProductRequest(109, 3, null, null, 0, null, "test")).blockingGet()
        val id = shop.placeOrder(later = true)
        val detail = openOrder()
        shop.waitUntil("the order") { detail.loaded() }
        assertTrue(detail.shows(shop.app.resources.getQuantityString(R.plurals.products, 4, 4))) // 3 milk and one weighed line
        // An order that awaits payment reuses the repeat button as the pay button and hides both
        // rating and receipt.
        assertEquals(shop.app.getString(R.string.pay_order), detail.binding.buttonOrderDetailRepeat.text.toString())
        assertFalse(detail.binding.btnRate.isShown)
        assertFalse(detail.binding.flipperCheck.isShown)

        // Paying opens a dialog with a card list. The wait covers three entries and a bound row at
        // position 2.
        detail.binding.buttonOrderDetailRepeat.performClick()
        val sheet = ShadowDialog.getLatestDialog()
        val cards = sheet.findViewById<RecyclerView>(R.id.recyclerCard)
        shop.waitUntil("the cards") { cards.adapter?.itemCount == 3 && cards.findViewHolderForAdapterPosition(2) != null }
        val user = shop.server.state.users.values.first { it.registered }
        assertTrue(ShopApp.texts(sheet.window!!.decorView).any { it.contains(user.cards[1].number.takeLast(4)) })
        // The card list is offset by one from the user's saved cards: position 2 maps to cards[1],
        // which the extras check below confirms, and position 0 is the new-card entry.
        cards.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        sheet.findViewById<View>(R.id.buttonContinue).performClick()
        // The payment screen is started for a result with request code 5 and carries the order id
        // and the chosen card's id as extras.
        val pay = shadowOf(detail).nextStartedActivityForResult
        assertEquals(PaymentActivity::class.java.name, pay.intent.component!!.className)
        assertEquals(5, pay.requestCode)
        assertEquals(id, pay.intent.getLongExtra("extra_order_id", 0))
        assertEquals(user.cards[1].id, pay.intent.getLongExtra("extra_card_id", 0))

        // a new card: no card id
        cards.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        sheet.findViewById<View>(R.id.buttonContinue).performClick()
        // For a new card the intent has no extra_card_id at all, not a zero value.
        assertNull(shadowOf(detail).nextStartedActivityForResult.intent.extras!!.get("extra_card_id"))

        // The dialog stays open until the payment result comes back. RESULT_OK then closes it and
        // makes the screen reload the order.
        shadowOf(detail).receiveResult(pay.intent, Activity.RESULT_OK, null)
        assertFalse(sheet.isShowing)
        shop.waitUntil("the order reloaded") { detail.loaded() }
    }
}
