/*
 * Shows store search results with the same card holder that products use, appending stores with
 * range inserts or clearing them all. Each card shows the store's own title and image, with no
 * emoji and with the address in the store line.
 */
package app.search

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.teldevia.data.model.Store

class StoreResultsAdapter : RecyclerView.Adapter<StoreCardViewHolder>() {

    private val stores: MutableList<Store> = mutableListOf()
    private var onItemClick: (storeId: Long, store: Store) -> Unit = { _, _ -> }

    fun addStores(products: List<Store>) {
        stores.addAll(products)
        // The range starts at the old size: 3 stores plus 4 added inserts positions 3 to 6.
        notifyItemRangeInserted(stores.size - products.size, products.size)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun clearStores() {
        stores.clear()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoreCardViewHolder {
        return StoreCardViewHolder(parent, onItemClick)
    }

    override fun onBindViewHolder(holder: StoreCardViewHolder, position: Int) {
        holder.bind(
            stores[position].id,
            stores[position].storeTitle,
            stores[position].image,
            stores[position],
            false,
            false
        )
    }

    /**
     * Holders keep the handler they got at creation, so set this before rows are created.
     */
    fun setOnItemClickListener(onItemClick: (storeId: Long, store: Store) -> Unit) {
        this.onItemClick = onItemClick
    }

    override fun getItemCount(): Int = stores.size

}
