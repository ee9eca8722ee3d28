/*
 * Drives a product detail screen's cart and favorites actions, turning repository results into
 * calls on the attached ProductCartView. Public methods start requests through the product, cart
 * and favorites repositories. Most cart success handlers narrow the returned cart to lines of the
 * shown product before updating the view. Error handlers send ApiException descriptions or other
 * messages to showBrand and call dismiss for NetworkException. CartStore and FavoritesStore supply
 * local snapshots, and event-bus subscriptions made at construction refresh the view when either
 * changes. Additions go through addProduct, which either raises the quantity of an existing
 * matching line or posts a new line, then reports the addition to the ecommerce tracker.
 */
package catalog.ui

import android.annotation.SuppressLint
import app.base.BasePresenter
import app.ext.ApiException
import app.ext.NetworkException
import app.repository.CartRepositoryImpl
import app.repository.EcommerceTracker
import app.repository.FavoritesRepositoryImpl
import app.repository.ProductRepositoryImpl
import app.store.CartStore
import app.store.FavoritesStore
import app.events.CartChangedEvent
import app.events.FavoritesChangedEvent
import io.reactivex.rxjava3.schedulers.Schedulers
import providers.EventBus
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import ru.teldevia.data.local.db.DatabaseHelper
import ru.teldevia.data.model.ProductDetailed
import ru.teldevia.data.model.ProductInCart
import ru.teldevia.data.model.ProductRequest
import ru.teldevia.data.remote.responses.CartResponse
import ru.teldevia.data.remote.responses.ProductResponse
import ru.teldevia.data.remote.responses.WebResponse

class ProductCartPresenter(
    private val productRepository: ProductRepositoryImpl,
    private val cartRepository: CartRepositoryImpl,
    private val favoritesRepository: FavoritesRepositoryImpl,
    private val databaseHelper: DatabaseHelper,
    private val cartProvider: CartStore,
    private val favoriteProvider: FavoritesStore,
    private val analyticsRepository: EcommerceTracker,
    eventBus: EventBus
) : BasePresenter<ProductCartView>() {

    /**
     * Both subscriptions are made once, when the presenter is built, and live for as long as
     * BasePresenter keeps them; their error callbacks are empty, so a failing stream is silently
     * dropped.
     */
    init {
        subscribeObservableWithError(
            eventBus.observe(CartChangedEvent::class.java),
            {
                view.hideIngredients()
            }, {

            }
        )

        subscribeObservableWithError(
            eventBus.observe(FavoritesChangedEvent::class.java),
            {
                // Reads the whole favorites snapshot from the store rather than trusting the event
                // payload, so the view always gets the store's current list.
                view.showFavorites(favoriteProvider.getFavorites())
            }, {

            }
        )
    }

    /**
     * Pushes every field of a product response into the view; null fields are passed through as
     * null except count, which defaults to 1, and subtitle, which defaults to an empty string.
     */
    private fun updateProductView(
        response: WebResponse<ProductResponse>,
        isRecommend: Boolean
    ) {
        view.hideCart()
        response.data?.product?.let {
            view.showProductDetails(product = it)
        }
        view.showMessage(response.data?.product?.image)
        view.showPrice(response.data?.product?.description)
        view.showCost(response.data?.product?.price, response.data?.product?.oldPrice)
        view.showCount(response.data?.product?.quantity ?: 1)
        view.showStore(response.data?.product?.store)
        view.showSubtitle(response.data?.product?.unit ?: "")
        view.showCategory(response.data?.product?.weight)

        // The safe-call chain yields null when product is missing, and null never equals PRODUCT,
        // so this branch runs only with a non-null product and the !! below cannot throw.
        if (response.data?.product?.getTypeProduct() == ProductDetailed.ProductType.PRODUCT) {
            val product = response.data?.product!!
            view.showIngredients(product.ingredients)
            // True when at least one ingredient is flagged unwanted, e.g. flags [false, true] give
            // true; a null ingredient list gives false.
            val promptVisible = product.ingredients?.map { it.unwanted }?.contains(true) ?: false
            view.setLoading(promptVisible)

            if (productRepository.isCaloriesVisible()) {
                view.showCalories(product.caloricity)
            } else {
                view.showEmpty()
            }
        } else {
            val products = response.data?.product?.products
            // For non-PRODUCT types with a null or empty products list, neither showCalories nor
            // showEmpty is called, so the calorie area keeps its previous state.
            if (products != null && products.isNotEmpty()) {
                view.showRecommendations(products)

                if (productRepository.isCaloriesVisible()) {
                    view.showCalories(response.data?.product?.caloricity)
                } else {
                    view.showEmpty()
                }
            }
        }
        // Related products are shown only when the caller asked for recommendations and the
        // response holds a non-empty relation list; every other case calls showEmptyCart.
        if (isRecommend) {
            val relation = response.data?.recommendations?.relation
            if (relation != null && relation.isNotEmpty()) {
                view.showProducts(relation)
            } else {
                view.showEmptyCart()
            }
        } else {
            view.showEmptyCart()
        }
        view.showTitle(response.data?.product?.title)
        // Only an explicit true counts as favorite; null or false both call hideAlert.
        // toggleFavorite and the favorites helpers use the same showEmptyState/hideAlert pair for
        // the two states.
        if (response.data?.product?.favorite == true) {
            view.showEmptyState()
        } else {
            view.hideAlert()
        }
    }

    /**
     * Fetches the product and the current cart in parallel with Single.zip; if either request
     * fails, only the error branch runs and no part of the view is updated from the other result.
     */
    fun loadProduct(productId: Long, isRecommend: Boolean) {
        view.close()
        Single.zip(
            productRepository.getProduct(productId),
            cartRepository.getCart(),
            { t1, t2 -> t1 to t2 }
        ).subscribeWithError(
            {
                // The product view is filled first and the cart lines second, so the cart-derived
                // calls follow the ones made inside updateProductView.
                updateProductView(it.first, isRecommend)
                updateCartItems(it.second, productId)
                view.hideCart()
            },
            {
                when (it) {
                    is ApiException -> view.showBrand(it.description)
                    is NetworkException -> view.dismiss()
                    else -> view.showBrand(it.message)
                }
            }
        )
    }

    /**
     * isFavorite is the current state, so true means remove and false means add. When
     * hasFavorites() is false, no request is sent; the view is given back the unchanged state,
     * e.g. position 3 with isFavorite=false calls updateFavorite(false, 3, isRecommend).
     */
    fun toggleFavorite(productId: Long, isFavorite: Boolean, position: Int? = null, isRecommend: Boolean = true) {
        if (favoritesRepository.hasFavorites()) {
            if (isFavorite) {
                removeFromFavorites(productId, position, isRecommend)
            } else {
                addToFavorites(productId, position, isRecommend)
            }
        } else {
            view.hideSuccess()
            if (position != null) {
                view.updateFavorite(isFavorite, position, isRecommend)
            } else {
                if (isFavorite) {
                    view.showEmptyState()
                } else {
                    view.hideAlert()
                }
            }
        }
    }

    /**
     * clearCart must succeed before addProduct runs; on failure nothing is added. addProduct is
     * called with its default isRecommend of true.
     */
    fun addProductAfterClear(productRequest: ProductRequest, position: Int?) {
        // The product is added only after the cart has been cleared.
        cartRepository.clearCart().subscribeWithError(
            {
                addProduct(productRequest, position)
            },
            {
                when (it) {
                    is ApiException -> view.showBrand(it.description)
                    is NetworkException -> view.dismiss()
                    else -> view.showBrand(it.message)
                }
            }
        )
    }

    /**
     * Mutates the request before tracking it: only an explicit true gives "recommendation", while
     * false or null both give "sku".
     */
    private fun trackAddedFrom(product: ProductRequest, isRecommend: Boolean?) {
        product.addedFrom = if (isRecommend == true) "recommendation" else "sku"
        analyticsRepository.addToCart(product)
    }

    /**
     * Sets an existing line to an already summed quantity. The caller, addProduct with null
     * isRecommend, computes that sum, so tracking here passes null and always records "sku".
     */
    private fun addProductToCart(
        position: Int?,
        quantity: Long,
        itemId: Long,
        productId: Long,
        productRequest: ProductRequest
    ) {
        cartRepository.updateItemQuantity(itemId, quantity).subscribeWithError(
            {
                trackAddedFrom(productRequest, null)

                val listItems = it.data?.cart?.items
                if (!listItems.isNullOrEmpty()) {
                    val filteredItems = listItems.filter { productInCart -> productInCart.product.id == productId }
                    // Without a position the whole cart view is refreshed with the product's
                    // lines; with a position, this success handler makes no view call.
                    if (position == null) {
                        view.showCartProducts(filteredItems)
                        view.showProgress()
                    } else {
                        if(filteredItems.isNotEmpty()){
                            filteredItems.forEach { item ->
                                item.quantity
                            }
                        }
                    }
                }
            },
            {
                when (it) {
                    is ApiException -> view.showBrand(it.description)
                    is NetworkException -> view.dismiss()
                    else -> view.showBrand(it.message)
                }
                // showProgress runs on both success and failure paths, so whatever state was set
                // before the request is always closed.
                view.showProgress()
            }
        )
    }

    /**
     * Only an exact zero takes the removal path; any other value, including a negative one, is
     * sent as a quantity update.
     */
    fun changeCartQuantity(quantity: Long, itemId: Long, productId: Long, request: ProductRequest?) {
        view.hideCost()
        if (quantity == 0L) {
            removeFromCart(itemId, productId)
            view.showLoading()
        } else {
            cartRepository.updateItemQuantity(itemId, quantity).subscribeWithError(
                {
                    // Tracking happens only when the caller supplies a request, so quantity
                    // changes without one are not reported.
                    request?.let { subRequest -> trackAddedFrom(subRequest, null) }

                    val listItems = it.data?.cart?.items
                    if (!listItems.isNullOrEmpty()) {
                        val filteredItems = listItems.filter { productInCart -> productInCart.product.id == productId }
                        view.showCartProducts(filteredItems)
                        view.showRetry()
                        view.showLoading()
                    }
                },
                {
                    when (it) {
                        is ApiException -> view.showBrand(it.description)
                        is NetworkException -> view.dismiss()
                        else -> view.showBrand(it.message)
                    }
                    view.showRetry()
                }
            )
        }
    }

    /**
     * Uses only the locally stored cart and sends no request; a null cart passes null to all three
     * view calls, and only the first call is narrowed to this product.
     */
    fun loadCartForProduct(productId: Long) {
        val cart = cartProvider.getCart()
        view.showCartProducts(cart?.items?.filter { it.product.id == productId })
        view.showFavoriteItems(cart?.items)
        view.showCartItems(cart?.items)
    }

    override fun onDetach() {

    }

    /**
     * Null isRecommend marks the caller that merges by removed-ingredient set; true or false
     * merges only into plain lines. If any line matches, its quantity is raised and no new line is
     * posted.
     */
    fun addProduct(product: ProductRequest, position: Int? = null, isRecommend: Boolean? = true) {
        if (position == null) {
            view.hideEmpty()
        }

        var hasProduct = false

        // The merge decision uses the local CartStore snapshot, so it depends on that store
        // already holding the server's latest cart.
        val cart = cartProvider.getCart()
        if (isRecommend == null) {
            // Every matching line triggers its own update call. The ingredient ids must equal the
            // request list in the same order, and a null request list never equals a non-null id
            // list, so such a request always posts a new line.
            cart?.items?.filter { it.product.id == product.productId }?.forEach {
                val ingredients = it.withoutIngredients.map { item -> item.id }
                if (ingredients == product.withoutIngredients?.toList()) {
                    // Example: a line with quantity 2 and a request for 1 sends
                    // updateItemQuantity(lineId, 3).
                    addProductToCart(position, it.quantity + product.quantity, it.id, it.product.id, product)
                    hasProduct = true
                }
            }
        } else {
            cart?.items?.filter { it.product.id == product.productId }?.forEach {
                if (it.withoutIngredients.isEmpty()) {
                    // A null position becomes 0 here, so updateCount still gets an index even for
                    // the detail-screen path.
                    increaseCartItemQuantity(position ?: 0, it.id, it.quantity + product.quantity, isRecommend, product)
                    hasProduct = true
                }
            }
        }

        if (!hasProduct) {
            cartRepository.addProduct(product).subscribeWithError(
                {
                    trackAddedFrom(product, isRecommend)

                    val listItems = it.data?.cart?.items
                    if (!listItems.isNullOrEmpty()) {
                        val filteredItems = listItems.filter { item -> item.product.id == product.productId }

                        if (position == null) {
                            view.showCartProducts(filteredItems)
                            view.showProgress()
                        } else {
                            if(filteredItems.isNotEmpty()) {
                                // The count shown for the position is the total over all lines of
                                // this product, e.g. lines with 1 and 2 give 3.
                                val quantity = filteredItems.sumOf { item -> item.quantity }
                                view.updateCount(quantity, position, isRecommend)
                            }
                        }
                    }
                },
                {
                    when (it) {
                        is ApiException -> view.showBrand(it.description)
                        is NetworkException -> view.dismiss()
                        else -> view.showBrand(it.message)
                    }
                    view.showProgress()
                }
            )
        }
    }

    fun reloadCart() {
        view.showCart(cartProvider.getCart())
    }

    /**
     * Pair.first is the list position (null for the detail screen) and Pair.second is the request
     * to add.
     */
    @SuppressLint("CheckResult")
    fun addProductToCartWithStore(product: Pair<Int?, ProductRequest>, storeId: Long?, isRecommend: Boolean?) {
        val cart = cartProvider.getCart()
        val listItems = cart?.items
        if (!listItems.isNullOrEmpty()) {
            // The cart already holds items from another store: ask before adding
            if (cartProvider.getCart()?.store?.id != storeId) {
                // When hasFavorites() is true, the user record is read from the local database so
                // the alert can carry a name; if that read fails, the alert is still shown without
                // one.
                if (favoritesRepository.hasFavorites()) {
                    databaseHelper.db.userDao().getUserSingle().subscribeWithError(
                        {
                            view.showAlert(product, isRecommend, it.toUser().name)
                        },
                        {
                            view.showAlert(product, isRecommend)
                        }
                    )
                } else {
                    view.showAlert(product, isRecommend)
                }
            } else {
                addProduct(product.second, product.first, isRecommend)
            }
        } else {
            addProduct(product.second, product.first, isRecommend)
        }
    }

    /**
     * After a successful removal the view gets the product's remaining lines; when the returned
     * cart is empty, showError and hideLoader are called instead. hideError runs on every outcome.
     */
    private fun removeFromCart(itemId: Long, productId: Long) {
        cartRepository.removeItem(itemId).subscribeWithError(
            {
                val listItems = it.data?.cart?.items
                if (!listItems.isNullOrEmpty()) {
                    val filteredItems = listItems.filter { productInCart -> productInCart.product.id == productId }
                    view.showCartProducts(filteredItems)
                } else {
                    view.showError()
                    view.hideLoader()
                }
                view.hideError()
            },
            {
                when (it) {
                    is ApiException -> view.showBrand(it.description)
                    is NetworkException -> view.dismiss()
                    else -> view.showBrand(it.message)
                }
                view.hideError()
            }
        )
    }

    /**
     * With no position, the view is switched to non-favorite before the request and switched back
     * with showEmptyState if it fails. A list position is updated only after the server answers,
     * and on failure updateFavorite is given true again.
     */
    private fun removeFromFavorites(productId: Long, position: Int?, isRecommend: Boolean) {
        if (position == null) {
            view.hideAlert()
            view.hideRecommendations()
            favoritesRepository.removeFavorite(productId).subscribeWithError(
                {
                    view.showSuccess()
                },
                {
                    when (it) {
                        is ApiException -> view.showBrand(it.description)
                        is NetworkException -> view.dismiss()
                        else -> view.showBrand(it.message)
                    }
                    view.showEmptyState()
                }
            )
        } else {
            favoritesRepository.removeFavorite(productId).subscribeWithError(
                { view.updateFavorite(false, position, isRecommend) },
                {
                    when (it) {
                        is ApiException -> view.showBrand(it.description)
                        is NetworkException -> view.dismiss()
                        else -> view.showBrand(it.message)
                    }
                    view.updateFavorite(true, position, isRecommend)
                }
            )
        }
    }

    /**
     * Mirror of removeFromFavorites: with no position the favorite state is shown before the
     * request and rolled back with hideAlert on failure; a list position is set to true on success
     * and to false on failure.
     */
    private fun addToFavorites(productId: Long, position: Int?, isRecommend: Boolean) {
        if (position == null) {
            view.showEmptyState()
            view.hideRecommendations()
            favoritesRepository.addFavorite(productId).subscribeWithError(
                {
                    view.showSuccess()
                },
                {
                    when (it) {
                        is ApiException -> view.showBrand(it.description)
                        is NetworkException -> view.dismiss()
                        else -> view.showBrand(it.message)
                    }
                    view.hideAlert()
                }
            )
        } else {
            favoritesRepository.addFavorite(productId).subscribeWithError(
                { view.updateFavorite(true, position, isRecommend) },
                {
                    when (it) {
                        is ApiException -> view.showBrand(it.description)
                        is NetworkException -> view.dismiss()
                        else -> view.showBrand(it.message)
                    }
                    view.updateFavorite(false, position, isRecommend)
                }
            )
        }
    }

    /**
     * quantity is the new total for the line, not a delta. The tracker receives the caller's
     * isRecommend, unlike addProductToCart.
     */
    private fun increaseCartItemQuantity(position: Int, itemId: Long, quantity: Long, isRecommend: Boolean?, product: ProductRequest) {
        cartRepository.updateItemQuantity(itemId, quantity).subscribeWithError(
            {
                trackAddedFrom(product, isRecommend)
                val list = it.data?.cart?.items?.filter { item -> item.product.id == product.productId }
                if (!list.isNullOrEmpty()) {
                    // Sums quantities across all lines of the product, so the count at position
                    // includes lines with removed ingredients too.
                    val productsInCart = list.sumOf { item -> item.quantity }

                    view.updateCount(productsInCart, position, isRecommend)
                }
            },
            {
                when (it) {
                    is ApiException -> view.showBrand(it.description)
                    is NetworkException -> view.dismiss()
                    else -> view.showBrand(it.message)
                }
            }
        )
    }

    /**
     * Any quantity below 1, such as 0 or -1, removes the line; otherwise the new total is sent.
     */
    fun updateCartItemQuantity(itemId: Long, quantity: Long, productId: Long, productInCart: ProductInCart?) {
        view.hideProgress()
        if (quantity < 1) {
            removeFromCart(itemId, productId)
        } else {
            cartRepository.updateItemQuantity(itemId, quantity).subscribeWithError(
                {
                    // The tracked request is built from the existing cart line with source "sku",
                    // and only when a line is supplied.
                    productInCart?.let { item -> trackAddedFrom(product = item.toProductRequest("sku"), isRecommend = null) }

                    view.showCartProducts(it.data?.cart?.items?.filter { item -> item.product.id == productId })
                    view.hideError()
                },
                {
                    when (it) {
                        is ApiException -> view.showBrand(it.description)
                        is NetworkException -> view.dismiss()
                        else -> view.showBrand(it.message)
                    }
                    view.hideError()
                }
            )
        }
    }

    /**
     * Leaves the view untouched when the cart is null or empty, so no cart-line call is made for a
     * product that is not in the cart.
     */
    private fun updateCartItems(response: WebResponse<CartResponse>, productId: Long) {
        val listItems = response.data?.cart?.items
        if (!listItems.isNullOrEmpty()) {
            view.showCartProducts(listItems.filter { item -> item.product.id == productId })
            view.hideKeyboard()
        }
    }

    /**
     * Sends the whole line through updateProduct rather than only a quantity; a quantity below 1
     * removes the line by its id and product id.
     */
    fun updateCartItem(productInCart: ProductInCart) {
        val quantity = productInCart.quantity
        view.hideProgress()
        if (quantity < 1) {
            removeFromCart(productInCart.id, productInCart.product.id)
        } else {
            view.hideEmpty()

            // This chain sets its own schedulers: the request runs on the io scheduler and results
            // are delivered on the Android main thread.
            cartRepository.updateProduct(productInCart)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithError(
                    {
                        trackAddedFrom(productInCart.toProductRequest("sku"), isRecommend = null)

                        val listItems = it.data?.cart?.items
                        if (!listItems.isNullOrEmpty()) {
                            // Picks the updated line by its cart-line id, not by product id, since
                            // one product can occupy several lines with different removed
                            // ingredients.
                            val cartProduct = listItems.first { item -> item.id == productInCart.id }
                            view.showCartItem(cartProduct)
                            view.hideError()
                            view.showProgress()
                        }
                    },
                    {
                        // The failure path shows no error message; it only restores the same view
                        // state as the success path.
                        view.hideError()
                        view.showProgress()
                    }
                )
        }
    }

    companion object
}
