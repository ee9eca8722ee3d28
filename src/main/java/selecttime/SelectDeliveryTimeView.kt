package selecttime

import app.base.BaseView
import java.util.Date
import java.util.LinkedHashMap

interface SelectDeliveryTimeView : BaseView {

    /**
     * Dates in wheel order, each truncated to its day, with that day's time slots.
     */
    fun showDates(datesMap: LinkedHashMap<Date, List<String>>)

    fun scrollToDate(item: Date)

    fun showTimes(times: List<String>, selectedTime: String?)

    fun scrollToTime(item: String)

    fun returnDateTime(date: Date)
}
