/*
 * Shows a mutable list of products as cards built by FavoriteProductViewHolder. Callers set
 * listeners and the display mode, then fill the list with setItems or addProducts. Each holder
 * gets the listeners and displayMode when it is created, so these must be set before the first
 * holders are made; later changes do not reach existing holders. cartMode and showBadge are read
 * on every bind. Cart and favorite updates change the Product objects in place and then refresh
 * the affected rows.
 */
package app.favorites

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ext.show
import app.home.FavoriteProductViewHolder
import ru.teldevia.data.model.Product
import ru.teldevia.data.model.ProductInCart
import ru.teldevia.data.model.ProductRequest
import ru.teldevia.data.model.Store

class ProductListAdapter : RecyclerView.Adapter<FavoriteProductViewHolder>() {
    /**
     * Stays -1 until setItems runs, and is passed to each new holder as its width.
     */
    private var displayMode: Int = -1
    private val products: MutableList<Product> = mutableListOf()

    private var showBadge: Boolean = true

    // Слушатели — дефолты заглушки
    private var quantityListener: (Pair<Int, Long>) -> Unit = NoOpQuantityListener
    private var favoriteListener: (Pair<Int, Long>) -> Unit = NoOpFavoriteListener
    private var storeListener: (Store?) -> Unit = NoOpStoreListener
    private var productClickListener: (Product) -> Unit = NoOpProductListener
    private var cartChangeListener: (Int, Long, Long, ProductRequest) -> Unit = NoOpCartChangeListener
    private var pageRequestListener: (Pair<Int, ProductRequest>) -> Unit = NoOpPageRequestListener
    private var cartMode = false
    override fun getItemCount(): Int = products.size

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(items: List<Product>, mode: Int) {
        products.clear()
        products.addAll(items)
        displayMode = mode
        notifyDataSetChanged()
    }

    fun addProducts(products: List<Product>?) {
        if (products != null) {
            val previousItemCount = this.products.size
            this.products.addAll(products)

            // New rows start at the old size, so 10 existing items plus 5 new ones are inserted at
            // positions 10 to 14. A null list changes nothing.
            notifyItemRangeInserted(previousItemCount, products.size)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FavoriteProductViewHolder {
        val holder = FavoriteProductViewHolder(
            parent = parent,
            width = displayMode,
            onAddItemCallBack = pageRequestListener,
            onAddFavorite = quantityListener,
            onRemoveFavorite = favoriteListener,
            onStoreClickCallBack = storeListener,
            onCardClickCallBack = productClickListener,
            isAuth = true
        )
        // Every holder shows its favorite image, whatever the item's state.
        holder.imageFavoriteView().show()
        return holder
    }

    /**
     * Does not notify, so the new value shows only when rows are next bound.
     */
    fun setShowBadge(visible: Boolean) {
        showBadge = visible
    }

    override fun onBindViewHolder(holder: FavoriteProductViewHolder, position: Int) {
        val product = products[position]
        holder.bindItem(product, cartMode, showBadge, position)
    }

    fun setQuantityListener(listener: (Pair<Int, Long>) -> Unit) {
        quantityListener = listener
    }

    fun setPageRequestListener(listener: (Pair<Int, ProductRequest>) -> Unit) {
        pageRequestListener = listener
    }

    fun setCartChangeListener(listener: (Int, Long, Long, ProductRequest) -> Unit) {
        cartChangeListener = listener
    }

    fun setFavoriteListener(listener: (Pair<Int, Long>) -> Unit) {
        this.favoriteListener = listener
    }

    fun setStoreListener(listener: (Store?) -> Unit) {
        this.storeListener = listener
    }

    /**
     * For each product, adds up the quantities of all cart entries with the same id. Entries of 2
     * and 3 give 5, and a product with no match gets 0. With a null cart, nothing changes and
     * nothing is notified.
     */
    fun syncCartQuantities(cartProducts: List<ProductInCart>?) {
        products.forEach { product ->
            if (cartProducts != null) {
                var quantityDifference = 0
                cartProducts.forEach { productInCart ->
                    if (productInCart.product.id == product.id) {
                        quantityDifference += productInCart.quantity.toInt()
                    }
                }
                product.quantityInCart = quantityDifference.toLong()

                // Each product is refreshed one by one, at the position indexOf finds for it.
                notifyItemChanged(products.indexOf(product))
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun applyCartUpdate(cartProducts: List<ProductInCart>?, position: Int, targetRecyclerView: Boolean) {
        // Учитывается количество последней позиции корзины
        var lastQuantity = 0L
        // Only the last entry's quantity is kept, so entries [1, 4] give 4.
        cartProducts?.forEach { cart ->
            lastQuantity = cart.quantity
        }
        // A null or empty cart leaves 0 here, so the stored quantity is not changed.
        if (lastQuantity != 0L) {
            products[position].quantityInCart = lastQuantity
        }
        // When true, every row is redrawn. Otherwise only the given position is refreshed.
        if (targetRecyclerView) notifyDataSetChanged() else notifyItemChanged(position)
    }

    fun updateFavorite(isFavorite: Boolean?, position: Int) {
        // A null value leaves the favorite flag as it was, but the row is still rebound.
        isFavorite?.let { products[position].favorite = it }
        notifyItemChanged(position)
    }

    /**
     * Returns the live backing list, so changes made through it send no notifications.
     */
    fun getProducts() = products

    fun setProductClickListener(listener: (Product) -> Unit) {
        this.productClickListener = listener
    }

    /**
     * Does not notify, so the mode applies when rows are next bound.
     */
    fun setCartMode(isCartMode: Boolean) {
        cartMode = isCartMode
    }

    /**
     * These no-op objects are the default listeners, so events before a setter runs do nothing.
     */
    private object NoOpQuantityListener : (Pair<Int, Long>) -> Unit { override fun invoke(p1: Pair<Int, Long>) {} }
    private object NoOpFavoriteListener : (Pair<Int, Long>) -> Unit { override fun invoke(p1: Pair<Int, Long>) {} }
    private object NoOpStoreListener : (Store?) -> Unit { override fun invoke(p1: Store?) {} }
    private object NoOpProductListener : (Product) -> Unit { override fun invoke(p1: Product) {} }
    private object NoOpCartChangeListener : (Int, Long, Long, ProductRequest) -> Unit { override fun invoke(p1: Int, p2: Long, p3: Long, p4: ProductRequest) {} }
    private object NoOpPageRequestListener : (Pair<Int, ProductRequest>) -> Unit { override fun invoke(p1: Pair<Int, ProductRequest>) {} }
}
