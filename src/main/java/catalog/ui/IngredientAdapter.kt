/*
 * Lists a product's ingredients and lets the user mark removable ones as unwanted. setIngredients
 * fills the adapter's own list, and each holder styles its row from the item's unwanted and
 * removable flags. The row's bound action flips unwanted on that shared item, redraws the row and
 * hands every unwanted id to the listener from setListener.
 */
package catalog.ui

import android.annotation.SuppressLint
import android.text.SpannableString
import android.text.style.StrikethroughSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.base.BindingViewHolder
import app.binding.CompositionItemBinding
import app.ext.gone
import providers.bind
import ru.teldevia.R
import ru.teldevia.data.model.Ingredient

class IngredientAdapter : RecyclerView.Adapter<IngredientAdapter.IngredientHolder>() {
    private val items = ArrayList<Ingredient>()
    private var listener: (List<Long>) -> Unit = {}

    /**
     * Returns the adapter's backing list itself, not a snapshot, so it reflects later
     * setIngredients calls and toggles.
     */
    val ingredients: List<Ingredient>
        get() = items

    /**
     * Only items whose unwanted is exactly true count; a null flag is treated as wanted.
     */
    fun getUnwantedIds() = items.filter { it.unwanted == true }.map { it.id }
    override fun onBindViewHolder(holder: IngredientHolder, position: Int) {
        holder.bind(items[position], position)
    }

    fun setListener(listener: (List<Long>) -> Unit) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = IngredientHolder(parent)

    @SuppressLint("NotifyDataSetChanged")
    fun setIngredients(list: List<Ingredient>?) {
        if (list != null) {
            items.clear()
            items.addAll(list)
            notifyDataSetChanged()
        }
    }

    override fun getItemCount() = items.size

    inner class IngredientHolder(parent: ViewGroup) :
        BindingViewHolder<CompositionItemBinding>(parent, R.layout.item_product_card_composition_recycler) {
        override fun createBinding(view: View) = CompositionItemBinding.bind(view)

        fun bind(item: Ingredient, position: Int) = with(item) {
            val context = itemView.context
            // The grey, struck-through, pink-bordered style with the add icon is used only when
            // both flags are true; a null in either flag falls to the plain black style with the
            // clear icon.
            val iconId: Int = if (unwanted == true && removable == true) {
                val string = SpannableString(item.title)
                string.setSpan(StrikethroughSpan(), 0, item.title?.length ?: 0, 0)
                binding.textCompositionItem.setText(string, TextView.BufferType.SPANNABLE)
                binding.textCompositionItem.setTextColor(ContextCompat.getColor(context, R.color.brown_grey_four))
                binding.linearCompositionItem.background =
                    ContextCompat.getDrawable(context, R.drawable.bg_rounded_pink_six_14_border)
                R.drawable.ic_add_ingredient
            } else {
                binding.textCompositionItem.text = item.title
                binding.textCompositionItem.setTextColor(ContextCompat.getColor(context, R.color.black))
                binding.linearCompositionItem.background =
                    ContextCompat.getDrawable(context, R.drawable.bg_rounded_white_14_border)
                R.drawable.ic_clear_ingredient
            }
            binding.imageRemovable.setImageResource(iconId)
            // Only removable == false hides the icon and disables the row; a null removable leaves
            // it visible and enabled.
            if (removable == false) {
                binding.imageRemovable.gone()
                itemView.isEnabled = false
            } else {
                binding.imageRemovable.visibility = View.VISIBLE
                itemView.isEnabled = true
            }
            // toggle the ingredient and report all unwanted ids
            itemView bind {
                // The position captured at bind time indexes items, and notifyItemChanged rebinds
                // the row so its style matches the new flag before the listener gets the id list.
                items[position].unwanted = !unwanted!!
                notifyItemChanged(position)
                listener(getUnwantedIds())
            }
        }
    }
}
