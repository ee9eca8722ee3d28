/*
 * Drives an order paid by the fast payment system from checkout to the payment page under
 * Robolectric and checks how the page's WebView client treats the payment link. With a package
 * registered for the link, the page starts that app. Once that handler is removed, the
 * bank-not-found sheet appears instead. Leaving through the sheet asks to delete the order, and
 * confirming removes it from the test server and finishes the page.
 */
package altelin

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.teldevia.R
import ru.teldevia.presentation.ui.makeorder.checkout
import ru.teldevia.presentation.ui.makeorder.localTimeAt
import ru.teldevia.presentation.ui.makeorder.choosePayment
import ru.teldevia.presentation.ui.payment.PaymentActivity
import ru.teldevia.testing.ShopApp

@RunWith(RobolectricTestRunner::class)
class AlteLinFragmentTest {
    @get:Rule
    val shop = ShopApp()

    /**
     * An order paid through the fast payment system (SBP) goes to the payment page too; its
     * payment link opens the bank's app, and without one the bank-not-found sheet offers to leave.
     */
    @Test
    fun sbpLinkWithoutABankAppShowsTheBankNotFoundSheet() {
        localTimeAt(12)
        val (_, checkout) = shop.checkout(101)
        shop.choosePayment(checkout, R.string.payment_sbp)
        checkout.binding.run {
            editTextEntrance.setText("2"); editTextFloor.setText("5"); editTextFlat.setText("17")
            editTextEmailPayment.setText("ivan@mail.ru")
            btnMakeOrder.performClick()
        }
        val payment = shop.awaitNext("the payment page") as PaymentActivity
        assertEquals("sbp", shop.server.state.orders.single().paymentType)
        // The WebView is taken as the last child of the swipe-refresh layout, and the wait below
        // lets it load some URL so that its client is in place before being called.
        val web = payment.binding.swipeRefreshLayout.getChildAt(payment.binding.swipeRefreshLayout.childCount - 1) as WebView
        shop.waitUntil("the payment page") { shadowOf(web).lastLoadedUrl != null }
        val link = "https://qr.nspk.ru/AS10003P3RH0LJ2A9ROO038L6NT5RU1M"

        // a bank's app takes the link
        val bank = Intent(Intent.ACTION_VIEW, Uri.parse(link))
        // Registering a resolve entry makes the package manager report an app for the link's view
        // intent, so the client can hand the link off to it.
        shadowOf(shop.app.packageManager).addResolveInfoForIntent(bank, ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "bank"; name = "bank.Pay" } })
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, link)
        assertEquals(bank.data, shadowOf(payment).nextStartedActivity.data)

        // no bank app
        shadowOf(shop.app.packageManager).removeResolveInfosForIntent(bank, "bank")
        // With activity checking on, starting an activity that nothing resolves throws as on a
        // device, so the client has to take its no-app path.
        shadowOf(shop.app).checkActivities(true)
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, link)
        shop.waitUntil("the bank-not-found sheet") { payment.supportFragmentManager.fragments.any { it is AlteLinFragment } }
        val sheet = payment.supportFragmentManager.fragments.filterIsInstance<AlteLinFragment>().single()
        val texts = ShopApp.texts(sheet.requireView())
        assertTrue(texts.contains(payment.getString(R.string.bottom_sheet_info_sbp_bank_not_found_title)))
        // Tapping this button opens a confirmation dialog rather than deleting the order at once;
        // the order goes only after the positive button.
        sheet.requireView().findViewById<android.view.View>(R.id.buttonAlteLinSilver)!!.performClick()
        val ask = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(ShopApp.texts(ask.window!!.decorView).contains(payment.getString(R.string.dialog_payment_delete_order_title)))
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shop.waitUntil("the order deleted") { shop.server.state.orders.isEmpty() && payment.isFinishing }
    }
}
