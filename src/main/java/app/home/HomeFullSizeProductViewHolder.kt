/*
 * Holds one full-size product card on the home screen, and leaves all binding and click setup to
 * BaseProductViewHolder. The constructor sets the card's width once, based on the list
 * orientation. The accessors expose this layout's views so the base class can fill and wire them.
 */
package app.home

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.cardview.widget.CardView

import app.binding.ProductLoadingAltBinding

import ru.teldevia.R
import ru.teldevia.presentation.views.ButtonLoading

class HomeFullSizeProductViewHolder(
    parent: ViewGroup,
    isVertical: Boolean,
    itemWithForHorizontalList: Int,
    isAuth: Boolean

) : BaseProductViewHolder<ProductLoadingAltBinding>(parent, R.layout.item_products_home_screen_full_size, isAuth) {

    init {
        // In a vertical list the card fills its parent. In a horizontal list it takes the given
        // width, in pixels as layout params expect, so 400 gives a 400 px card.
        binding().root.layoutParams.width =
            if (isVertical) FrameLayout.LayoutParams.MATCH_PARENT else itemWithForHorizontalList

    }


    private val root: ViewGroup = binding().root
    private val progressFavorite: ProgressBar = binding().progressFavorite
    private val imageFavorite: ImageView = binding().imageFavorite

    private val imageProduct: ImageView = binding().imageProduct
    private val textNameProduct: TextView = binding().textNameProduct
    private val textPrice: TextView = binding().textPrice
    private val textSale: TextView = binding().textSale
    private val textCount: TextView = binding().textCount
    private val buttonFirstAdd: ButtonLoading = binding().buttonFirstAdd
    private val cardProductImage: CardView = binding().cardProductImage

    /**
     * These overrides are the only link between the base class's shared logic and this layout's
     * views.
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


    /**
     * Wraps the inflated item view in its generated binding type.
     */
    override fun bindView(view: View): ProductLoadingAltBinding =
        ProductLoadingAltBinding.bind(view)
}
