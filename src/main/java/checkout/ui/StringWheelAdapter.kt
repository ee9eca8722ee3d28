/*
 * Fills a wheel of plain strings, one text per row. Assigning items replaces the whole content and
 * redraws every row.
 */
package checkout.ui

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.BindingViewHolder
import app.binding.ValueItemBinding
import ru.teldevia.R

class StringWheelAdapter : RecyclerView.Adapter<StringWheelAdapter.StringWheelViewHolder>() {
    private val itemList: MutableList<String> = mutableListOf()

    /**
     * The getter returns the live internal list typed as a read-only List.
     */
    var items: List<String>
        get() = itemList
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            // The copy is taken before clearing, so assigning the adapter its own current list
            // does not leave it empty.
            val newItems = value.toList()
            itemList.clear()
            itemList.addAll(newItems)
            notifyDataSetChanged()
        }

    override fun onBindViewHolder(holder: StringWheelViewHolder, position: Int) {
        holder.bindItem(itemList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StringWheelViewHolder =
        StringWheelViewHolder(parent)

    override fun getItemCount(): Int = itemList.size

    class StringWheelViewHolder(parent: ViewGroup) :
        BindingViewHolder<ValueItemBinding>(parent, R.layout.item_string_wheel) {
        fun bindItem(item: String) {
            binding.valueText.text = item
        }

        override fun createBinding(view: View): ValueItemBinding = ValueItemBinding.bind(view)
    }
}
