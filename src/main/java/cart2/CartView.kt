/*
 * Declares the callbacks a cart screen implements for showing products, the summary, badge count,
 * loading and empty states, checkout visibility, messages, alerts and product suggestions, and for
 * navigating back. It holds no state and fixes no order of calls.
 */
package cart2

import app.base.BaseView
import app.ext.ApiException
import ru.teldevia.data.model.Product
import ru.teldevia.data.model.ProductInCart
import ru.teldevia.data.model.ProductRequest

interface CartView : BaseView {
    fun updateProductQuantity(productId: Long, quantity: Long)
    fun showCartProducts(cartItems: List<ProductInCart>?)
    fun showCartSummary(
        cartProductsWithDiscountAmount: List<ProductInCart>?,
        totalProductsCountInCart: Int,
        isImportRestricted: Boolean
    )

    fun removeProduct(productId: Long)
    fun showBadgeCount(size: Int)
    fun showLoading()
    fun hideLoading()
    fun showEmptyCart()
    fun showCheckout()
    fun navigateBack()
    fun showMessage(message: String?)
    fun showProductDetails(apiException: ApiException)
    /**
     * The error message defaults to null, so callers may pass only the pair.
     */
    fun showAlert(productInCart: Pair<Int, ProductRequest>, errorMessage: String? = null)
    fun showEmptyState()
    fun hideCheckout()
    fun showProductRemoved(productId: Long)
    fun showRecommendations(products: List<Product>?)
    fun showSimilarProducts(products: List<Product>?)
}
