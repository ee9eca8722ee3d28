/*
 * Declares every screen action CartPresenter can request, from loading and error states to cart,
 * item and recommendation rendering. The presenter calls these methods from its Rx success and
 * error callbacks after observing them on the Android main thread.
 */
package app.cart

import app.base.BaseView
import ru.teldevia.data.model.Cart
import ru.teldevia.data.model.Product
import ru.teldevia.data.model.ProductInCart
import ru.teldevia.data.model.Store
import ru.teldevia.data.model.User

interface CartView : BaseView {

    fun showUpdateNotice()

    fun showRecommendations(products: List<Product>, store: Store?)

    fun showLoginScreen()

    fun showUserName(name: String)

    fun showUserAgeCheck(user: User)

    fun showErrorItems()

    /**
     * The presenter passes only the item, so the store stays null here.
     */
    fun showItemLoading(item: ProductInCart, store: Store? = null)

    fun showItemQuantityError(id: Long, quantity: Long)

    fun updateItem(productInCart: ProductInCart, store: Store? = null)

    fun showItems(items: List<ProductInCart>, store: Store?)

    fun onCartChanged()

    /**
     * designerMode receives the negation of productRepository.isCaloriesVisible().
     */
    fun showCart(cart: Cart, designerMode: Boolean)

    fun showShopCheckout(
            cart: Cart,
            user: User?,
            designerMode: Boolean
    )

    fun showEmptyCart()

    fun showMaxAmountExceeded()

    fun showInactiveItems()

    fun showGenericError()

    fun showNetworkError()

    fun showLoading()

    fun hideLoading()

    fun showItemAdded(productInCart: ProductInCart, store: Store?)

    fun showItemDetails(item: ProductInCart)

    fun showLoginPrompt()
    fun showEmptyProducts()
    /**
     * isShopStore is true when the cart's store type equals GINZA_SHOP's type.
     */
    fun showMinOrderWarning(minOrder: Int, isShopStore: Boolean)
    fun showCheckoutButton()
    /**
     * The presenter passes productRepository.isCaloriesVisible() here on every cart change event.
     */
    fun setDeliveryAvailable(available: Boolean)
}
