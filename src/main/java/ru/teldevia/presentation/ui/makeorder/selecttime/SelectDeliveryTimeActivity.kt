/*
 * Shows a two-wheel date and time picker for a delivery or a pickup and returns the chosen moment
 * as a result. The caller's extras give the mode, the store schedule, a bottom offset and an
 * earlier selection. The presenter loads the schedule and calls showDates and showTimes, which
 * fill the adapters and pass a starting value back to it. Snapping either wheel reports the
 * centred item to the presenter, and returnDateTime puts the date under date_time and closes. A
 * tap on the root layout, going back or the screen stopping all close the picker.
 */
package ru.teldevia.presentation.ui.makeorder.selecttime

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import app.base.KeyboardActivity
import checkout.ui.DateWheelAdapter
import checkout.ui.StringWheelAdapter
import databinding.BottomSelectDeliveryTimeBinding
import app.ext.attachSnapHelper
import app.ext.getStatusBarHeight
import ru.teldevia.R
import ru.teldevia.data.model.Schedule
import selecttime.SelectDeliveryTimePresenter
import selecttime.SelectDeliveryTimeView
import app.snap.OnSnapPositionChangeListener
import app.snap.SnapOnScrollListener
import providers.StoreSchedule
import by.kirich1409.viewbindingdelegate.viewBinding
import java.util.Date
import java.util.LinkedHashMap
import javax.inject.Inject

class SelectDeliveryTimeActivity : KeyboardActivity(), SelectDeliveryTimeView {
    @Inject
    lateinit var presenter: SelectDeliveryTimePresenter

    @Inject
    lateinit var dateAdapter: DateWheelAdapter
    @Inject
    lateinit var timeAdapter: StringWheelAdapter

    val binding: BottomSelectDeliveryTimeBinding by viewBinding(BottomSelectDeliveryTimeBinding::bind)

    private val isDelivery by lazy {
        intent.getBooleanExtra("is_delivery", false)
    }

    /**
     * On API 33 and later the typed getter is used. Older versions use the untyped getter with a
     * safe cast, so a missing or mismatched extra gives null.
     */
    private val schedule by lazy {
        if (intent != null && intent.hasExtra("schedule")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra("schedule", Schedule::class.java)
            } else {
                intent.getParcelableExtra<Parcelable>("schedule") as? Schedule
            }
        } else {
            null
        }
    }

    /**
     * This offset is subtracted in the layout pass in onCreate. It defaults to 0.
     */
    private val bottomMargin by lazy {
        intent.getIntExtra("bottom_margin", 0)
    }

    /**
     * Read the same way as schedule. createIntent always writes this key, so a null Date passed
     * there also gives null here.
     */
    private val selectedDate by lazy {
        if (intent != null && intent.hasExtra("selected_date")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getSerializableExtra("selected_date", Date::class.java)
            } else {
                intent.getSerializableExtra("selected_date") as? Date
            }
        } else {
            null
        }
    }

    /**
     * When any item falls on the same day after truncation, returns the selected date itself
     * rather than the list entry; otherwise returns null. For example, items of 1 and 2 March at
     * midnight with a selection of 2 March 14:30 give 2 March 14:30.
     */
    private fun findSelectedDate(items: List<Date>, selectedDate: Date?): Date? {
        var result: Date? = null
        if (selectedDate != null) {
            items.forEach {
                if (StoreSchedule.truncateToDay(it) == StoreSchedule.truncateToDay(selectedDate)) result = selectedDate
            }
        }
        return result
    }

    override fun showTimes(times: List<String>, selectedTime: String?) {
        timeAdapter.items = times
        val timeSelect = timeAdapter.items.find { it == selectedTime }
        // Keeps the previous time if it is still offered, otherwise takes the first one. The list
        // must not be empty, because items[0] is read.
        presenter.setTime(timeSelect ?: timeAdapter.items[0])
    }

    override fun scrollToTime(item: String) {
        // Posted 100 ms later on the main looper, so the scroll runs after the current pass in
        // which the items were just set. indexOf gives -1 for an item that is not in the list.
        Handler(Looper.getMainLooper()).postDelayed({
            binding.recyclerViewWheelTime.layoutManager?.scrollToPosition(
                timeAdapter.items.indexOf(item)
            )
        }, 100)
    }

    override fun returnDateTime(date: Date) {
        setResult(
            RESULT_OK,
            Intent().putExtra("date_time", date)
        )
        hideKeyboardAndFinish()
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    override fun showDates(datesMap: LinkedHashMap<Date, List<String>>) {

        dateAdapter.dates = datesMap.keys.toList()
        val dateSelect = findSelectedDate(dateAdapter.dates, selectedDate)
        // Same fallback as for times: the earlier day if the schedule still has it, otherwise the
        // first date.
        presenter.setDate(context = this, dateSelect ?: dateAdapter.dates[0])
    }

    override fun scrollToDate(item: Date) {
        Handler(Looper.getMainLooper()).postDelayed({
            // The item is truncated to its day before the lookup, so a date with a time part, such
            // as findSelectedDate returns, can match list entries that are day starts.
            binding.recyclerViewWheelDate.layoutManager?.scrollToPosition(
                dateAdapter.dates.indexOf(StoreSchedule.truncateToDay(item))
            )
        }, 100)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate and the content view, so the window can extend past the screen
        // bounds.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
        super.onCreate(savedInstanceState)

        setContentView(R.layout.bottom_select_delivery_time)

        activityComponent.injectSelectDeliveryTimeActivity(this)
        presenter.attachView(this)
        // Loading starts right after attachView, so the presenter's callbacks can already reach
        // this view and fill the injected adapters.
        presenter.loadSchedule(this, schedule)
        binding.rootLayout.setOnClickListener {
            hideKeyboardAndFinish()
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }

        binding.rootLayout.viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Убираем слушатель, чтобы избежать повторного вызова
                    binding.rootLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)

                    // Получаем layout параметры как FrameLayout.LayoutParams
                    val layoutParams = binding.rootLayout.layoutParams as FrameLayout.LayoutParams
                    // The margin is the root's measured height minus the passed offset and the
                    // status bar height. For example, a height of 2000, an offset of 600 and a
                    // status bar of 80 give 1320.
                    layoutParams.bottomMargin =
                        binding.rootLayout.height - bottomMargin - getStatusBarHeight(
                        this@SelectDeliveryTimeActivity

                        )
                    // Вызываем setLayoutParams
                    binding.rootLayout.layoutParams = layoutParams
                }
            })

        binding.textViewTimeTitle.text = getString(
            if (isDelivery)
                R.string.make_order_time_delivery
            else
                R.string.make_order_time_pickup
        )
        binding.recyclerViewWheelDate.run {
            layoutManager = LinearLayoutManager(this@SelectDeliveryTimeActivity)
            adapter = dateAdapter
        }
        binding.recyclerViewWheelTime.run {
            layoutManager = LinearLayoutManager(this@SelectDeliveryTimeActivity)
            adapter = timeAdapter
        }

        binding.recyclerViewWheelDate.apply {
            // A SnapHelper refuses to attach while another fling listener is set, so the listener
            // is cleared first.
            onFlingListener = null
            attachSnapHelper(
                PagerSnapHelper(),
                SnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL_STATE_IDLE,
                object : OnSnapPositionChangeListener {
                    override fun onSnapPositionChanged(position: Int) {
                        // The position is the snapped row in dateAdapter.dates, reported once
                        // scrolling goes idle. The presenter receives the context along with the
                        // date.
                        presenter.onDateScrolled(
                            this@SelectDeliveryTimeActivity,
                            dateAdapter.dates[position]
                        )
                    }

                })
        }
        binding.recyclerViewWheelTime.apply {
            onFlingListener = null
            attachSnapHelper(
                PagerSnapHelper(),
                SnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL_STATE_IDLE,
                object : OnSnapPositionChangeListener {
                    override fun onSnapPositionChanged(position: Int) {
                        presenter.onTimeScrolled(timeAdapter.items[position])
                    }

                })
        }

        binding.btnSetTime.setOnClickListener {
            presenter.onConfirmClick()
        }
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    override fun onStop() {
        // The picker finishes whenever the activity stops, so returning to the app does not show
        // it again.
        hideKeyboardAndFinish()
        super.onStop()

    }

    companion object {
        /**
         * Writes the extras that the lazy properties above read, under the same keys.
         */
        fun createIntent(
            context: Context,
            isDelivery: Boolean,
            schedule: Schedule,
            bottomMargin: Int,
            selectedDate: Date?
        ): Intent {
            val intent = Intent(context, SelectDeliveryTimeActivity::class.java)
            intent.putExtra("is_delivery", isDelivery)
            intent.putExtra("schedule", schedule)
            intent.putExtra("bottom_margin", bottomMargin)
            intent.putExtra("selected_date", selectedDate)
            return intent
        }

    }

}
