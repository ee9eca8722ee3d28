/*
 * Shows a list of short information pages in a RecyclerView. setItems replaces the whole backing
 * list and redraws it. onBindViewHolder passes each item to the holder along with whether it is
 * the last row. The holder sets the title, hides the divider on the last row and sends taps to the
 * listener stored by setOnItemClickListener.
 */
package app.informationpage

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.base.BindingViewHolder
import app.binding.ItemInformationPageBinding
import providers.bind
import ru.teldevia.R
import ru.teldevia.data.model.InformationPageShort

class InformationPageAdapter : RecyclerView.Adapter<InformationPageAdapter.InformationPageViewHolder>() {

    private val items = mutableListOf<InformationPageShort>()

    /**
     * Defaults to a no-op, so taps made before a listener is set do nothing.
     */
    private var onItemClickListener: (InformationPageShort) -> Unit = { }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InformationPageViewHolder {
        return InformationPageViewHolder(parent)
    }

    override fun onBindViewHolder(holder: InformationPageViewHolder, position: Int) {
        // With 3 items, only position 2 equals itemCount - 1, so only that row hides its divider.
        holder.bind(items[position], position == itemCount - 1)
    }

    fun setOnItemClickListener(onInformationPageShortClickListener: (InformationPageShort) -> Unit) {
        onItemClickListener = onInformationPageShortClickListener
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(items: List<InformationPageShort>) {
        // The list is cleared and then refilled with a copy of the elements, so later changes to
        // the caller's list do not reach the adapter until setItems is called again.
        this.items.clear()
        this.items.addAll(items)
        // There is no diffing, so every visible row is rebound.
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    inner class InformationPageViewHolder(parent: ViewGroup) : BindingViewHolder<ItemInformationPageBinding>(parent, R.layout.item_information_page) {

        override fun createBinding(view: View): ItemInformationPageBinding {
            return ItemInformationPageBinding.bind(view)
        }

        fun bind(informationPageShort: InformationPageShort, isLast: Boolean) {
          with(binding) {
              textInformationPageName.text = informationPageShort.title
              dividerInformationPage.isVisible = !isLast
              // The holder is an inner class, so the lambda reads the adapter's current listener
              // at tap time, and a listener set after binding still applies.
              root.bind { onItemClickListener(informationPageShort) }
          }
        }
    }
}
