/*
 * Defines the calls the presenter uses to drive the favorites screen: list and cart updates,
 * favorite state per position, screen states, messages and the current store id.
 */
package app.favorites

import app.base.BaseView
import app.ext.ApiException
import ru.teldevia.data.model.Product
import ru.teldevia.data.model.ProductInCart
import ru.teldevia.data.model.ProductRequest

interface FavoritesView : BaseView {
    fun showProducts(products: List<Product>?)
    fun showCartProducts(pairs: List<ProductInCart>?)
    fun showProductsUpdated(
        pairs: List<ProductInCart>?,
        position: Int,
        isNeedReloadQuantity: Boolean
    )

    /**
     * The default empty store name is blank, so FavoritesFragment shows the logged-out title for
     * it.
     */
    fun showAlert(product: ProductRequest, pos: Int, storeName: String? = "")
    fun showProductsInGrid(products: List<Product>?)
    fun setFavoriteState(isFavorite: Boolean?, position: Int)
    fun showNoInternetError()
    fun showContent()
    fun showLoading()
    fun showInternetErrorState()
    fun showUnknownErrorState()
    fun showMessage(message: String?)
    fun showApiError(apiError: ApiException)
    fun showEmptyState()
    fun setStoreId(storeId: Long)
}
