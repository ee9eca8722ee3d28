package cart3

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
import ru.teldevia.data.model.Store

/**
 * The items of one order. Shop (GINZA_SHOP) items cost points, have no favourite button and open
 * their info on a tap; other items open the product card.
 */
class OrderItemsAdapter(
    private val items: List<ProductInCart>,
    storeType: String?
) : RecyclerView.Adapter<OrderItemsAdapter.ItemViewHolder>() {

    private val isShop = storeType == Store.StoreType.GINZA_SHOP.type

    private var onItemClick: (Int) -> Unit = {}
    private var onInfoClick: (Int) -> Unit = {}
    private var onFavoriteClick: (Int, Long) -> Unit = { _, _ -> }
    private var onFavoriteSilentClick: (Int, Long) -> Unit = { _, _ -> }

    fun setOnItemClick(listener: (Int) -> Unit) {
        onItemClick = listener
    }

    fun setOnInfoClick(listener: (Int) -> Unit) {
        onInfoClick = listener
    }

    /**
     * Tap on the button of a product that is not a favourite (position, product id): it is to be
     * added.
     */
    fun setOnFavoriteClick(listener: (Int, Long) -> Unit) {
        onFavoriteClick = listener
    }

    /**
     * Tap on the button of a favourite product (position, product id): it is to be removed.
     */
    fun setOnFavoriteSilentClick(listener: (Int, Long) -> Unit) {
        onFavoriteSilentClick = listener
    }

    /**
     * The request for this row went through: its favourite flag flips and the row is rebound.
     */
    fun notifyFavoriteChanged(position: Int) {
        val product = items[position].product
        product.favorite = product.favorite != true
        notifyItemChanged(position)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bind(items[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ItemViewHolder(parent)

    override fun getItemCount() = items.size

    inner class ItemViewHolder(parent: ViewGroup) :
        BindingViewHolder<ProductCardBinding2>(parent, R.layout.item_formalize_product_recycler) {

        @SuppressLint("SetTextI18n")
        fun bind(item: ProductInCart, position: Int) = with(binding) {
            progressBar.gone()
            imageProduct.loadImage(item.product.image)
            textNameProduct.text = item.product.title
            textProductCount.text = "${item.quantity} ${item.product.unit.orEmpty()}"
            root.bind { if (isShop) onInfoClick(position) else onItemClick(position) }

            if (isShop) {
                imageFavorite.gone()
                textProductCost.text = item.price.formatPriceLong()
                return@with
            }
            textProductCost.text = item.price.formatPriceWithCurrencyLong()
            imageFavorite.show()
            imageFavorite.setImageResource(
                if (item.product.favorite == true) R.drawable.ic_like_active_black
                else R.drawable.ic_like_disabled_black
            )
            imageFavorite.bind {
                if (item.product.favorite == true) onFavoriteSilentClick(position, item.product.id)
                else onFavoriteClick(position, item.product.id)
            }
        }

        override fun createBinding(view: View) = ProductCardBinding2.bind(view)
    }
}
