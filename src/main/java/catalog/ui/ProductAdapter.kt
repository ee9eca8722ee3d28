/*
 * Shows a store's product cards and keeps each card's cart quantity and favorite flag in step with
 * outside data. setProducts sets the list, the store used to match carts and flag each card, and
 * the width holders are sized from. updateCart, syncCart and updateQuantity rewrite quantityInCart
 * on the shared Product objects, the favorite methods rewrite favorite, and each then asks
 * RecyclerView to rebind. The setters store lambdas that onBindViewHolder hands to each holder
 * with its position.
 */
package catalog.ui

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ext.dpToPx
import app.ext.pxToDp
import app.home.HomeProductViewHolder
import app.store.AuthStorage
import ru.teldevia.data.model.Cart
import ru.teldevia.data.model.Product
import ru.teldevia.data.model.ProductInCart
import ru.teldevia.data.model.ProductRequest
import ru.teldevia.data.model.Store

class ProductAdapter(private val authProvider: AuthStorage) : RecyclerView.Adapter<HomeProductViewHolder>() {
    private var store: Store? = null
    private val products = ArrayList<Product>()
    /**
     * Stays -1 until setProducts runs, so holders created earlier are sized from -1; once set, a
     * width of 360dp gives 336dp cards and 720dp gives 672dp.
     */
    private var screenWidth = -1
    private var requestListener: (Pair<Int, ProductRequest>) -> Unit = {}
    private var quantityListener: (Pair<Int, Long>) -> Unit = {}
    private var cartAddListener: (Pair<Int, Long>) -> Unit = {}
    private var itemClickListener: (Int) -> Unit = {}
    fun updateQuantity(quantity: Long, position: Int) {
        // Positions past the end are ignored.
        if (position < products.size) {
            products[position].quantityInCart = quantity
            notifyItemChanged(position)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateCart(cartItems: List<ProductInCart>?) {
        if (cartItems != null) {
            products.forEach {
                var quantity = 0L
                cartItems.forEach { item ->
                    if (item.product.id == it.id) {
                        quantity += item.quantity
                    }
                }
                it.quantityInCart = quantity
            }
        }
        notifyDataSetChanged()
    }

    fun setFavorite(favorite: Boolean, position: Int) {
        products[position].favorite = favorite
        notifyItemChanged(position)
    }

    fun updateFavorites(favorites: List<Long>) {
        products.forEach {
            val favorite = favorites.any { fav -> fav == it.id }
            // A mismatch negates the stored flag, which for true or false yields the membership
            // value; a null flag stays null, so that product is notified again on every call.
            if (favorite != it.favorite) {
                it.favorite = it.favorite?.let { fav -> !fav }
                notifyItemChanged(products.indexOf(it))
            }
        }
    }

    fun setOnQuantityListener(listener: (Pair<Int, Long>) -> Unit) {
        this.quantityListener = listener
    }

    fun setOnRequestListener(listener: (Pair<Int, ProductRequest>) -> Unit) {
        this.requestListener = listener
    }

    override fun onBindViewHolder(holder: HomeProductViewHolder, position: Int) {
        // The second argument is true only when the store's type equals the GINZA_SHOP type value.
        holder.bindProduct(products[position], store?.type == Store.StoreType.GINZA_SHOP.type)
        holder.bindAddToCart(position, requestListener)
        holder.bindFavorites(position, quantityListener, cartAddListener)
        holder.bindItemClick(position, itemClickListener)
    }

    fun setOnItemClickListener(listener: (Int) -> Unit) {
        this.itemClickListener = listener
    }

    // card width scaled from a 360dp-wide design
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = HomeProductViewHolder(
        parent,
        false,
        (dpToPx((pxToDp(screenWidth) / 360f * 336f).toInt())),
        authProvider.hasToken()
    )

    fun setOnCartAddListener(listener: (Pair<Int, Long>) -> Unit) {
        this.cartAddListener = listener
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setProducts(newProducts: List<Product>, store: Store?, screenWidth: Int) {
        products.clear()
        products.addAll(newProducts)
        this.screenWidth = screenWidth
        this.store = store
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun syncCart(cart: Cart?) {
        // Unlike updateCart, a null cart or one from another store changes nothing and skips the
        // redraw; two null store ids count as a match.
        if (cart != null && cart.store?.id == store?.id) {
            products.forEach {
                var quantity = 0L
                cart.items.forEach { item ->
                    if (it.id == item.product.id) {
                        quantity += item.quantity
                    }
                }
                it.quantityInCart = quantity
            }
            notifyDataSetChanged()
        }
    }

    override fun getItemCount() = products.size
}
