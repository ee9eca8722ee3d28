/*
 * Loads a paged list of "ginza_shop" products and adds products to the cart, reporting every
 * outcome through callbacks on the view. loadProducts keeps one product request in flight and
 * hands its result to ProductsLoadedHandler; an initial load then calls loadBonusesAndPrices,
 * which combines the user with store data. attachPaginator connects a RecyclerView to
 * loadProducts, using the shared loading flag to stop pages from overlapping. Cart additions go
 * from addProductWithStoreCheck to addOrUpdateCartItem, which either raises the quantity of a
 * matching cart line or adds a new one. A CartChangedEvent subscription sends the cached cart
 * items back to the view.
 */
package cart2

import androidx.recyclerview.widget.RecyclerView
import app.ext.ApiException
import app.ext.NetworkException
import app.repository.CartRepositoryImpl
import app.repository.EcommerceTracker
import app.repository.FavoritesRepositoryImpl
import app.repository.ProductRepositoryImpl
import app.repository.StoreRepositoryImpl
import app.repository.UserRepository
import app.store.CartStore
import app.base.BasePresenter
import providers.EventBus
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.BiFunction
import ru.teldevia.data.local.db.DatabaseHelper
import ru.teldevia.data.model.Product
import ru.teldevia.data.model.ProductRequest
import ru.teldevia.data.model.Store
import ru.teldevia.data.model.User
import ru.teldevia.data.remote.responses.CartResponse
import ru.teldevia.data.remote.responses.ListResponse
import ru.teldevia.data.remote.responses.StoreWrapResponse
import ru.teldevia.data.remote.responses.WebResponse
import app.events.CartChangedEvent
import app.pagination.PaginationController
import providers.LoadingAdapter

class StoreProductsPresenter(
    private val productRepository: ProductRepositoryImpl,
    private val cartProvider: CartStore,
    private val cartRepository: CartRepositoryImpl,
    private val favoritesRepository: FavoritesRepositoryImpl,
    private val storeRepository: StoreRepositoryImpl,
    private val databaseHelper: DatabaseHelper,
    private val userRepository: UserRepository,
    private val analyticsRepository: EcommerceTracker,
    eventBus: EventBus
) : BasePresenter<CartView>() {

    /**
     * Set true when a product request starts and false in both its success and error paths; the
     * paginator's isLoading reads it, so no page is requested while one is pending.
     */
    private var loading = false
    /**
     * Holds the current product request so the next loadProducts call can dispose it and only the
     * latest response reaches the handlers.
     */
    private var loadJob: Disposable? = null
    private var paginator: PaginationController? = null

    companion object {
        /**
         * Compared with the cart's store type in addProductWithStoreCheck; loadProducts sends the
         * same literal as the product type.
         */
        private const val STORE_TYPE_GINZA = "ginza_shop"
    }

    init {
        // Subscribed once at construction; on each event the items come from the local cart store,
        // not the network, and errors are ignored.
        subscribeObservableWithError(
            eventBus.observe(CartChangedEvent::class.java),
            {
                val cart = cartProvider.getCart()
                view.showCartProducts(cart?.items)
            },
            { }
        )
    }

    private fun sendAddedFromStoreAnalytics(productRequest: ProductRequest) {
        // Mutates the caller's request, so addedFrom stays "store" on that object after tracking.
        productRequest.addedFrom = "store"
        analyticsRepository.addToCart(productRequest)
    }

    private fun updateExistingCartItem(
        position: Int,
        cartItemId: Long,
        quantity: Long,
        productRequest: ProductRequest
    ) {
        subscribeSingle(
            cartRepository.updateItemQuantity(cartItemId, quantity),
            { response ->
                sendAddedFromStoreAnalytics(productRequest)
                view.hideLoading()
                // Keeps only the cart lines for the requested product id; position tells the view
                // which list row they belong to.
                val items = response.data?.cart?.items
                    ?.filter { it.product.id == productRequest.productId }
                view.showCartSummary(items, position, false)
            },
            {
                when (it) {
                    is ApiException -> view.showMessage(it.description)
                    is NetworkException -> view.showLoading()
                    else -> view.showMessage(it.message)
                }
            }
        )
    }

    /**
     * loadAll false is a first-page or refresh load, which first calls showEmptyCart and reports
     * errors with screen-level callbacks; loadAll true is a pagination append whose errors become
     * messages.
     */
    fun loadProducts(
        offset: Int = 0,
        loadAll: Boolean = false,
        isInit: Boolean = false,
        minPrice: Long? = null,
        maxPrice: Long? = null
    ) {
        if (!loadAll) {
            view.showEmptyCart()
        }
        loading = true
        // Disposing the old request also drops its handlers, so its results never reach the view.
        loadJob?.dispose()
        loadJob = subscribeSingle(
            productRepository
                .getProducts(
                    offset = offset,
                    type = "ginza_shop",
                    minPrice = minPrice,
                    maxPrice = maxPrice
                ),
            ProductsLoadedHandler(loadAll, this, isInit),
            {
                loading = false
                if (!loadAll) {
                    when (it) {
                        is ApiException -> view.showProductDetails(it)
                        is NetworkException -> view.showCheckout()
                        else -> view.navigateBack()
                    }
                } else {
                    when (it) {
                        is ApiException -> view.showMessage(it.description)
                        is NetworkException -> view.showLoading()
                        else -> view.showMessage(it.message)
                    }
                }
            }
        )
    }

    private fun loadBonusesAndPrices(minOrderAmount: Int?) {
        val currentUser = userRepository.getUser()
        val cartStore = storeRepository.getStoreWrapList()
        // zip emits only after both sources succeed; if either fails, the error branch below runs
        // instead.
        val zipObservables = Single.zip(
            currentUser,
            cartStore,
            BiFunction<User, WebResponse<StoreWrapResponse>, Pair<User, Store?>> { t1, t2 ->
                t1 to t2.data?.store
            }
        )
        subscribeSingle(
            zipObservables,
            { result ->
                view.hideLoading()
                val availableBonuses = favoritesRepository.hasFavorites()
                if (availableBonuses) {
                    val bonuses = result.first.bonuses
                    // A null minimum counts as 0 and null bonuses as 0. Example: minOrderAmount
                    // 500 and bonuses 300 give 500 <= 300, false, so removeProduct(300) is called.
                    if ((minOrderAmount ?: 0) <= (bonuses ?: 0L)) {
                        view.showProductRemoved(bonuses ?: 0L)
                    } else {
                        view.removeProduct(bonuses ?: 0L)
                    }
                } else {
                    view.hideCheckout()
                }
                // Prices are divided by 100 with integer division: min 12345 becomes 123; a
                // missing store or price becomes 0.
                view.updateProductQuantity(
                    result.second?.prices?.min?.div(100) ?: 0L,
                    result.second?.prices?.max?.div(100) ?: 0L
                )
                view.showEmptyState()
            },
            { t ->
                when (t) {
                    is ApiException -> view.showProductDetails(t)
                    is NetworkException -> view.showCheckout()
                    else -> view.navigateBack()
                }
            }
        )
    }

    /**
     * cartItemId serves as the expected total item count that ends pagination in
     * hasLoadedAllItems.
     */
    fun attachPaginator(
        recyclerView: RecyclerView?,
        cartItemId: Int
    ) {
        // The previous controller is released before a new one is built, and a new one is built
        // only when recyclerView is non-null.
        paginator?.release().also {
            recyclerView?.let { nonNullRecyclerView ->
                paginator = PaginationController.attach(
                    nonNullRecyclerView,
                    object : PaginationController.PaginationListener {
                        override fun onLoadMore() {
                            loadProducts(
                                offset = nonNullRecyclerView.adapter?.let {
                                    // The offset is one less than the adapter's item count: 21
                                    // items give offset 20, and no adapter gives 0.
                                    it.itemCount - 1
                                } ?: 0,
                                loadAll = true
                            )
                        }

                        override fun isLoading(): Boolean {
                            return loading
                        }

                        // Everything is loaded once the list holds at least the expected number of items
                        override fun hasLoadedAllItems(): Boolean {
                            return (nonNullRecyclerView.adapter?.let {
                                it.itemCount
                            } ?: 0) >= cartItemId
                        }
                    })

                    .setThreshold(5)
                    .setEnabled(true)
                    .setLoadingAdapter(LoadingAdapter())
                    .build()
            }
        }
    }

    /**
     * Reloads the first page without price filters; isInit true makes the success handler also
     * call loadBonusesAndPrices.
     */
    fun refresh() = loadProducts(0, false, true, null, null)

    fun addProductToCart(productRequest: ProductRequest) {
        // The cart is cleared first, and the product is added only inside the clear's success
        // callback. Both add outcomes reload the first page.
        view.showEmptyCart()
        subscribeSingle(
            cartRepository.clearCart(),
            {
                subscribeSingle(
                    cartRepository.addProduct(productRequest),
                    AddToCartRetryHandler(this, productRequest),
                    AddToCartErrorHandler(this)
                )
            },
            {
                when (it) {
                    is ApiException -> view.showProductDetails(it)
                    is NetworkException -> view.showCheckout()
                    else -> view.navigateBack()
                }
            }
        )
    }

    fun addOrUpdateCartItem(productInfo: Pair<Int, ProductRequest>) {
        // Stays true unless a cart line was merged below, in which case no add request is sent.
        var isAddProductShouldRequested = true
        val items = cartProvider.getCart()?.items
        items?.filter {
            it.product.id == productInfo.second.productId
        }?.forEach {
            // Only lines whose withoutIngredients list is empty are merged, with summed
            // quantities: existing 2 plus requested 1 sends 3. Every such matching line gets its
            // own update request.
            if (it.withoutIngredients.isEmpty()) {
                updateExistingCartItem(
                    productInfo.first,
                    it.id,
                    it.quantity + productInfo.second.quantity,
                    productInfo.second
                )
                isAddProductShouldRequested = false
            }
        }
        if (isAddProductShouldRequested) {
            subscribeSingle(
                cartRepository.addProduct(productInfo.second),
                AddToCartSuccessHandler(productInfo, this),
                {
                    when (it) {
                        is ApiException -> view.showMessage(it.description)
                        is NetworkException -> view.showLoading()
                        else -> view.showMessage(it.message)
                    }
                }
            )
        }
    }

    fun addProductWithStoreCheck(productInfo: Pair<Int, ProductRequest>) {
        val cartStore = cartProvider.getCart()?.store?.type
        // An alert replaces the add when the cart has items and its store type is not
        // STORE_TYPE_GINZA, which includes a null type. An empty or null cart goes straight to
        // addOrUpdateCartItem.
        if (cartStore != STORE_TYPE_GINZA &&
            cartProvider.getCart()?.items.isNullOrEmpty().not()) {
            if (favoritesRepository.hasFavorites()) {
                // Reads the local user only to put a name in the alert; if the read fails, the
                // alert is shown without a name.
                subscribeSingle(
                    databaseHelper.db.userDao().getUserSingle(),
                    { view.showAlert(productInfo, it.toUser().name) },
                    { view.showAlert(productInfo) }
                )
                return
            }
            view.showAlert(productInfo)
            return
        }
        addOrUpdateCartItem(productInfo)
    }

    /**
     * Same success steps as updateExistingCartItem: set addedFrom, track, hide loading, then pass
     * the filtered cart lines and row position to the view.
     */
    private class AddToCartSuccessHandler(
        private val productInfo: Pair<Int, ProductRequest>,
        private val presenter: StoreProductsPresenter
    ) : Function1<WebResponse<CartResponse>, Unit> {
        override fun invoke(response: WebResponse<CartResponse>) {
            productInfo.second.addedFrom = "store"
            presenter.analyticsRepository.addToCart(productInfo.second)
            presenter.view.hideLoading()
            val items = response.data?.cart?.items
                ?.filter {
                    it.product.id == productInfo.second.productId
                }
            presenter.view.showCartSummary(items, productInfo.first, false)
        }
    }

    private class AddToCartRetryHandler(
        private val presenter: StoreProductsPresenter,
        private val productRequest: ProductRequest
    ) : Function1<WebResponse<CartResponse>, Unit> {
        override fun invoke(response: WebResponse<CartResponse>) {
            presenter.sendAddedFromStoreAnalytics(productRequest)
            // Reloads the first page with isInit false, so bonuses and prices are not fetched
            // again and the handler ends by hiding loading.
            presenter.loadProducts(0, false, false, null, null)
        }
    }

    private class AddToCartErrorHandler(
        private val presenter: StoreProductsPresenter
    ) : Function1<Throwable, Unit> {
        override fun invoke(t: Throwable) {
            // The list is reloaded even when the add fails, because the cart was already cleared
            // in addProductToCart; the error is then reported.
            presenter.loadProducts(0, false, false, null, null)
            when (t) {
                is ApiException -> presenter.view.showMessage(t.description)
                is NetworkException -> presenter.view.showLoading()
                else -> presenter.view.showMessage(t.message)
            }
        }
    }

    private class ProductsLoadedHandler(
        private val loadAll: Boolean,
        private val presenter: StoreProductsPresenter,
        private val isInit: Boolean
    ) : Function1<WebResponse<out ListResponse<Product>>, Unit> {
        /**
         * A missing total shows as 0. On an initial load, the first product's store minOrder
         * becomes the bonus threshold; an empty list passes null, which loadBonusesAndPrices
         * treats as 0.
         */
        override fun invoke(response: WebResponse<out ListResponse<Product>>) {
            val results = response.data?.items
            if (loadAll) {
                presenter.view.showSimilarProducts(results)
            } else {
                presenter.view.showBadgeCount(response.data?.total ?: 0)
                presenter.view.showRecommendations(results)
                if (isInit) {
                    val product = results?.getOrNull(0)
                    presenter.loadBonusesAndPrices(product?.store?.minOrder)
                } else {
                    presenter.view.hideLoading()
                }
            }
            // Cleared after the view updates, so the paginator can request the next page.
            presenter.loading = false
        }
    }
}
