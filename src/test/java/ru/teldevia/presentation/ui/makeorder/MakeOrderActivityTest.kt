/*
 * Puts checkout through its rules with the app and a stub server in one Robolectric process. The
 * helpers here sign a user in, fill the cart, open checkout from the cart tab and pick list rows
 * or payment types. The tests then assert on the form and on the orders the server holds. Every
 * test first pins the local hour with localTimeAt, because the payment types and times that
 * checkout allows depend on the clock. Failures are driven from the server side, by stopping it or
 * changing a user's data between steps. Results of screens that checkout starts are handed back by
 * hand through the shadow activity.
 */
package ru.teldevia.presentation.ui.makeorder

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import app.binding.PaymentTypesSheetBinding
import app.ext.formatPriceInt
import com.google.android.gms.wallet.PaymentsClient
import android.content.Intent
import ru.teldevia.MyApplication
import ru.teldevia.R
import ru.teldevia.data.model.Address
import ru.teldevia.data.model.ProductRequest
import ru.teldevia.presentation.ui.cart.CartFragment
import ru.teldevia.presentation.ui.main.MainActivity
import ru.teldevia.presentation.ui.makeorder.selecttime.SelectDeliveryTimeActivity
import ru.teldevia.testing.ShopApp
import stub.backend.User
import java.util.Calendar
import java.util.TimeZone

/**
 * Moves the device's clock zone so that it is [hour] o'clock there now: the store-hours rules
 * of checkout then give the same answer whenever the test runs.
 */
internal fun localTimeAt(hour: Int) {
    // Current UTC hour and minute; seconds are dropped, so the offset comes out in whole minutes.
    val utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
    // Signed minutes from UTC to the wanted hour, wrapped into -720..719 so the zone stays within
    // twelve hours either way: asked for 12 at 09:30 UTC, 720 - 570 + 720 = 870, floorMod leaves
    // 870, and less 720 gives 150; asked for 3 at 05:45 UTC the result is -165.
    val minutes = Math.floorMod(hour * 60 - (utc[Calendar.HOUR_OF_DAY] * 60 + utc[Calendar.MINUTE]) + 720, 1440) - 720
    // Kotlin division truncates toward zero, so the hour part keeps the sign and abs gives the
    // minutes: 150 becomes GMT+02:30, and -165 becomes -2 and 45, so GMT-02:45.
    TimeZone.setDefault(TimeZone.getTimeZone("GMT%+03d:%02d".format(minutes / 60, Math.abs(minutes % 60)).replace("+-", "-")))
}

/**
 * A returning user signs in with the SMS code the server sent, has a delivery address in
 * St. Petersburg and [products] in the cart, starts the app and goes from the cart tab to checkout;
 * [before] sees the signed-in user's account on the server first. The sign-in comes before the start:
 * a guest session's user request that the start sends could otherwise land after it and put the guest
 * back in the app's store.
 */
internal fun ShopApp.checkout(vararg products: Long, street: String = "Невский проспект, 28", before: (User) -> Unit = {}): Pair<MainActivity, MakeOrderActivity> {
    val app = app as MyApplication
    val c = app.applicationComponent
    val phone = "79990001122"
    // Asking for a code makes the stub server issue one, which smsCode reads back for the register
    // call.
    c.accountInteractor().requestAuthCode(app.getString(R.string.salt), phone).blockingGet()
    c.accountInteractor().register(phone, server.smsCode(phone)!!, "Ivan", "Petrov", true).blockingGet()
    c.auth().createAddress(Address(shortAddress = street, address = "Санкт-Петербург, $street", final = true, cityId = 1), null).blockingGet()
    // single fails the test unless exactly one registered user exists on the server.
    before(server.state.users.values.single { it.registered })
    // Fetched after [before] has run, so any change the hook made to the account is in what the
    // app reads.
    c.auth().getUserAuthData().blockingGet()
    // Each product goes in once with quantity 1, and each call blocks until answered, so the cart
    // is complete before the app starts.
    products.forEach { c.basketManager().addProduct(ProductRequest(it, 1, null, null, 0, null, "test")).blockingGet() }
    val main = toMain(street)
    // Position 2 of the bottom bar is the cart tab.
    main.binding.bottomNavigation.getViewAtPosition(2).performClick()
    // The last product's title showing marks the cart as loaded; an id the server does not know
    // fails at the !!.
    val title = server.state.product(products.last())!!.title
    waitUntil("the cart") { ShopApp.texts(main).contains(title) }
    main.supportFragmentManager.fragments.filterIsInstance<CartFragment>().single().binding.buttonConfirmOrder.performClick()
    val screen = awaitNext("checkout") as MakeOrderActivity
    // The name field holding the account's first name marks the form as filled from the account.
    waitUntil("the checkout form") { screen.binding.editTextName.text.toString() == "Ivan" }
    return main to screen
}

/** Taps the item of a list (a sheet's or a screen's) that shows [text]. */
internal fun ShopApp.tapItem(list: RecyclerView, text: String) {
    // Set inside the wait's condition; only rows currently laid out as children are searched, so a
    // row scrolled out of view is never found.
    lateinit var item: View
    waitUntil("'$text' in the list") {
        (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { ShopApp.texts(it).contains(text) }?.also { item = it } != null
    }
    item.performClick()
    waitUntil { true }
}

/**
 * Picks a payment type in the checkout's sheet. The cart calculation that checkout starts closes the
 * sheet when its answer lands, so the sheet is opened again until the tap is taken.
 */
internal fun ShopApp.choosePayment(screen: MakeOrderActivity, type: Int) {
    val title = screen.getString(type)
    // The condition holds only once a row showing the title was found and clicked.
    waitUntil("'$title' in the payment sheet") {
        // Reopens the sheet whenever it is found closed, so a close caused by the cart calculation
        // costs one more round rather than failing the wait.
        if (!screen.binding.bottomSheet.isSheetShowing) screen.binding.includePayment.root.performClick()
        val list = PaymentTypesSheetBinding.bind(screen.binding.bottomSheet.sheetView).recyclerViewPaymentTypes
        (0 until list.childCount).map(list::getChildAt).firstOrNull { ShopApp.texts(it).contains(title) }?.performClick() != null
    }
    waitUntil { true }
}

@RunWith(RobolectricTestRunner::class)
class MakeOrderActivityTest {
    @get:Rule
    val shop = ShopApp()

    @Test
    fun placesADeliveryOrderFromTheCart() {
        // Noon keeps checkout inside store hours; onlineCardIsRefusedOutsideStoreHours uses 3
        // o'clock for the opposite case.
        localTimeAt(12)
        val (_, screen) = shop.checkout(101)
        assertTrue(ShopApp.texts(screen).containsAll(listOf("+7 (999) 000-11-22", "Petrov", "Невский проспект, 28")))
        // Formatted prices carry non-breaking spaces, swapped for plain ones here so that a plain
        // string can be compared.
        assertEquals("Pay 690 P", screen.binding.btnMakeOrder.text.toString().replace('\u00a0', ' '))
        screen.binding.run {
            editTextEntrance.setText("2"); editTextFloor.setText("5"); editTextFlat.setText("17")
            editTextComment.setText("Call at the door")
            btnMakeOrder.performClick()
        }
        shop.waitUntil("the order") { screen.isFinishing }

        val order = shop.server.state.orders.single()
        // Cash is what checkout had chosen for product 101 without a tap, and no delivery time
        // means the fastest option stayed selected.
        assertEquals(listOf("delivery", "cash", null), listOf(order.type, order.paymentType, order.deliveryAt))
        // The door fields land in the address object of the order's cart, under the server's own
        // key names.
        assertEquals(listOf("2", "5", "17"), order.cart.getAsJsonObject("address").run { listOf("entrance", "floor", "apartment").map { get(it).asString } })
        assertEquals("Call at the door", order.request["comment"].asString)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // The placed order travels back to the caller in the result intent, where getOrder reads
        // it.
        assertEquals(order.id, MakeOrderActivity.getOrder(shadowOf(screen).resultIntent)!!.id)
    }

    @Test
    fun backFromTheTimeScreenLeavesOneTimeChecked() {
        localTimeAt(12)
        val (_, checkout) = shop.checkout(111)
        // Choosing a specific time opens the wheel at once; backing out of it must restore the
        // fastest option.
        checkout.binding.radioButtonTimeSpecific.performClick()
        val wheel = shop.awaitNext("the time wheel") as SelectDeliveryTimeActivity
        wheel.onBackPressed()
        shop.waitUntil("the wheel closed") { wheel.isFinishing }
        shop.back(wheel, checkout)
        assertEquals(listOf(true, false), checkout.binding.run { listOf(radioButtonTimeFast.isChecked, radioButtonTimeSpecific.isChecked) })
    }

    @Test
    fun contactAndDoorFieldsAreChecked() {
        localTimeAt(12)
        val (_, screen) = shop.checkout(101)
        screen.binding.run {
            editTextPhoneNumber.setText("+7 (999) 000")
            editTextName.setText(" ")
            btnMakeOrder.performClick()
            shop.waitUntil { true }
            // Surname still holds the account's value, so its error is empty on the first pass.
            val errors = listOf(textInputNumber, textInputName, textInputSurname, textInputEntrance, textInputFloor, textInputFlat).map { it.error?.toString().orEmpty() }
            val s = { id: Int -> screen.getString(id) }
            assertEquals(listOf(s(R.string.phone_error), s(R.string.name_error), "", s(R.string.entrance_error), s(R.string.floor_error), s(R.string.flat_error)), errors)
            // Focus goes to the phone field, the first of the failing fields.
            assertTrue(editTextPhoneNumber.hasFocus())

            // Surname is cleared only now, so its own message is checked once the other fields
            // pass.
            editTextPhoneNumber.setText("9990001122"); editTextName.setText("Ivan"); editTextSurname.setText("")
            editTextEntrance.setText("2"); editTextFloor.setText("5"); editTextFlat.setText("17")
            btnMakeOrder.performClick()
            shop.waitUntil { true }
            assertEquals(s(R.string.second_name_error), textInputSurname.error.toString())
        }
        assertTrue(shop.server.state.orders.isEmpty())
    }

    @Test
    fun pickupPaidOnlineBelowTheMinimumAsksFirst() {
        localTimeAt(12)
        val (_, screen) = shop.checkout(101)
        shop.choosePayment(screen, R.string.payment_card_online)
        screen.binding.btnStoreOrder.performClick()
        // 486 is product 101's 540 less the 10% pickup discount.
        shop.waitUntil("the pickup price") { screen.binding.textViewTotalPrice.text.startsWith("486") }
        screen.binding.editTextEmailPayment.setText("ivan@mail.ru")
        screen.binding.btnMakeOrder.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // The dialog quotes the 10% discount and the 50000 minimum the total falls below, and no
        // order is sent while it is open.
        assertTrue(ShopApp.texts(dialog.window!!.decorView).contains(screen.getString(R.string.dialog_discount_pickup_online_payment_text, 10, 50000.formatPriceInt())))
        assertTrue(shop.server.state.orders.isEmpty())
    }

    @Test
    fun onlineCardIsRefusedOutsideStoreHours() {
        // At 3 o'clock the store is closed, so online card is refused and the payment falls back
        // to cash.
        localTimeAt(3)
        val (_, screen) = shop.checkout(101)
        shop.choosePayment(screen, R.string.payment_card_online)
        shop.waitUntil("the closed-store message") { ShopApp.texts(screen).contains(screen.getString(R.string.end_time_error)) }
        assertEquals(screen.getString(R.string.payment_cash), screen.binding.includePayment.titleText.text.toString())
        assertTrue(shop.server.state.orders.isEmpty())
    }

    @Test
    fun emailIsAskedForOnlinePayment() {
        localTimeAt(12)
        val (_, screen) = shop.checkout(111)
        screen.binding.run {
            assertEquals(screen.getString(R.string.payment_card_online), includePayment.titleText.text.toString())
            editTextEntrance.setText("2"); editTextFloor.setText("5"); editTextFlat.setText("17")
            btnMakeOrder.performClick()
            // Both email checks answer on the click itself, before any wait; the second value is
            // refused as incorrect rather than empty.
            assertEquals(screen.getString(R.string.field_email_empty), textInputEmailPayment.error.toString())
            editTextEmailPayment.setText("ivan@mail")
            btnMakeOrder.performClick()
            assertEquals(screen.getString(R.string.field_email_incorrect), textInputEmailPayment.error.toString())
        }
        shop.waitUntil { true }
        assertTrue(shop.server.state.orders.isEmpty())
    }

    @Test
    fun addressTheServerRefusesIsExplained() {
        localTimeAt(12)
        // The stub server refuses this street with its own message, which checkout shows as sent.
        val (_, screen) = shop.checkout(101, street = "Петергофское шоссе, 51")
        screen.binding.run { editTextEntrance.setText("2"); editTextFloor.setText("5"); editTextFlat.setText("17") }
        screen.binding.btnMakeOrder.performClick()
        shop.waitUntil("the server's answer") { ShopApp.texts(screen).contains("The address is beyond the delivery area") }

        // another address from the address picker: one the address search does not know
        screen.binding.editTextDeliveryAddress.performClick()
        // Tapping the address field started the picker for a result; the answer, with coordinates,
        // is delivered by hand below.
        val picker = shadowOf(screen).nextStartedActivityForResult.intent
        val unknown = Address(shortAddress = "Лесная улица, 7", address = "Санкт-Петербург, Лесная улица, 7", lat = 59.98, lng = 30.34, final = true, cityId = 1)
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, Intent().putExtra("address", unknown))
        // Waits until the server's cart holds the new address before the door fields are filled
        // again.
        shop.waitUntil("the new address") { shop.server.state.users.values.any { it.cart.address?.get("address")?.asString == unknown.address } }
        screen.binding.run { editTextEntrance.setText("1"); editTextFloor.setText("1"); editTextFlat.setText("1") }
        screen.binding.btnMakeOrder.performClick()
        shop.waitUntil("the call-us dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(ShopApp.texts(ShadowDialog.getLatestDialog().window!!.decorView).contains(screen.getString(R.string.distant_address_dialog_description, "+7 (000) 000-00-01")))
        assertTrue(shop.server.state.orders.isEmpty())
    }

    @Test
    fun pointsSpentMeanwhileAreReportedFromTheServer() {
        localTimeAt(12)
        // The hook gives the user 60000 points before the app loads the account, so bonus payment
        // can be chosen.
        val (_, screen) = shop.checkout(101) { it.balances[1] = 60000 }
        shop.choosePayment(screen, R.string.payment_bonuses)
        assertEquals(screen.getString(R.string.payment_bonuses), screen.binding.includePayment.titleText.text.toString())
        screen.binding.run { editTextEntrance.setText("2"); editTextFloor.setText("5"); editTextFlat.setText("17") }
        // the points go on another device before this order is sent
        shop.server.state.users.values.single { it.registered }.run { balances[1] = 0; welcome = 0 }
        screen.binding.btnMakeOrder.performClick()
        shop.waitUntil("the server's answer") { ShopApp.texts(screen).contains("Not enough bonus points") }
        assertTrue(shop.server.state.orders.isEmpty())
    }

    @Test
    fun lostConnectionOffersRetry() {
        localTimeAt(12)
        val (_, screen) = shop.checkout(101)
        screen.binding.run { editTextEntrance.setText("2"); editTextFloor.setText("5"); editTextFlat.setText("17") }
        // Stopping the server just before the tap makes the order request fail on the connection
        // rather than on a server answer.
        shop.server.stop()
        screen.binding.btnMakeOrder.performClick()
        shop.waitUntil("the no-connection state") { ShopApp.texts(screen).contains(screen.getString(R.string.error_internet)) }
    }

    @Test
    fun cancelledGooglePayDeletesTheOrder() {
        localTimeAt(12)
        // Makes Google Pay look available; the switch is static, so finally turns it off again for
        // the tests that follow.
        PaymentsClient.setReadyToPayForTest(true)
        try {
            val (_, screen) = shop.checkout(111)
            shop.choosePayment(screen, R.string.payment_google_pay)
            screen.binding.run { editTextEntrance.setText("2"); editTextFloor.setText("5"); editTextFlat.setText("17") }
            screen.binding.btnMakeOrder.performClick()
            // the screen keeps the order once it has asked for the Google Pay sheet
            val held = MakeOrderActivity::class.java.getDeclaredField("order").apply { isAccessible = true }
            shop.waitUntil("the Google Pay sheet") { held.get(screen) != null }
            // The order already exists on the server with google_pay before any payment, which is
            // why a cancelled sheet has to delete it.
            assertEquals("google_pay", shop.server.state.orders.single().paymentType)
            // the Google Pay sheet closed without paying
            shadowOf(screen).callOnActivityResult(6, Activity.RESULT_CANCELED, null)
            shop.waitUntil("the order deleted") { shop.server.state.orders.isEmpty() }
        } finally {
            PaymentsClient.setReadyToPayForTest(false)
        }
    }
}
