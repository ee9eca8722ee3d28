/*
 * Shows product search results as store cards. Products are appended page by page with range
 * inserts, or all dropped at once, and each row is bound through StoreCardViewHolder with the
 * product's store. The click handler is handed to each holder when the holder is created.
 */
package app.search

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.teldevia.data.model.Product
import ru.teldevia.data.model.Store

class ProductResultsAdapter : RecyclerView.Adapter<StoreCardViewHolder>() {

    private val products: MutableList<Product> = mutableListOf()
    private var onItemClick: (storeId: Long, store: Store) -> Unit = { _, _ -> }

    fun addProducts(products: List<Product>) {
        this.products.addAll(products)
        // The range starts at the old size: with 10 rows and 5 added, the size becomes 15 and
        // positions 10 to 14 are inserted.
        notifyItemRangeInserted(this.products.size - products.size, products.size)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun clearProducts() {
        products.clear()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoreCardViewHolder {
        return StoreCardViewHolder(parent, onItemClick)
    }

    override fun onBindViewHolder(holder: StoreCardViewHolder, position: Int) {
        // The emoji flag is true when any ingredient is marked unwanted; a null ingredient list
        // gives false.
        holder.bind(
            products[position].id,
            products[position].title,
            products[position].image,
            products[position].store,
            products[position].ingredients?.map { it.unwanted }?.contains(true) ?: false,
            true
        )
    }

    /**
     * Holders keep the handler they got at creation, so set this before the list creates rows.
     */
    fun setOnItemClickListener(onItemClick: (storeId: Long, store: Store) -> Unit) {
        this.onItemClick = onItemClick
    }

    override fun getItemCount(): Int = products.size

}
