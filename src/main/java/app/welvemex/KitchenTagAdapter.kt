/*
 * Shows kitchen tags as rows of an image and a title, styled by each tag's selected flag. The
 * adapter keeps the caller's list and writes the selected flags straight onto those
 * StoreTagKitchen objects, so the selection state is shared with whoever passed the list. Binding
 * a row styles it and hands a block to bind on the row's root view; that block flips the flag and
 * rebinds the row. clearSelection resets every flag and rebinds all rows.
 */
package app.welvemex

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.base.BindingViewHolder
import app.binding.TagItemBinding
import app.ext.dpToPx
import app.ext.loadImage
import providers.bind
import ru.teldevia.R
import ru.teldevia.data.model.StoreTagKitchen

class KitchenTagAdapter(
    val tags: List<StoreTagKitchen>,
) : RecyclerView.Adapter<KitchenTagAdapter.KitchenTagViewHolder>() {

    companion object {}

    override fun onBindViewHolder(holder: KitchenTagAdapter.KitchenTagViewHolder, position: Int) =
        holder.bind(tags[position], position)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): KitchenTagAdapter.KitchenTagViewHolder = KitchenTagViewHolder(parent)

    override fun getItemCount() = tags.size

    @SuppressLint("NotifyDataSetChanged")
    fun clearSelection() {
        // The flags change on the shared objects, so the caller's list sees the reset too; every
        // row may change, so all rows are rebound.
        tags.forEach { it.selected = false }
        notifyDataSetChanged()
    }

    inner class KitchenTagViewHolder(
        parent: ViewGroup
    ) : BindingViewHolder<TagItemBinding>(parent, R.layout.item_filter_tag) {

        override fun createBinding(view: View): TagItemBinding = TagItemBinding.bind(view)

        fun bind(storeTagKitchen: StoreTagKitchen, position: Int) {
            binding.tagImage.loadImage(storeTagKitchen.image)
            binding.textTagTitle.text = storeTagKitchen.title

            // Both branches set the color and the elevation, because a reused holder may still
            // carry the other state.
            if (storeTagKitchen.selected) {
                binding.textTagTitle.setTextColor(ContextCompat.getColor(itemContext, R.color.black))
                binding.cardTagImage.cardElevation = 4.dpToPx().toFloat()
            } else {
                binding.textTagTitle.setTextColor(ContextCompat.getColor(itemContext, R.color.brown_grey_three))
                binding.cardTagImage.cardElevation = 0f
            }

            binding.root.bind {
                storeTagKitchen.selected = storeTagKitchen.selected.not()
                // This reruns onBindViewHolder for the position given at bind time, which applies
                // the styling for the flipped flag.
                notifyItemChanged(position)
            }
        }
    }
}
