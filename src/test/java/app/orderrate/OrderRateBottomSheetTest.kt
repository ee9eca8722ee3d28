/*
 * Covers rating an order through OrderRateBottomSheet, opened from the order details reached
 * through the profile's history, against the ShopApp test server. Helpers open the history, open
 * one order and wait for it to load, open the sheet once its tags are in, and run a whole rating
 * through the thank-you dialog. The tests check what the server stores for a review, that the
 * store prompt follows only a five and only once, how the history row shows a rating, and how
 * offline and server failures close the sheet or offer a retry.
 */
package app.orderrate

import android.app.Activity
import android.content.DialogInterface
import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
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
import ru.teldevia.R
import ru.teldevia.presentation.ui.order.detail.OrderActivity
import ru.teldevia.presentation.ui.order.list.OrdersActivity
import ru.teldevia.presentation.ui.order.detail.login
import ru.teldevia.presentation.ui.order.detail.placeOrder
import ru.teldevia.testing.ShopApp

/** Job 39: rating an order from its details, then the app in the store. */
@RunWith(RobolectricTestRunner::class)
class OrderRateBottomSheetTest {

    @get:Rule
    val shop = ShopApp()

    /**
     * Set by openHistory and read by row and openOrder, so openHistory has to run first in each
     * test.
     */
    private lateinit var history: OrdersActivity

    private fun openHistory() {
        val main = shop.toMain()
        main.findViewById<AHBottomNavigation>(R.id.bottomNavigation).getViewAtPosition(4).performClick()
        shop.waitUntil("the profile") { main.findViewById<View>(R.id.btnHistory)?.isShown == true }
        main.findViewById<View>(R.id.btnHistory).performClick()
        history = shop.awaitNext("the order history") as OrdersActivity
    }

    /**
     * Null until the list has laid out a view for position i, which is why callers scroll and wait
     * first.
     */
    private fun row(i: Int) = history.findViewById<RecyclerView>(R.id.orderList).findViewHolderForAdapterPosition(i)

    /** The order in history row [i], loaded. */
    private fun openOrder(i: Int): OrderActivity {
        history.findViewById<RecyclerView>(R.id.orderList).scrollToPosition(i)
        shop.waitUntil("the orders") { row(i) != null }
        row(i)!!.itemView.performClick()
        val detail = shop.awaitNext("the order") as OrderActivity
        shop.waitUntil("the order") { detail.binding.stateViewFlipper.displayedChild == 3 }
        return detail
    }

    /**
     * The sheet is looked up with its class's simple name as fragment tag; the result is null
     * while it is not added.
     */
    private fun OrderActivity.sheet() = supportFragmentManager.findFragmentByTag(OrderRateBottomSheet::class.java.simpleName) as OrderRateBottomSheet?

    /** The rate button, then the sheet once its order and tags are in. */
    private fun OrderActivity.openSheet(): OrderRateBottomSheet {
        binding.btnRate.performClick()
        // Waits for the sheet's main layout to be on screen and then separately for tag rows,
        // since the adapter can still be empty when the layout shows.
        shop.waitUntil("the rating sheet") { sheet()?.view?.findViewById<View>(R.id.linearLayoutMainWrap)?.isShown == true }
        val sheet = sheet()!!
        shop.waitUntil("the tags") { sheet.binding.recyclerViewCommentList.adapter!!.itemCount > 0 }
        return sheet
    }

    private fun dialog() = ShadowDialog.getLatestDialog() as? AlertDialog

    private fun AlertDialog.texts() = ShopApp.texts(window!!.decorView)

    /** Rates with [smile], then taps OK on the thank-you dialog; returns the dialog that follows, if any. */
    private fun OrderActivity.rate(smile: Int): AlertDialog? {
        val sheet = openSheet()
        sheet.requireView().findViewById<View>(smile).performClick()
        sheet.binding.btnRateOrder.performClick()
        shop.waitUntil("the thank-you dialog") { dialog()?.isShowing == true }
        val thanks = dialog()!!
        thanks.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shop.waitUntil { !thanks.isShowing }
        // After the thank-you dialog closes, a dialog still showing is the one that followed it,
        // such as the store prompt; otherwise null.
        return dialog()?.takeIf { it.isShowing }
    }

    @Test
    fun anOrderIsRatedWithTagsAndCommentThenTheAppInTheStore() {
        shop.login()
        val id = shop.placeOrder()
        openHistory()
        val detail = openOrder(0)
        val sheet = detail.openSheet()
        val tags = sheet.binding.recyclerViewCommentList
        assertEquals(shop.app.getString(R.string.order_rate_title_user, "Ivan"), sheet.binding.textViewOrderRateTitle.text.toString())
        assertFalse(sheet.binding.btnRateOrder.isEnabled)
        // Tags depend on the score: three at the start, two after a one-point smile, three again
        // after a five-point smile, and choosing a smile is what enables the rate button.
        assertEquals(3, tags.adapter!!.itemCount)

        sheet.binding.imageViewSmile1.performClick()
        assertEquals(2, tags.adapter!!.itemCount)
        sheet.binding.imageViewSmile5.performClick()
        assertEquals(3, tags.adapter!!.itemCount)
        assertTrue(sheet.binding.btnRateOrder.isEnabled)
        shop.waitUntil("the tag rows") { tags.findViewHolderForAdapterPosition(0) != null }
        tags.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        sheet.requireView().findViewById<EditText>(R.id.editTextComment).setText("Fast and hot")
        sheet.binding.btnRateOrder.performClick()

        shop.waitUntil("the thank-you dialog") { dialog()?.isShowing == true }
        // The review is read from the test server's stored order: the score, the comment and the
        // id of the tapped first tag.
        val review = shop.server.state.orders.first { it.id == id }.review!!
        assertEquals(5, review.get("rating").asInt)
        assertEquals("Fast and hot", review.get("comment").asString)
        assertEquals(listOf(1L), review.getAsJsonArray("ratingTags").map { it.asJsonObject.get("id").asLong })
        val thanks = dialog()!!
        thanks.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The prompt is a new dialog, so the wait is for the latest dialog to differ from the
        // thank-you one.
        shop.waitUntil("the store prompt") { dialog() != thanks }
        val prompt = dialog()!!
        assertTrue(prompt.texts().contains(shop.app.getString(R.string.rate_app_title, "Ivan")))
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Accepting the prompt starts an activity for the app's store page.
        shop.waitUntil("the store") { shadowOf(detail).peekNextStartedActivity() != null }
        assertEquals("market://details?id=ru.teldevia", shadowOf(detail).nextStartedActivity.data.toString())

        // rated once: the reloaded order leaves the button without a handler and goes back to the list
        shop.waitUntil("the order reloaded") { !detail.binding.btnRate.hasOnClickListeners() }
        // The detail finishes with RESULT_OK, and delivering that result to the history by hand
        // makes it rebind the row with the five-point emoji.
        assertEquals(Activity.RESULT_OK, shadowOf(detail).resultCode)
        shadowOf(history).receiveResult(detail.intent, Activity.RESULT_OK, shadowOf(detail).resultIntent)
        shop.waitUntil("the row rebound") { row(0) != null }
        val emoji = row(0)!!.itemView.findViewById<ImageView>(R.id.ratingImage).drawable
        assertEquals(R.drawable.img_clr_emo_sm_5, shadowOf(emoji).createdFromResId)
    }

    @Test
    fun theStorePromptComesOnlyForAFiveAndOnlyOnce() {
        shop.login()
        // Three orders; the history lists the newest first, so rows 0, 1 and 2 get 3, 5 and 5, and
        // the server's list reversed reads the same.
        repeat(3) { shop.placeOrder() }
        openHistory()
        // A three brings no prompt, the first five does, and a later five brings none even though
        // the prompt was declined.
        assertNull(openOrder(0).rate(R.id.imageViewSmile3))
        val prompt = openOrder(1).rate(R.id.imageViewSmile5)!!
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        assertNull(openOrder(2).rate(R.id.imageViewSmile5))
        assertEquals(listOf(3, 5, 5), shop.server.state.orders.reversed().map { it.review!!.get("rating").asInt })
    }

    @Test
    fun failuresCloseTheSheetOrOfferARetry() {
        shop.login()
        val id = shop.placeOrder()
        openHistory()
        val detail = openOrder(0)
        val connectivity = shop.app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val online = connectivity.activeNetworkInfo
        // With no active network the rate button shows the offline snackbar and no sheet is added.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        detail.binding.btnRate.performClick()
        shop.waitUntil("the offline snackbar") { ShopApp.texts(detail).contains(shop.app.getString(R.string.error_no_internet_message)) }
        assertNull(detail.sheet())
        shadowOf(connectivity).setActiveNetworkInfo(online)

        // the server is unreachable while the sheet loads: it closes
        val port = shop.server.port
        shop.server.stop()
        detail.binding.btnRate.performClick()
        shop.waitUntil("the sheet closed") { detail.sheet() == null }

        shop.server.start(port)
        val sheet = detail.openSheet()
        sheet.binding.imageViewSmile4.performClick()
        // The server goes down only after the sheet has loaded, so the failure hits the submit and
        // a retry dialog appears; restarting it before tapping retry lets the rating through with
        // the chosen score of 4.
        shop.server.stop()
        sheet.binding.btnRateOrder.performClick()
        shop.waitUntil("the retry dialog") { dialog()?.texts()?.contains(shop.app.getString(R.string.error_title)) == true }
        shop.server.start(port)
        dialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shop.waitUntil("the thank-you dialog") { dialog()?.texts()?.contains(shop.app.getString(R.string.order_rate_success_message)) == true }
        assertEquals(4, shop.server.state.orders.first { it.id == id }.review!!.get("rating").asInt)
    }
}
