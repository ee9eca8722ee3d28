/*
 * Shows one favorite product card with a small store strap above it, and reuses the shared product
 * binding from BaseProductViewHolder. The constructor narrows the product card to a fixed share of
 * the given width. The view accessors give the base class the views of the nested product layout.
 * Each bind calls bindItem, which fills the product, then the store strap, then sets the favorite
 * icon's visibility, and last wires the add, favorite and card callbacks with the adapter
 * position.
 */
package app.home

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.cardview.widget.CardView

import app.binding.StoreStrapItemBinding

import app.ext.dpToPx
import app.ext.gone
import app.ext.loadImage
import app.ext.pxToDp
import app.ext.show

import providers.bind

import ru.teldevia.R
import ru.teldevia.data.model.Product
import ru.teldevia.data.model.ProductRequest
import ru.teldevia.data.model.Store
import ru.teldevia.presentation.views.ButtonLoading

class FavoriteProductViewHolder(
    parent: ViewGroup,
    width: Int,
    isAuth: Boolean,
    private val onAddItemCallBack: (Pair<Int, ProductRequest>) -> Unit,
    private val onAddFavorite: (Pair<Int, Long>) -> Unit,
    private val onRemoveFavorite: (Pair<Int, Long>) -> Unit,
    private val onStoreClickCallBack: (Store?) -> Unit,
    private val onCardClickCallBack: (Product) -> Unit
) : BaseProductViewHolder<StoreStrapItemBinding>(parent, R.layout.item_favorite_recycle, isAuth) {
    init {
        // Converts the width to dp, scales it by 336/360 and converts back to pixels: a width of
        // 360 dp gives a 336 dp card, and 720 dp gives 672 dp.
        binding().product.root.layoutParams.width = (pxToDp(width) / 360f * 336f).toInt().dpToPx()
    }

    private val root: ViewGroup = binding().root
    private val progressFavorite: ProgressBar = binding().product.progressFavorite
    private val imageFavorite: ImageView = binding().product.imageFavorite
    private val imageProduct: ImageView = binding().product.imageProduct
    private val textNameProduct: TextView = binding().product.textNameProduct
    private val textPrice: TextView = binding().product.textPrice
    private val textSale: TextView = binding().product.textSale
    private val textCount: TextView = binding().product.textCount
    private val buttonFirstAdd: ButtonLoading =
        binding().product.buttonFirstAdd
    private val cardProductImage: CardView = binding().product.cardProductImage

    /**
     * Each accessor returns a view from the nested product binding, so the base class can fill and
     * wire this layout like the other product holders.
     */
    override fun buttonFirstAddView(): ButtonLoading = buttonFirstAdd
    override fun cardProductImageView(): CardView = cardProductImage
    override fun imageFavoriteView(): ImageView = imageFavorite
    override fun imageProductView(): ImageView = imageProduct
    override fun progressFavoriteView(): ProgressBar = progressFavorite
    override fun textCountView(): TextView = textCount
    override fun textNameProductView(): TextView = textNameProduct
    override fun textPriceView(): TextView = textPrice
    override fun textSaleView(): TextView = textSale

    fun bindItem(item: Product, isFavorite: Boolean, showFavorite: Boolean, position: Int) {
        val product = item

        bindProduct(product, isFavorite)

        // ---- Binding Store Data ----
        val store = product.store
        binding().itemStrapStoreMinimal.textTitle.text = store?.storeTitle
        // When the product has no store, the title and the image both get null, and the strap
        // click below passes null to the store callback.
        loadImage(binding().itemStrapStoreMinimal.imageIcon, store?.image)
        binding().itemStrapStoreMinimal.frameKitchen.bind {
            onStoreClickCallBack(item.store)
        }

        val fav = imageFavoriteView()
        // isFavorite, passed to bindProduct above, carries the favorite state, while showFavorite
        // only decides whether the icon is shown.
        if (showFavorite) {
            fav.show()
        } else {
            fav.gone()
        }
        // Each setup helper gets the position so its callback can report the row, paired with the
        // request or product id in the Pair.
        setupAddButton(position, onAddItemCallBack)
        setupFavorite(
            position = position,
            onAddFavorite = onAddFavorite,
            onRemoveFavorite = onRemoveFavorite
        )
        setupCardClick(position) {
            onCardClickCallBack(item)
        }
    }

    override fun bindView(view: View): StoreStrapItemBinding =
        StoreStrapItemBinding.bind(view)
}
