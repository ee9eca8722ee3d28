/*
 * Turns "HH:mm" store and slot times into Calendar-based dates on today's date or a given weekday,
 * and builds user-facing labels for delivery days, time slots and opening status. parseTimeToday
 * is the base of the open, past and before checks. Those checks feed getClosingText and
 * getOpeningText, which walk a Monday-first list from getWeekDays; getStoreScheduleText joins
 * their results. getTimeSlots expands a Day's intervals into 30-minute labels through
 * formatTimeSlot. No state is kept between calls, but almost every method reads the current clock,
 * so results depend on when they run.
 */
package providers

import android.content.Context
import ru.teldevia.R
import ru.teldevia.data.model.Day
import ru.teldevia.data.model.Schedule
import ru.teldevia.data.model.Store
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class StoreSchedule {
    companion object ScheduleFormatter {
        /**
         * Starts from now and overwrites weekday, hour and minute, so seconds and milliseconds
         * keep the clock's values. With a null or blank time the current instant is returned
         * unchanged. The time must split into at least two numeric parts, or the index or toInt
         * call throws. The day is a Calendar DAY_OF_WEEK value (Sunday is 1), and nextWeek pushes
         * the result 7 days ahead.
         */
        fun getDateForDayTime(day: Int, time: String?, nextWeek: Boolean = false): Date {
            val calendar = Calendar.getInstance()
            if (time != null && !time.isBlank()) {
                val times = time.split(":")
                calendar[Calendar.DAY_OF_WEEK] = day
                calendar[Calendar.HOUR_OF_DAY] = times[0].toInt()
                calendar[Calendar.MINUTE] = times[1].toInt()
                if (nextWeek) {
                    calendar.add(Calendar.DAY_OF_MONTH, 7)
                }
            }
            return calendar.time
        }


        /**
         * Only hour and minute are replaced. For example, "09:15" read at 14:02:37 gives today at
         * 09:15:37, and the isOpenNow, isPastTime and isBeforeTime comparisons inherit those live
         * seconds.
         */
        fun parseTimeToday(time: String): Date {
            val parts: List<String> = time.split(":")
            val calendar: Calendar = Calendar.getInstance()
            calendar.set(Calendar.HOUR_OF_DAY, parts[0].toInt())
            calendar.set(Calendar.MINUTE, parts[1].toInt())
            return calendar.time
        }

        /**
         * Earliest slot is one hour ahead, rounded up to the next half hour, but never before the
         * store's start on the given weekday. For example, 14:10 becomes 15:30, and 14:45 becomes
         * 15:45, then 15:00, then 16:00; if the store opens at 17:00 that day, 17:00 is returned
         * instead.
         */
        fun getNearestDeliveryDate(day: Int, time: String?): Date {
            val calendar: Calendar = Calendar.getInstance()

            if (time != null && !time.isBlank()) {
                val times: List<String> = time.split(":")

                val storeStart: Calendar = Calendar.getInstance()
                storeStart.set(Calendar.DAY_OF_WEEK, day)
                storeStart.set(Calendar.HOUR_OF_DAY, times[0].toInt())
                storeStart.set(Calendar.MINUTE, times[1].toInt())

                val currentMinute: Int = calendar.get(Calendar.MINUTE)
                calendar.add(Calendar.HOUR_OF_DAY, 1)

                if (currentMinute <= 30) {
                    calendar.set(Calendar.MINUTE, 30)
                } else if (currentMinute > 30) {
                    calendar.set(Calendar.MINUTE, 0)
                    calendar.add(Calendar.HOUR_OF_DAY, 1)
                }

                // Whichever of the rounded time and the store start is later wins.
                return if (calendar.time.before(storeStart.time)) storeStart.time else calendar.time
            }

            return calendar.time
        }

        /**
         * Moves a calendar to the next occurrence of dayOfWeek (Calendar numbering) and formats
         * it. Subtracting the current DAY_OF_WEEK and adding the target lands on the target within
         * the Sunday-based week. For example, from Wednesday (4) to Friday (6), going back 4 days
         * and forward 6 gives Friday. Targets earlier in the week first add 7 days. When the
         * target equals today, no branch runs and today's date is used.
         */
        fun getDeliveryDateString(context: Context, dayOfWeek: Int): String {
            val calendar: Calendar = Calendar.getInstance()

            val currentDayOfWeek = dayOfWeek
            val firstDay = calendar.get(Calendar.DAY_OF_WEEK)

            when {
                // A Saturday firstDay of 7 never matches here; a Sunday target then goes through
                // the last branch.
                dayOfWeek ==  firstDay + 1-> {
                    calendar.add(Calendar.DAY_OF_MONTH, 1)
                }
                dayOfWeek > firstDay -> {
                    val days = currentDayOfWeek
                    calendar.add(Calendar.DAY_OF_MONTH, -calendar.get(Calendar.DAY_OF_WEEK))
                    calendar.add(Calendar.DAY_OF_MONTH, days)
                }
                dayOfWeek < firstDay -> {
                    val days = currentDayOfWeek
                    // Adding 7 keeps the weekday, so the DAY_OF_WEEK read on the next line is
                    // still today's. For example, Friday (6) to Tuesday (3): +7, −6, +3 gives
                    // Tuesday of next week.
                    calendar.add(Calendar.DAY_OF_MONTH, 7)
                    calendar.add(Calendar.DAY_OF_MONTH, -calendar.get(Calendar.DAY_OF_WEEK))
                    calendar.add(Calendar.DAY_OF_MONTH, days)
                }
            }

            // The format takes the label from getDayLabel, the day of month and the month name in
            // the default locale with its first letter upper-cased.
            return context.getString(R.string.formate_date_for_delivery, getDayLabel(context, dayOfWeek), calendar[Calendar.DAY_OF_MONTH].toString(), calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault()).replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() })

        }

        /**
         * Returns the today or tomorrow string when the given calendar falls on one of those
         * dates; otherwise it returns the date as dd.MM.yy in the default locale.
         */
        fun getRelativeDateLabel(context: Context, calendar: Calendar): String {
            val now = Calendar.getInstance()
            
            // Matching is on the full date, not on the weekday number alone.
            val nextDay = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1) }
            when (truncateToDay(calendar.time)) {
                truncateToDay(now.time) -> return context.getString(R.string.today)
                truncateToDay(nextDay.time) -> return context.getString(R.string.tomorrow)
                else -> {
                    val formatter = SimpleDateFormat("dd.MM.yy")
                    return formatter.format(calendar.time)
                }
            }
        }

        /**
         * Zeroes the time fields in the default time zone, so two instants on the same day give
         * equal Dates for the comparisons in getRelativeDateLabel.
         */
        fun truncateToDay(date: Date): Date {
            val cal = Calendar.getInstance()
            cal.time = date
            cal[Calendar.HOUR_OF_DAY] = 0
            cal[Calendar.MINUTE] = 0
            cal[Calendar.SECOND] = 0
            cal[Calendar.MILLISECOND] = 0
            return cal.time
        }
        /**
         * Uses the same Calendar weekday numbering as getDeliveryDateString. The modulo wraps
         * Saturday (7) to Sunday (1) for the tomorrow check. Other days shift a calendar onto the
         * target weekday only to read its localized long name.
         */
        fun getDayLabel(context: Context, dayOfWeek: Int): String {
            val calendar: Calendar = Calendar.getInstance()

            val currentDayOfWeek = dayOfWeek
            val firstDay = calendar.get(Calendar.DAY_OF_WEEK)

            return when {
                dayOfWeek == firstDay -> context.getString(R.string.today)
                dayOfWeek == firstDay % 7 + 1 -> context.getString(R.string.tomorrow)
                dayOfWeek > firstDay -> {
                    val days = currentDayOfWeek
                    calendar.add(Calendar.DAY_OF_MONTH, -calendar.get(Calendar.DAY_OF_WEEK))
                    calendar.add(Calendar.DAY_OF_MONTH, days)
                    calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()).capitalize()
                }
                dayOfWeek < firstDay -> {
                    val days = currentDayOfWeek
                    calendar.add(Calendar.DAY_OF_MONTH, 7)
                    calendar.add(Calendar.DAY_OF_MONTH, -calendar.get(Calendar.DAY_OF_WEEK))
                    calendar.add(Calendar.DAY_OF_MONTH, days)
                    calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()).capitalize()
                }
                else -> ""
            }


        }

        /**
         * Uses Monday-first numbering (1 is Monday), unlike Calendar's. Sunday is returned for any
         * value outside 1 to 6, including 0, 7 and negatives; a null schedule gives null.
         */
        fun getDayFromSchedule(day: Int, schedule: Schedule?): Day? {
            return when (day) {
                1 -> schedule?.monday
                2 -> schedule?.tuesday
                3 -> schedule?.wednesday
                4 -> schedule?.thursday
                5 -> schedule?.friday
                6 -> schedule?.saturday
                else -> schedule?.sunday
            }
        }

        /**
         * Slots from every usable interval are appended in interval order, with no sorting or
         * de-duplication. Intervals missing a start or an end add nothing.
         */
        fun getTimeSlots(context: Context, day: Day?, isToday: Boolean = false): List<String> {

            val timeSlots: MutableList<String> = ArrayList()

            day?.intervals?.forEach { interval ->
                val startParts = interval?.start?.let {
                    it.split(":")
                }
                val endParts = interval?.end?.let {
                    it.split(":")
                }
                
                if (startParts != null && endParts != null) {
                    // The hour and minute are set here from the interval start; the branches below
                    // may move them later.
                    val start = Calendar.getInstance().apply {
                        set(Calendar.HOUR_OF_DAY, startParts[0].toInt())
                        set(Calendar.MINUTE, startParts[1].toInt())
                        set(Calendar.SECOND, 0)
                        set(Calendar.MILLISECOND, 0)
                    }
                    
                    // Both ends are built on today's date, so an interval whose end is before its
                    // start yields no slots.
                    val end = Calendar.getInstance().apply {
                        set(Calendar.HOUR_OF_DAY, endParts[0].toInt())
                        set(Calendar.MINUTE, endParts[1].toInt())
                        set(Calendar.SECOND, 0)
                        set(Calendar.MILLISECOND, 0)
                    }
                    
                    if (isToday) {
                        // The apply mutates now itself, so meetingTime and now are one object.
                        val now = Calendar.getInstance()
                        
                        // earliest slot: an hour from now, rounded up to the next half hour
                        val meetingTime = now.apply {
                            val currentMinute = get(Calendar.MINUTE)
                            add(Calendar.HOUR_OF_DAY, 1)
                            if (currentMinute <= 30) {
                                set(Calendar.MINUTE, 30)
                            } else if (currentMinute > 30) {
                                set(Calendar.MINUTE, 0)
                                add(Calendar.HOUR_OF_DAY, 1)
                            }
                        }
                        
                        // Inside the interval, the first slot moves to the rounded meeting time.
                        // For example, interval 10:00 to 14:00 at 11:40 starts slots at 13:00. A
                        // meeting time before the start keeps the interval's own start.
                        if (meetingTime.after(start) && meetingTime.before(end)) {
                            start.set(Calendar.HOUR_OF_DAY, meetingTime.get(Calendar.HOUR_OF_DAY))
                            start.set(Calendar.MINUTE, meetingTime.get(Calendar.MINUTE))
                        } else if (meetingTime.before(start)) {
                            start.set(Calendar.HOUR_OF_DAY, startParts[0].toInt())
                        } else {
                            // This skips only the current interval. Later intervals are still
                            // visited, and slots from earlier intervals are kept.
                            return@forEach
                        }
                    } else {
                        start.set(Calendar.HOUR_OF_DAY, startParts[0].toInt())
                    }
                    
                    // The end is inclusive, so 10:00 to 11:00 gives three slots: 10:00, 10:30 and
                    // 11:00.
                    while (start.time.before(end.time) || start.time == end.time) {
                        timeSlots.add(formatTimeSlot(context, start))
                        start.add(Calendar.MINUTE, 30)
                    }
                }
            }
            return timeSlots
        }


        /**
         * Checks in this order: round-the-clock flag, open flag with start and finish times,
         * weekly schedule, then the store's own finish and start times. Any blank outcome falls
         * back to the no-value closed text.
         */
        fun getStoreScheduleText(context: Context, store: Store): String {
            var scheduleText: String
            if (store.allTime) {
                scheduleText = context.getString(R.string.store_schedule_all_time)
            } else {
                // Index 0 is Monday and index 6 is Sunday, matching dayIndex below.
                val schedule: List<Day?>? = store.schedule?.let {
                    getWeekDays(it)
                }
                scheduleText = if (store.open) {
                    context.getString(R.string.store_schedule, store.startTime, store.finishTime)
                } else {
                    if (!schedule.isNullOrEmpty()) {
                        // A schedule with only one working day names that day directly. The long
                        // pretext is chosen when it is the first or second entry of the list.
                        if (schedule.filterNotNull().size == 1) {
                            val dayNumber = schedule.indexOf(schedule.filterNotNull().first()) + 1
                            context.getString(
                                R.string.store_schedule_close_day,
                                context.getString(if (dayNumber == 1 || dayNumber == 2) R.string.store_schedule_close_day_start_long_pretext else R.string.store_schedule_close_day_start_short_pretext),
                                context.resources.getStringArray(R.array.days_of_the_week)[(schedule.filterNotNull().first().work?.filterNotNull()?.last()?.endDayOfWeek ?: 0) + 1]
                            ) + " " + context.resources.getStringArray(R.array.days_of_the_week)[schedule.filterNotNull().first().work?.filterNotNull()?.first()?.startDayOfWeek ?: 0]
                        } else {
                            // Calendar's Sunday-first day mapped to a Monday-first index
                            val currentDay = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)
                            // For example, Wednesday (4) becomes 2, Monday (2) becomes 0, and
                            // Sunday becomes 6.
                            val dayIndex = if (currentDay == Calendar.SUNDAY) 6 else currentDay - 2
                            val closingText = getClosingText(context, schedule, dayIndex)
                            val openingText = getOpeningText(context, schedule, dayIndex)
                            // Both halves must be present, or the generic closed text is shown.
                            if (closingText == "" || openingText == "") {
                                context.getString(R.string.store_schedule_close_without_value)
                            } else {
                                "$closingText $openingText"
                            }
                        }
                    } else {
                        // Without a weekly schedule, both the finish and start strings are needed
                        // to build the text.
                        if (!store.finishTime.isNullOrBlank()){
                            if (!store.startTime.isNullOrBlank()){
                                context.getString(R.string.store_schedule_close, store.finishTime) + " " + store.startTime
                            } else {
                                context.getString(R.string.store_schedule_close_without_value)
                            }
                        } else {
                            context.getString(R.string.store_schedule_close_without_value)
                        }


                    }
                }
            }
            // Also catches formatted strings that come out blank.
            if (scheduleText.isBlank()) {
                scheduleText = context.getString(R.string.store_schedule_close_without_value)
            }

            return scheduleText
        }

        /**
         * For today's index, returns the next start time still ahead today, or else a later day.
         * If today's periods are not over, it returns the first start not yet passed; it returns
         * "" when only the current period remains. Otherwise it scans forward to Sunday and then
         * wraps to Monday. Tomorrow gives a start time only when today also works; any other day
         * gives an entry of days_of_the_week. The day must be 0 to 6.
         */
        private fun getOpeningText(context: Context, schedule: List<Day?>?, day: Int): String {

            if (schedule != null) {
                if (schedule[day]?.work != null && !isPastTime(schedule[day]?.work?.last()?.endTime)) {
                    schedule[day]?.work?.forEach { workTime ->
                        if (!isPastTime(workTime?.startTime)) {
                            return workTime?.startTime ?: ""
                        }
                    }
                    return ""
                } else {
                    // For example, with today index 2 and no work until index 4, this returns
                    // days_of_the_week[4].
                    for (dayOfWeek in (day + 1) until 7) {
                            if (schedule[dayOfWeek]?.work != null) {
                                return if (dayOfWeek != day + 1) {
                                    context.resources.getStringArray(R.array.days_of_the_week)[dayOfWeek]
                                } else {
                                    if (schedule[day]?.work == null) {
                                        context.resources.getStringArray(R.array.days_of_the_week)[dayOfWeek]
                                    } else {

                                        schedule[dayOfWeek]?.work?.first()?.startTime ?: ""
                                    }
                                }
                            }
                        }

                    // This is the wrap-around from Monday up to today, reached only when nothing
                    // later in the week has work.
                    if (day >= 0){
                        for (dayOfWeek in 0..day) {
                            if (schedule[dayOfWeek]?.work != null) {
                                return context.resources.getStringArray(R.array.days_of_the_week)[dayOfWeek]
                            }
                        }
                    }
                    return ""
                }
            } else {
                return ""
            }
        }

        /**
         * Builds the "closed since" part. If today's work has begun and its last end has passed,
         * that end time is used. Between two periods, the end of the period before the next
         * upcoming start is used. Otherwise it scans back toward Monday, then wraps from Sunday,
         * naming a day or yesterday's closing time.
         */
        private fun getClosingText(context: Context, schedule: List<Day?>?, day: Int): String {

            if (schedule != null) {
                if (schedule[day]?.work != null && !isBeforeTime(schedule[day]?.work?.first()?.startTime)) {
                    if (isPastTime(schedule[day]?.work?.last()?.endTime)) {
                        return context.getString(R.string.store_schedule_close, schedule[day]?.work?.last()?.endTime)
                    }
                    // The outer check ensures the first start is not still ahead, so a match here
                    // has index at least 1 and time - 1 stays in range.
                    schedule[day]?.work?.forEachIndexed { time, workTime ->
                        if (isBeforeTime(workTime?.startTime)) {
                             return context.getString(R.string.store_schedule_close, schedule[day]?.work?.get(time - 1)?.endTime)
                        }
                    }
                    // Reached while the last period is running, so the caller shows the no-value
                    // closed text.
                    return ""
                } else {
                    for (dayOfWeek in day - 1 downTo 0) {

                        if (schedule[dayOfWeek]?.work != null) {
                            return if (dayOfWeek != day - 1) {
                                context.getString(R.string.store_schedule_close_day, (if (dayOfWeek + 1 == 1 || dayOfWeek + 1 == 2) context.getString(R.string.store_schedule_close_day_start_long_pretext) else context.getString(R.string.store_schedule_close_day_start_short_pretext)), context.resources.getStringArray(R.array.days_of_the_week)[dayOfWeek + 1])
                            } else {
                                // Yesterday's closing time is used only when today has work that
                                // has not started yet.
                                if (schedule[day]?.work == null) {
                                    context.getString(R.string.store_schedule_close_day, (if (dayOfWeek + 1 == 1 || dayOfWeek + 1 == 2) context.getString(R.string.store_schedule_close_day_start_long_pretext) else context.getString(R.string.store_schedule_close_day_start_short_pretext)), context.resources.getStringArray(R.array.days_of_the_week)[dayOfWeek + 1])
                                } else {
                                     context.getString(R.string.store_schedule_close, schedule[dayOfWeek]?.work?.last()?.endTime)
                                }
                            }
                        }
                    }
                    if (day > 6){
                        return ""
                    } else {
                        // Index 6 maps to days_of_the_week[0], while other days use the next
                        // index.
                        for (dayOfWeek in 6 downTo day){

                            if (schedule[dayOfWeek]?.work != null) {
                                return context.getString(R.string.store_schedule_close_day, (if (dayOfWeek + 1 == 1 || dayOfWeek + 1 == 2) context.getString(R.string.store_schedule_close_day_start_long_pretext) else context.getString(R.string.store_schedule_close_day_start_short_pretext)), if (dayOfWeek == 6) context.resources.getStringArray(R.array.days_of_the_week)[0] else {context.resources.getStringArray(R.array.days_of_the_week)[dayOfWeek + 1]})
                            }
                        }
                        return ""
                    }

                }
            } else {
                return ""
            }
        }

        /**
         * The minute 0 goes through the additional_zero_time resource, and other minutes are
         * passed as plain numbers, so a minute of 5 becomes "5". Hours are not padded.
         */
        fun formatTimeSlot(context: Context, time: Calendar): String {
            val minutes: String = if (time.get(Calendar.MINUTE) == 0) {
                context.getString(R.string.additional_zero_time, time.get(Calendar.MINUTE).toString())
            } else {
                time.get(Calendar.MINUTE).toString()
            }

            return context.getString(R.string.format_date, time.get(Calendar.HOUR_OF_DAY).toString(), minutes)
        }

        /**
         * Both bounds are strict and on today's date, so a range crossing midnight such as 22:00
         * to 02:00 is never open. Missing or blank bounds also give false.
         */
        fun isOpenNow(start: String?, end: String?): Boolean {
            if (start == null || start.isBlank() || end == null || end.isBlank()) {
                return false
            } else {
                val startDate: Date = parseTimeToday(start)
                val endDate: Date = parseTimeToday(end)
                val currentDate = Date()

                return  currentDate.after(startDate) && currentDate.before(endDate)
            }

        }

        /**
         * True only when now is strictly after today's given time; a missing or blank time gives
         * false.
         */
        fun isPastTime(end: String?): Boolean {
            return if (end == null || end.isBlank()) {
                false
            } else {
                val endDate: Date = parseTimeToday(end)
                val currentDate = Date()

                currentDate.after(endDate)
            }

        }

        /**
         * True only when now is strictly before today's given time; a missing or blank time gives
         * false.
         */
        fun isBeforeTime(start: String?): Boolean {
            return if (start == null || start.isBlank()) {
                false
            } else {
                val startDate: Date = parseTimeToday(start)
                val currentDate = Date()

                currentDate.before(startDate)
            }

        }

        /**
         * Monday-first order, so the list index equals the Calendar weekday minus 2, with Sunday
         * at 6.
         */
        private fun getWeekDays(
            schedule: Schedule
        ): List<Day?> {
            return listOf(
                schedule.monday,
                schedule.tuesday,
                schedule.wednesday,
                schedule.thursday,
                schedule.friday,
                schedule.saturday,
                schedule.sunday
            )
        }

    }
}
