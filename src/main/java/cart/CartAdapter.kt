/*
 * Shows cart or favorites products in a list, binding each ProductInCart to a product card with
 * image, title, quantity, price and a heart button. The adapter keeps its own copy of the items,
 * two listener callbacks and a favorites-only flag that the view holder reads while binding.
 * Tapping the heart calls one of the listeners with (position, product id), swaps the icon at once
 * and locks the button behind a progress bar. The lock lasts until the caller changes the flag
 * through addFavorite, removeFavorite or updateFavorites, which rebinds that row.
 */
package cart

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.BindingViewHolder
import app.binding.ProductCardBinding2
import app.ext.formatPriceLong
import app.ext.formatPriceWithCurrencyLong
import app.ext.gone
import app.ext.loadImage
import app.ext.show
import providers.bind
import ru.teldevia.R
import ru.teldevia.data.model.ProductInCart

/**
 * [RecyclerView.Adapter] для корзины/избранного
 */
class CartAdapter : RecyclerView.Adapter<CartAdapter.CartViewHolder>() {

    inner class CartViewHolder(parent: ViewGroup) :
        BindingViewHolder<ProductCardBinding2>(parent, R.layout.item_formalize_product_recycler) {

        @SuppressLint("SetTextI18n")
        fun bindProduct(item: ProductInCart, position: Int) = with(binding) {
            // Every bind hides the progress bar, so a row locked by a heart tap is cleared only by
            // rebinding it.
            gone(progressBar)
            loadImage(imageProduct, item.product.image)
            textNameProduct.text = item.product.title
            // Quantity and unit are joined with a space, for example quantity 3 and unit "kg" give
            // "3 kg".
            textProductCount.text = "${item.quantity} ${item.product.unit}"

            // In favorites-only mode the heart is hidden and the price is formatted without
            // currency; otherwise the heart is shown and the currency is added.
            val priceText = if (favoritesOnly) {
                gone(imageFavorite)
                item.price.formatPriceLong()
            } else {
                show(imageFavorite)
                item.price.formatPriceWithCurrencyLong()
            }
            textProductCost.text = priceText

            // A tap disables the button, so it is enabled again here; otherwise a recycled holder
            // would stay disabled for a new item.
            imageFavorite.isEnabled = true
            // A null favorite value shows the inactive icon, the same as false.
            imageFavorite.setImageResource(
                if (item.product.favorite == true)
                    R.drawable.ic_like_active_black
                else R.drawable.ic_like_disabled_black
            )

            // A false favorite calls onQuantityChanged, while true or null calls
            // onFavoriteChanged. The position is the one captured at bind time. The new icon is
            // set before any result arrives.
            imageFavorite.bind {
                if (item.product.favorite == false) {
                    onQuantityChanged(Pair(position, item.product.id))
                    imageFavorite.setImageResource(R.drawable.ic_like_active_black)
                } else {
                    onFavoriteChanged(Pair(position, item.product.id))
                    imageFavorite.setImageResource(R.drawable.ic_like_disabled_black)
                }
                imageFavorite.isEnabled = false
                show(progressBar)
            }
        }

        override fun createBinding(view: View) = ProductCardBinding2.bind(view)
    }

    private val items = ArrayList<ProductInCart>()
    private var favoritesOnly = false

    /**
     * Both listeners are no-ops until they are set, so taps before setup do nothing outside this
     * adapter.
     */
    private var onQuantityChanged: (Pair<Int, Long>) -> Unit = {}
    private var onFavoriteChanged: (Pair<Int, Long>) -> Unit = {}

    /**
     * Слушатель добавления товара в избранное
     */
    fun setOnQuantityChangedListener(listener: (Pair<Int, Long>) -> Unit) {
        onQuantityChanged = listener
    }

    /**
     * Слушатель изменения "нравится"
     */
    fun setOnFavoriteChangedListener(listener: (Pair<Int, Long>) -> Unit) {
        onFavoriteChanged = listener
    }

    /**
     * Включает режим, в котором кнопка "нравится" у товаров скрыта
     */
    fun enableFavoritesOnly() {
        // The flag is read only during binding and nothing is notified here, so rows that are
        // already bound keep their old look until they are rebound.
        favoritesOnly = true
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(items: List<ProductInCart>) {
        // The list is copied into the adapter's own list, so later changes to the caller's list
        // are not seen, and every row is redrawn.
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    fun removeFavorite(position: Int) {
        // The position must be inside the current items, or the list access throws. Rebinding
        // hides the spinner and enables the heart again.
        items[position].product.favorite = false
        notifyItemChanged(position)
    }

    fun reset() {}

    fun addFavorite(position: Int) {
        items[position].product.favorite = true
        notifyItemChanged(position)
    }

    /**
     * Only items whose membership in favorites differs from their current flag are updated and
     * rebound. A null flag always differs, so it becomes true or false. indexOf finds the first
     * equal item.
     */
    fun updateFavorites(favorites: List<Long>) {
        items.forEach { item ->
            if (favorites.contains(item.product.id) != item.product.favorite) {
                item.product.favorite = favorites.contains(item.product.id)
                notifyItemChanged(items.indexOf(item))
            }
        }
    }

    override fun onBindViewHolder(holder: CartViewHolder, position: Int) {
        // The adapter position is passed along because the heart listeners report it back to the
        // caller.
        holder.bindProduct(items[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = CartViewHolder(parent)

    override fun getItemCount() = items.size
}
