package selecttime

import android.content.Context
import app.base.BasePresenter
import providers.StoreSchedule
import ru.teldevia.data.model.Schedule
import java.util.Calendar
import java.util.Date
import java.util.LinkedHashMap

/**
 * Builds the delivery days of the coming week from the store schedule, each with its half-hour
 * slots ("H:mm"), and turns the chosen day and slot back into a date.
 */
class SelectDeliveryTimePresenter : BasePresenter<SelectDeliveryTimeView>() {

    private val datesMap = LinkedHashMap<Date, List<String>>()
    private var selectedDate: Date? = null
    private var selectedTime: String? = null

    /**
     * Today and the six days after it, in order; days without a slot left are skipped. Today's
     * slots start an hour from now.
     */
    fun loadSchedule(context: Context, schedule: Schedule?) {
        datesMap.clear()
        val calendar = Calendar.getInstance()
        for (day in 0 until 7) {
            // Calendar's Sunday (1) becomes 0, which getDayFromSchedule reads as Sunday.
            val times = StoreSchedule.getTimeSlots(
                context,
                StoreSchedule.getDayFromSchedule(calendar[Calendar.DAY_OF_WEEK] - 1, schedule),
                day == 0
            )
            if (times.isNotEmpty()) datesMap[StoreSchedule.truncateToDay(calendar.time)] = times
            calendar.add(Calendar.DAY_OF_MONTH, 1)
        }
        if (datesMap.isNotEmpty()) view.showDates(datesMap)
    }

    /**
     * Selects the day of date and offers its slots, preselecting the slot of date's own time.
     */
    fun setDate(context: Context, date: Date) {
        val calendar = Calendar.getInstance()
        calendar.time = date
        selectedDate = StoreSchedule.truncateToDay(date)
        view.showTimes(datesMap[selectedDate].orEmpty(), StoreSchedule.formatTimeSlot(context, calendar))
        view.scrollToDate(date)
    }

    fun setTime(time: String) {
        selectedTime = time
        view.scrollToTime(time)
    }

    /**
     * The wheel settled on another day: its slots replace the old ones, keeping the slot chosen so
     * far where that day has it.
     */
    fun onDateScrolled(context: Context, date: Date) {
        if (date == selectedDate) return
        selectedDate = date
        view.showTimes(datesMap[date].orEmpty(), selectedTime)
    }

    fun onTimeScrolled(time: String) {
        selectedTime = time
    }

    fun onConfirmClick() {
        val date = selectedDate ?: return
        val time = selectedTime ?: return
        val parts = time.split(":")
        val calendar = Calendar.getInstance()
        calendar.time = date
        calendar[Calendar.HOUR_OF_DAY] = parts[0].toInt()
        calendar[Calendar.MINUTE] = parts[1].toInt()
        view.returnDateTime(calendar.time)
    }
}
