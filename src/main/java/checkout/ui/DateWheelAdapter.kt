/*
 * Fills a date picker wheel, one row per date, with each row labelled by StoreSchedule from the
 * date's day of the week. Assigning dates copies the new dates into the internal list and redraws
 * every row.
 */
package checkout.ui

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.BindingViewHolder
import app.binding.ValueItemBinding
import providers.StoreSchedule
import ru.teldevia.R
import java.util.Calendar
import java.util.Date

class DateWheelAdapter : RecyclerView.Adapter<DateWheelAdapter.DateWheelViewHolder>() {
    private val dateList: MutableList<Date> = mutableListOf()

    /**
     * The getter hands out the adapter's own mutable list typed as a read-only List, so callers
     * see later replacements.
     */
    var dates: List<Date>
        get() = dateList
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            dateList.clear()
            dateList.addAll(value)
            notifyDataSetChanged()
        }

    override fun onBindViewHolder(holder: DateWheelViewHolder, position: Int) {
        holder.bindItem(dateList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DateWheelViewHolder =
        DateWheelViewHolder(parent)

    override fun getItemCount(): Int = dateList.size

    class DateWheelViewHolder(parent: ViewGroup) :
        BindingViewHolder<ValueItemBinding>(parent, R.layout.item_string_wheel) {
        fun bindItem(item: Date) {
            // Only DAY_OF_WEEK (1 for Sunday to 7 for Saturday) reaches the label, so two dates a
            // week apart show the same text. The calendar uses the device's default time zone.
            val calendar = Calendar.getInstance()
            calendar.time = item
            binding.valueText.text = StoreSchedule.getDeliveryDateString(
                itemView.context,
                calendar[Calendar.DAY_OF_WEEK]
            )
        }

        override fun createBinding(view: View): ValueItemBinding = ValueItemBinding.bind(view)
    }
}
