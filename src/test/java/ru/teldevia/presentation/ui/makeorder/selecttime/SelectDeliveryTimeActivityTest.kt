package ru.teldevia.presentation.ui.makeorder.selecttime

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import providers.StoreSchedule
import ru.teldevia.R
import ru.teldevia.data.model.Day
import ru.teldevia.data.model.Interval
import ru.teldevia.presentation.ui.makeorder.checkout
import ru.teldevia.presentation.ui.makeorder.localTimeAt
import ru.teldevia.testing.ShopApp
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class SelectDeliveryTimeActivityTest {
    @get:Rule
    val shop = ShopApp()

    @Test
    fun ordersForAChosenTime() {
        localTimeAt(12)
        // the flower shop works round the clock
        val (_, checkout) = shop.checkout(111)
        checkout.binding.radioButtonTimeSpecific.performClick()
        val wheel = shop.awaitNext("the time wheel") as SelectDeliveryTimeActivity
        // the wheels scroll to the chosen day and slot 100 ms after they open: that runs before the swipe
        shadowOf(Looper.getMainLooper()).runToEndOfTasks()
        // today from an hour ahead, then the six days after it
        assertEquals(7, wheel.dateAdapter.dates.size)
        assertEquals("13:30", wheel.timeAdapter.items.first())
        assertEquals("23:30", wheel.timeAdapter.items.last())

        // a slow swipe up on the day wheel by one row (one day), too slow for a fling
        wheel.binding.recyclerViewWheelDate.run {
            val t = SystemClock.uptimeMillis()
            val touch = { action: Int, step: Int -> dispatchTouchEvent(MotionEvent.obtain(t, t + step * 100L, action, width / 2f, height - step * height / 10f, 0)) }
            touch(MotionEvent.ACTION_DOWN, 0); (1..10).forEach { touch(MotionEvent.ACTION_MOVE, it) }; touch(MotionEvent.ACTION_UP, 10)
        }
        shop.waitUntil { true }
        shop.waitUntil("tomorrow's times") { wheel.timeAdapter.items.first() == "0:00" }
        wheel.binding.btnSetTime.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(wheel).resultCode)
        shadowOf(checkout).receiveResult(shadowOf(checkout).nextStartedActivityForResult.intent, Activity.RESULT_OK, shadowOf(wheel).resultIntent)
        assertEquals(checkout.getString(R.string.make_order_time_specific_value, checkout.getString(R.string.tomorrow), "13:30"),
            checkout.binding.radioButtonTimeSpecific.text.toString())

        checkout.binding.run {
            editTextEntrance.setText("2"); editTextFloor.setText("5"); editTextFlat.setText("17")
            editTextEmailPayment.setText("ivan@mail.ru")
            btnMakeOrder.performClick()
        }
        shop.waitUntil("the order") { shop.server.state.orders.isNotEmpty() }
        val at = Calendar.getInstance().apply { time = shop.server.state.orders.single().deliveryAt!! }
        val tomorrow = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1) }
        assertEquals(listOf(tomorrow[Calendar.DAY_OF_YEAR], 13, 30), listOf(at[Calendar.DAY_OF_YEAR], at[Calendar.HOUR_OF_DAY], at[Calendar.MINUTE]))
    }

    /** At noon, with the morning hours over and the store opening again at 14:00, today's slots start at 14:00. */
    @Test
    fun todaysSlotsSkipAnIntervalThatIsOverAndStartAtTheNextOpening() {
        localTimeAt(12)
        val day = Day(listOf(Interval("08:00", "10:00"), Interval("14:00", "16:00")), null)
        assertEquals(listOf("14:00", "14:30", "15:00", "15:30", "16:00"), StoreSchedule.getTimeSlots(shop.app, day, isToday = true))
    }
}
