/*
 * RecyclerView adapter showing OptionItem rows, each with an image and an optional title and
 * description. setItems replaces the whole list and refreshes every row. Each view holder inflates
 * item_option_item through BindingViewHolder and fills it in bind.
 */
package app.options

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.BindingViewHolder
import app.ext.gone
import app.ext.isBlankText
import app.ext.loadImage
import app.ext.show
import ru.teldevia.R
import ru.teldevia.data.model.OptionItem
import app.binding.OptionItemLayoutBinding

class OptionsAdapter : RecyclerView.Adapter<OptionsAdapter.OptionViewHolder>() {

    private val items: ArrayList<OptionItem> = arrayListOf()

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder =
        OptionViewHolder(parent)

    /**
     * Copies the given items into the adapter's own list, so later changes to the caller's list
     * don't reach the adapter without another call. Every row is redrawn, since no diff is
     * computed.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setItems(items: ArrayList<OptionItem>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    inner class OptionViewHolder(parent: ViewGroup) :
        BindingViewHolder<OptionItemLayoutBinding>(
            parent = parent,
            layoutId = R.layout.item_option_item
        ) {

        fun bind(optionItem: OptionItem) {
            binding.imageViewOptionItem.loadImage(optionItem.image)
            // Rows are recycled, so visibility is set both ways here and for the description
            // below. Blank text hides the view; otherwise the text is set and the view is shown
            // again in case an earlier item hid it.
            if (optionItem.title.isBlankText()) {
                binding.textViewOptionItemTitle.gone()
            } else {
                binding.textViewOptionItemTitle.text = optionItem.title
                binding.textViewOptionItemTitle.show()
            }

            if (optionItem.description.isBlankText()) {
                binding.textViewOptionItemDescription.gone()
            } else {
                binding.textViewOptionItemDescription.text = optionItem.description
                binding.textViewOptionItemDescription.show()
            }
        }

        override fun createBinding(view: View): OptionItemLayoutBinding = OptionItemLayoutBinding.bind(view)
    }

}
