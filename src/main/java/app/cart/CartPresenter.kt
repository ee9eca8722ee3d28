/*
 * Drives the cart screen by fetching and changing the cart through CartApi and rendering results
 * on CartView. Each request runs as an Rx Single or Flowable through the BasePresenter subscribe
 * helpers, and errors map to showNetworkError for NetworkException or showGenericError otherwise.
 * The cart field is shared state: refreshCart and the CartChangedEvent listener write it, and
 * validateCart, removeItem and changeQuantity read it rather than their own responses. Item edits
 * show per-item loading first, then settle each row from that shared cart or restore it on
 * failure.
 */
package app.cart

import app.base.BasePresenter
import app.events.CartChangedEvent
import app.ext.NetworkException
import app.network.api.AccountApi
import app.network.api.CartApi
import app.network.api.DashboardApi
import app.repository.EcommerceTracker
import app.repository.ProductRepositoryImpl
import app.store.AuthStorage
import app.store.CartStore
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import providers.EventBus
import ru.teldevia.data.model.Cart
import ru.teldevia.data.model.ProductInCart
import ru.teldevia.data.model.ProductRequest
import ru.teldevia.data.model.Store
import ru.teldevia.data.model.Store.StoreType
import ru.teldevia.data.model.User
import ru.teldevia.data.remote.responses.AuthDataResponse
import ru.teldevia.data.remote.responses.CartResponse
import ru.teldevia.data.remote.responses.WebResponse

class CartPresenter(
        private val authProvider: AuthStorage,
        private val cartRepository: CartApi,
        private val userRepository: AccountApi,
        private val cartProvider: CartStore,
        private val productRepository: ProductRepositoryImpl,
        private val iHomeScreenRepository: DashboardApi,
        private val analyticsRepository: EcommerceTracker,
        eventBus: EventBus,
) : BasePresenter<CartView>() {

    /**
     * Store of the last non-empty cart rendered by the event listener.
     */
    private var store: Store? = null

    /**
     * Last cart seen from refreshCart or from cartProvider in the event listener; null before
     * either has run.
     */
    private var cart: Cart? = null

    /**
     * Lives for the presenter's lifetime. Every CartChangedEvent re-reads cartProvider.cart and
     * re-renders the screen from it. It listens from here on, before the screen's first refresh
     * posts its event.
     */
    init {
        val flow = eventBus.observe(CartChangedEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
        subscribeForever(flow) {
                view.setDeliveryAvailable(productRepository.isCaloriesVisible())
                // Compared by equality, so onCartChanged fires only when the stored cart differs
                // from the provider's.
                if (cart != cartProvider.getCart()) {
                    view.onCartChanged()
                }
                cart = cartProvider.getCart()
                if (cart == null) {
                    view.showEmptyCart()
                    return@subscribeForever
                }
                // Local copy is needed because the mutable property cannot be smart-cast to
                // non-null.
                val cart = cart ?: return@subscribeForever
                if (cart.items.isNotEmpty()) {
                    if (cart.store?.type == StoreType.GINZA_SHOP.type) {
                        // A failed user fetch still shows the shop checkout, just with a null
                        // user.
                        subscribeSingle(userRepository.getUser(), {
                            view.showShopCheckout(cart, it, !productRepository.isCaloriesVisible())
                        }, {
                            view.showShopCheckout(cart, null, !productRepository.isCaloriesVisible())
                        })
                    } else {
                        view.showCart(cart, !productRepository.isCaloriesVisible())
                    }
                    this.store = cart.store
                    view.showItems(cart.items, cart.store)
                    view.hideLoading()
                    if (!authProvider.hasToken()) {
                        view.showLoginPrompt()
                    }
                } else {
                    view.showEmptyCart()
                }
            }
    }

    private fun trackProductRequest(productRequest: ProductRequest) {
        analyticsRepository.addToCart(productRequest)
    }

    /**
     * Analytics are recorded only after the server accepts the addition.
     */
    fun addToCart(productRequest: ProductRequest) {
        val flow = cartRepository.addProduct(productRequest)
        subscribeSingle(flow, {
            trackProductRequest(productRequest)
        }, {
            if (it is NetworkException) {
                view.showNetworkError()
            } else {
                view.showGenericError()
            }
        })
    }

    fun loadUserProfile() {
        view.showLoading()
        val flow = userRepository.getUser()
        subscribeSingle(flow, {
            // A null name is shown as an empty string.
            view.showUserName(it.name ?: "")
            view.hideLoading()
        }, {
            if (it is NetworkException) {
                view.showNetworkError()
            } else {
                view.showGenericError()
            }

        })
    }

    /**
     * A logged-in refresh passes isFirst = true, which also triggers showUpdateNotice.
     */
    fun refreshCartIfAuthorized() {
        if (authProvider.hasToken()) {
            refreshCart(true)
        } else {
            view.showLoginScreen()
        }
    }

    /**
     * Checks run in a fixed order and the first failing check returns: max amount (GINZA_SHOP
     * stores only), then inactive items, then minimum order, then quantity errors. Quantity errors
     * are still reported per item during the loop. For example, productCost 500 with minOrder 1000
     * shows the minimum-order warning even when items have quantity errors. With no cart, cost and
     * minimum both fall back to 0, so the minimum check passes.
     */
    fun validateCart(maxAmount: Long) {
        var active = true
        var errors = false
        cart?.items?.forEach {
            // A nonzero errorModificationQuantity marks an item whose requested quantity could not
            // be applied.
            if (it.errorModificationQuantity != 0L) {
                view.showItemQuantityError(it.id, it.errorModificationQuantity)
                errors = true
            }
            if (!it.product.active) {
                active = false
            }
        }
        if (cart?.store?.type == StoreType.GINZA_SHOP.type && (cart?.productCost ?: 0L) > maxAmount) {
            view.showMaxAmountExceeded()
            return
        }
        if (!active) {
            view.showInactiveItems()
            return
        }
        if ((cart?.productCost ?: 0L) < (cart?.store?.minOrder ?: 0)) {
            view.showMinOrderWarning(cart?.store?.minOrder ?: 0, cart?.store?.type == StoreType.GINZA_SHOP.type)
            return
        }
        if (!errors) {
            if (cart?.items?.isNotEmpty() == true) {
                view.showCheckoutButton()
            } else {
                view.showEmptyCart()
            }
        } else {
            view.showErrorItems()
        }
    }

    fun openItemDetails(item: ProductInCart) {
        view.showItemDetails(item)
    }

    /**
     * Analytics are sent before the request, so they are recorded even if the removal fails.
     */
    fun removeItem(productInCart: ProductInCart) {
        trackProductRequest(productInCart.toProductRequest("cart"))
        view.showItemLoading(productInCart)
        // A logged-in user gets the removal zipped with an auth-data fetch, both on the io
        // scheduler and paired as (cart, user). Guests get a (cart, null) pair from the removal
        // alone.
        val flow = if (authProvider.hasToken()) Single.zip(cartRepository.removeItem(productInCart.id)
                .subscribeOn(Schedulers.io()),
                userRepository.getUserAuthData().subscribeOn(Schedulers.io()),
                { cartResponse: WebResponse<CartResponse>, authDataResponse: WebResponse<AuthDataResponse> ->
                    cartResponse.data to authDataResponse.data?.user
                }) else cartRepository.removeItem(productInCart.id)
            .subscribeOn(Schedulers.io()).map { it.data to null }
        subscribeSingle(flow.observeOn(AndroidSchedulers.mainThread()), { cartPair ->
            cart?.let {
                if (it.items.isEmpty()) {
                    view.showEmptyCart()
                } else {
                    view.showItemAdded(productInCart, it.store)
                }
            }
        }, {
            // On failure the row is redrawn from the original item, clearing its loading state.
            view.updateItem(productInCart)
        })
    }

    fun updateUser(user: User) {
        subscribeSingle(userRepository.updateUser(user), {}, {
            if (it is NetworkException) {
                view.showNetworkError()
            } else {
                view.showGenericError()
            }
        })
    }

    fun changeQuantity(productInCart: ProductInCart) {
        trackProductRequest(productInCart.toProductRequest("cart"))
        view.showItemLoading(productInCart)
        // Same zip-or-single request shape as removeItem, with updateProduct in place of
        // removeItem.
        val flow = if (authProvider.hasToken()) Single.zip(cartRepository.updateProduct(productInCart)
                .subscribeOn(Schedulers.io()),
                userRepository.getUserAuthData().subscribeOn(Schedulers.io()),
                { cartResponse: WebResponse<CartResponse>, authDataResponse: WebResponse<AuthDataResponse> ->
                    cartResponse.data to authDataResponse.data?.user
                }) else cartRepository.updateProduct(productInCart)
                .subscribeOn(Schedulers.io()).map { it.data to null }
        subscribeSingle(flow.observeOn(AndroidSchedulers.mainThread()),
                { updatedCart ->
                    cart?.apply {
                        if (items.isEmpty()) {
                            view.showEmptyCart()
                        } else {
                            // Looks up the item by id in the stored cart to pick up its current
                            // quantity.
                            val updatedProductInCart = items.first {
                                it.id == productInCart.id
                            }
                            // Inside apply this resolves to the cart's store, not the presenter's
                            // store field.
                            val store = store
                            // A zero quantity means the item is no longer in the cart, so the row
                            // returns to its add state.
                            if (updatedProductInCart.quantity == 0L) {
                                view.showItemAdded(productInCart, store)
                            } else {
                                view.updateItem(updatedProductInCart, store)
                            }
                        }
                    }
                },
                {
                    view.updateItem(productInCart)
                })
    }

    /**
     * Reacts to every user emission; errors are ignored.
     */
    fun checkAdultStatus() {
        val userFlow = userRepository.getCurrentUser()
        subscribeFlowable(userFlow, {
            if (!iHomeScreenRepository.isDashboardVisible()) {
                // The age check is shown only when the dashboard is hidden and the user's adult
                // status is still unknown.
                if (it.adult == null) {
                    view.showUserAgeCheck(it)
                    iHomeScreenRepository.refreshDashboard()
                }
            }
        }, {})
    }

    fun clearCart() {
        view.showLoading()
        val cartUserFlow = cartRepository
                .clearCart()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        subscribeSingle(cartUserFlow, {
            // A success response whose cart is missing or still has items is treated as a generic
            // error.
            if (it.data?.cart?.items?.isEmpty() == true) {
                view.showEmptyCart()
            } else {
                view.showGenericError()
            }
        }, { error ->
            if (error is NetworkException) {
                view.showNetworkError()
            } else {
                view.showGenericError()
            }
        })
    }

    fun trackScreenView() {
        analyticsRepository.viewCart()
    }

    /**
     * Updates the cart field from the server. Recommendations come from cartProvider, not from
     * this response, and an empty or null list shows the empty-products state.
     */
    fun refreshCart(
            isFirst: Boolean = false
    ) {
        view.showLoading()
        val cartUserFlow = cartRepository
                .getCart()
        subscribeSingle(cartUserFlow, {
            // Runs before the assignment so that a changed cart triggers onCartChanged.
            if (cart != it.data?.cart) {
                view.onCartChanged()
            }
            cart = it.data?.cart
            val products = cartProvider.getRecommendations() ?: listOf()
            if (products.isEmpty()) {
                view.showEmptyProducts()
            } else {
                view.showRecommendations(products, it.data?.cart?.store)
            }
            if (isFirst) {
                view.showUpdateNotice()
            }
        }, { error ->
            if (error is NetworkException) {
                view.showNetworkError()
            } else {
                view.showGenericError()
            }
        })
    }

    companion object

}
