/*
 * Shows stores with their bonus points in a list and reports taps on active stores through a
 * single callback. setStores replaces the content; each row colours its points badge by comparing
 * the store's minimum order with its bonuses. calculateTotalBonuses sums the loaded stores'
 * bonuses in whole hundreds.
 */
package store

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.base.BindingViewHolder
import app.binding.StoreItemBinding3
import app.ext.formatPriceLong
import app.ext.loadImage
import providers.bind
import ru.teldevia.R
import ru.teldevia.data.model.Store

class StoreAdapter : RecyclerView.Adapter<StoreAdapter.StoreViewHolder>() {

    private val stores = ArrayList<Store>()

    private var onStoreClick: (Store) -> Unit = {}

    /**
     * Each store's bonuses are divided by 100 and truncated to Int before summing, then the sum is
     * multiplied by 100. For example, 250 and 199 give (2 + 1) × 100 = 300.
     */
    fun calculateTotalBonuses() = stores.sumOf { it.bonuses.div(100).toInt() }.toLong().times(100)

    @SuppressLint("NotifyDataSetChanged")
    fun setStores(list: List<Store>?) {
        // A null list is ignored, so the stores shown before stay on screen.
        if (list == null) return
        stores.clear()
        stores.addAll(list)
        notifyDataSetChanged()
    }

    inner class StoreViewHolder(parent: ViewGroup) : BindingViewHolder<StoreItemBinding3>(
        parent,
        R.layout.item_store_points_recycler
    ) {
        fun bind(item: Store) = with(binding) {
            loadImage(imageStorePoints, item.image)
            textPoints.background = ContextCompat.getDrawable(
                itemView.context,
                if (item.minOrder > item.bonuses) R.drawable.bg_rounded_white_8_border_gold
                else R.drawable.bg_rounded_light_gold_8
            )
            textPoints.text = item.bonuses.formatPriceLong()
            textNameStore.text = item.storeTitle

            // Inactive stores have their click listener cleared so that a recycled row does not
            // keep the previous store's action.
            if (item.isActive) {
                itemView.bind {
                    onStoreClick(item)
                }
            } else {
                itemView.setOnClickListener(null)
            }
        }

        override fun createBinding(view: View) = StoreItemBinding3.bind(view)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = StoreViewHolder(parent)

    override fun onBindViewHolder(holder: StoreViewHolder, position: Int) {
        holder.bind(stores[position])
    }

    override fun getItemCount() = stores.size

    fun setOnStoreClickListener(listener: (Store) -> Unit) {
        onStoreClick = listener
    }
}
