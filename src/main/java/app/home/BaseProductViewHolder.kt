package app.home

import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.ext.formatPriceLong
import app.ext.formatPriceWithCurrencyLong
import app.ext.gone
import app.ext.inflate
import app.ext.loadImage
import app.ext.show
import providers.bind
import ru.teldevia.R
import ru.teldevia.data.model.Product
import ru.teldevia.data.model.ProductRequest
import ru.teldevia.presentation.views.ButtonLoading

/**
 * A product card: subclasses give its layout, binding and views; this class fills them from the
 * product and wires the add, favourite and card clicks. The favourite icon shows only when isAuth.
 */
abstract class BaseProductViewHolder<VB : ViewBinding>(
    parent: ViewGroup,
    @LayoutRes layoutId: Int,
    private val isAuth: Boolean,
) : RecyclerView.ViewHolder(parent.inflate(layoutId)) {

    // Created on first use, so subclass initializers may already call binding().
    private val viewBinding by lazy { bindView(itemView) }

    private var product: Product? = null

    fun binding(): VB = viewBinding

    abstract fun bindView(view: View): VB

    abstract fun buttonFirstAddView(): ButtonLoading
    abstract fun cardProductImageView(): CardView
    abstract fun imageFavoriteView(): ImageView
    abstract fun imageProductView(): ImageView
    abstract fun progressFavoriteView(): ProgressBar
    abstract fun textCountView(): TextView
    abstract fun textNameProductView(): TextView
    abstract fun textPriceView(): TextView
    abstract fun textSaleView(): TextView

    fun bind(product: Product, isGinza: Boolean) = bindProduct(product, isGinza)

    fun bindAddToCart(position: Int, onAdd: (Pair<Int, ProductRequest>) -> Unit) = setupAddButton(position, onAdd)

    fun bindFavorites(position: Int, onAddFavorite: (Pair<Int, Long>) -> Unit, onRemoveFavorite: (Pair<Int, Long>) -> Unit) =
        setupFavorite(position, onAddFavorite, onRemoveFavorite)

    fun bindItemClick(position: Int, onClick: (Int) -> Unit) = setupCardClick(position, IndexedInvokeAdapter(onClick, position))

    /** Ginza prices are shown as points, others with the currency; an old price is struck through. */
    fun bindProduct(product: Product, isGinza: Boolean) {
        this.product = product
        textNameProductView().text = product.title
        imageProductView().loadImage(product.image)
        textPriceView().text = if (isGinza) product.price.formatPriceLong() else product.price.formatPriceWithCurrencyLong()
        if (product.oldPrice > 0L) {
            textSaleView().text = if (isGinza) product.oldPrice.formatPriceLong() else product.oldPrice.formatPriceWithCurrencyLong()
            textSaleView().paintFlags = textSaleView().paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            textSaleView().show()
        } else {
            textSaleView().gone()
        }
        textCountView().text = itemView.context.getString(R.string.product_card_quantity, product.quantity, product.unit.orEmpty())
        // Holders are reused, so a loading state left by an earlier click is reset here.
        buttonFirstAddView().showData()
        progressFavoriteView().gone()
        with(imageFavoriteView()) {
            if (isAuth) show() else gone()
            isEnabled = true
            setImageResource(if (product.favorite == true) R.drawable.ic_like_active_black else R.drawable.ic_like_disabled_black)
        }
    }

    /** The add button asks for one step of the bound product. */
    protected fun setupAddButton(position: Int, onAdd: (Pair<Int, ProductRequest>) -> Unit) {
        buttonFirstAddView().bind {
            val product = product ?: return@bind
            buttonFirstAddView().showLoading()
            onAdd(
                position to ProductRequest(
                    productId = product.id,
                    quantity = product.quantity,
                    withoutIngredients = null,
                    storeId = product.store?.id?.toString(),
                    value = product.price,
                    itemCategory = product.categories?.firstOrNull()?.id,
                    addedFrom = "",
                )
            )
        }
    }

    /** The icon adds or removes the bound product; it stays disabled under the progress until the next bind. */
    protected fun setupFavorite(position: Int, onAddFavorite: (Pair<Int, Long>) -> Unit, onRemoveFavorite: (Pair<Int, Long>) -> Unit) {
        imageFavoriteView().bind {
            val product = product ?: return@bind
            imageFavoriteView().isEnabled = false
            progressFavoriteView().show()
            if (product.favorite == true) onRemoveFavorite(position to product.id) else onAddFavorite(position to product.id)
        }
    }

    protected fun setupCardClick(position: Int, onClick: () -> Unit) {
        itemView.bind(onClick)
    }

    private class IndexedInvokeAdapter(
        val onClick: (Int) -> Unit,
        val index: Int,
    ) : () -> Unit {
        /**
         * Binds a fixed index so a click handler taking an index fits a no-argument callback.
         */
        override fun invoke() = onClick(index)
    }

}
