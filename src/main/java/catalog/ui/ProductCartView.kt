/*
 * Declares, with abstract functions only, what a product-and-cart screen built on BaseView must
 * offer: show and hide calls for loading, errors, product details, ingredients, recommendations,
 * cart and empty states, plus updates keyed by list position.
 */
package catalog.ui

import app.base.BaseView
import ru.teldevia.data.model.Cart
import ru.teldevia.data.model.Ingredient
import ru.teldevia.data.model.Product
import ru.teldevia.data.model.ProductDetailed
import ru.teldevia.data.model.ProductInCart
import ru.teldevia.data.model.ProductRequest
import ru.teldevia.data.model.Store

interface ProductCartView: BaseView {
    fun showLoading()
    fun showError()
    fun showRetry()
    fun hideError()
    fun showProgress()
    fun hideProgress()
    fun hideLoader()
    fun showProducts(products: List<Product>)
    fun updateFavorite(isFavorite: Boolean, position: Int, isRecommended: Boolean)
    fun dismiss()
    fun close()
    fun showBrand(brand : String?)
    fun showTitle(title : String?)
    fun showPrice(price : String?)
    /**
     * Both amounts are nullable, so an implementor must handle a missing current or old cost.
     */
    fun showCost(cost : Long?, costOld : Long?)
    fun hideCost()
    fun showCount(count: Long)
    fun showProductDetails(product: ProductDetailed)
    fun showIngredients(ingredients: List<Ingredient>?)
    fun hideIngredients()
    fun showRecommendations(products: List<Product>)
    fun hideRecommendations()
    fun hideKeyboard()
    fun showCart(cart: Cart?)
    fun hideCart()
    fun setLoading(isLoading: Boolean)
    fun showMessage(message: String?)
    fun showCartItem(item: ProductInCart)
    fun showCartItems(items: List<ProductInCart>?)
    fun showCartProducts(products: List<ProductInCart>?)
    /**
     * isRecommend is nullable here, unlike the Boolean flag in updateFavorite.
     */
    fun updateCount(count: Long, position: Int, isRecommend: Boolean?)
    fun showEmptyCart()
    fun showEmpty()
    fun showEmptyState()
    fun hideEmpty()
    fun showFavorites(list: List<Long>)
    fun showFavoriteItems(list: List<ProductInCart>?)
    fun showCategory(category: String?)
    fun showCalories(calories: Long?)
    /**
     * The Int in pair is nullable, so an alert can be raised without a position, and text defaults
     * to null.
     */
    fun showAlert(pair: Pair<Int?, ProductRequest>, isRecommend: Boolean?, text: String? = null)
    fun hideAlert()
    fun showStore(store: Store?)
    fun showSubtitle(subtitle: String)
    fun showSuccess()
    fun hideSuccess()
}
