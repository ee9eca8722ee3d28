/*
 * Drives the favorites screen: it loads favorite products page by page together with the current
 * cart, toggles favorites, and adds favorited products to the cart, reporting results to
 * FavoritesView. attachPagination binds a Paginate helper to the list. Its callbacks call
 * loadPage, read the shared isLoading flag and compare the adapter's row count with totalCount,
 * and loadPage updates both. Cart changes reach the view in two ways: add or update responses are
 * filtered to the affected product, and a CartChangedEvent from the event bus re-reads CartStore.
 * Failures are sorted into ApiException, NetworkException and other errors, and each kind gets its
 * own view call.
 */
package app.favorites

import com.paginate.Paginate
import androidx.recyclerview.widget.RecyclerView
import app.base.BasePresenter
import app.ext.ApiException
import app.ext.NetworkException
import app.network.api.CartApi
import app.network.api.FavoritesApi
import app.repository.EcommerceTracker
import app.store.CartStore
import app.store.FavoritesStore
import app.events.CartChangedEvent
import providers.EventBus
import providers.LoadingAdapter
import io.reactivex.rxjava3.core.Single
import ru.teldevia.data.local.db.DatabaseHelper
import ru.teldevia.data.model.ProductRequest
import io.reactivex.rxjava3.disposables.Disposable

class FavoritesPresenter(
    private val favoritesRepository: FavoritesApi,
    private val cartRepository: CartApi,
    private val databaseHelper: DatabaseHelper,
    private val cartProvider: CartStore,
    private val favoriteProvider: FavoritesStore,
    private val analyticsRepository: EcommerceTracker,
    eventBus: EventBus
) : BasePresenter<FavoritesView>() {

    companion object {
        /**
         * Written into ProductRequest.addedFrom before the request reaches the analytics tracker,
         * marking adds made from this screen.
         */
        private const val ADDED_FROM_FAVORITE = "favorite"
    }

    /**
     * This subscription lasts for the presenter's lifetime. Each CartChangedEvent re-reads the
     * cart from CartStore and passes its items to the view, or null when no cart is stored. Stream
     * errors are dropped by IgnoreErrorHandler.
     */
    init {
        subscribeObservableWithError(
            eventBus.observe(CartChangedEvent::class.java),
            {
                val cart = cartProvider.getCart()
                view.showCartProducts(cart?.items)
            }, IgnoreErrorHandler
        )
    }

    /**
     * Null until the first attachPagination call, which keeps it so a later call can unbind it.
     */
    private var paginationHelper: Paginate? = null
    /**
     * The in-flight page request; loadPage disposes it before starting another.
     */
    private var loadDisposable: Disposable? = null
    /**
     * Set true at the start of loadPage and false when its result or error arrives. While it is
     * true, Paginate requests no further page.
     */
    private var isLoading = false
    /**
     * Starts at Int.MAX_VALUE so the end-of-list check in hasLoadedAllItems() stays false until a
     * page reports a real total.
     */
    private var totalCount = Integer.MAX_VALUE


    fun attachPagination(recyclerView: RecyclerView) {
        // Unbinding the previous helper first leaves only one Paginate driving page loads.
        if (paginationHelper != null) {
            paginationHelper!!.unbind()
        }
        paginationHelper = Paginate.with(recyclerView,
            object : Paginate.Callbacks {
                override fun onLoadMore() {
                    // The adapter's row count minus one becomes the offset for the next request:
                    // with 20 rows this calls loadPage(19), and with no adapter it falls back to
                    // 0.
                    loadPage(if (recyclerView.adapter != null) recyclerView.adapter!!.itemCount - 1 else 0)
                }

                override fun isLoading(): Boolean {
                    return this@FavoritesPresenter.isLoading
                }

                // true once every item reported by the server is shown
                override fun hasLoadedAllItems(): Boolean {
                    return (if (recyclerView.adapter != null) recyclerView.adapter!!.itemCount else 0) >= totalCount
                }

            })
            .setLoadingTriggerThreshold(5)
            .addLoadingListItem(true)
            .setLoadingListItemCreator(LoadingAdapter())
            .build()
    }

    fun addToCartRemote(productRequest: ProductRequest) {
        // The loading view is not cleared here directly. The success path reloads the page, and
        // the failure paths show a message or an error state.
        view.showLoading()
        // The addProduct call starts only after clearCart succeeds; the cart it returns is not read.
        // Errors from addProduct reload the page, while errors from clearCart are shown by type.
        subscribeSingle(cartRepository.clearCart(), {
            subscribeSingle(cartRepository.addProduct(productRequest), {
                loadPage()
                // addedFrom is set only on success, just before the tracker reads the request.
                productRequest.addedFrom = ADDED_FROM_FAVORITE
                analyticsRepository.addToCart(productRequest)
            }, {
                loadPage()
                view.showMessage(it.message)
            })
        }, {
            when (it) {
                is  ApiException -> view.showApiError(it)
                is  NetworkException -> view.showInternetErrorState()
                else -> view.showUnknownErrorState()
            }
        })
    }

    fun removeFromFavorites(position: Int, productId: Long) {
        subscribeSingle(favoritesRepository.removeFavorite(productId),
            { view.setFavoriteState(false, position) },
            {
                // On failure the view receives null instead of true or false for this position,
                // followed by a message picked by error type.
                view.setFavoriteState(null, position)
                when (it) {
                    is ApiException -> view.showMessage(it.description)
                    is NetworkException -> view.showNoInternetError()
                    else -> view.showMessage(it.message)
                }
            })
    }

    fun addToFavorites(position: Int, productId: Long) {
        subscribeSingle(favoritesRepository.addFavorite(productId),
            { view.setFavoriteState(true, position) },
            {
                // Same failure handling as removeFromFavorites: a null state for the position,
                // then a message by error type.
                view.setFavoriteState(null, position)
                when (it) {
                    is ApiException -> view.showMessage(it.description)
                    is NetworkException -> view.showNoInternetError()
                    else -> view.showMessage(it.message)
                }
            })
    }

    fun addProductToCart(
        productRequest: ProductRequest, position: Int,
        showSnackPopUp: Boolean
    ) {
        // Stays true unless an existing cart line can absorb the quantity, in which case no new
        // line is added.
        var isNew = true
        // Set before both paths, so the tracker sees it whether the product is added or merged.
        productRequest.addedFrom = ADDED_FROM_FAVORITE
        val cart = cartProvider.getCart()
        // Without a stored cart nothing can be merged, so the product is added as a new line.
        if (null !== cart) {
            val productsWithId = cart.items?.filter { item ->
                item.product.id == productRequest.productId
            }

            productsWithId?.forEach {
                // Only lines with no excluded ingredients are merged. A line for the same product
                // with ingredients removed is skipped, and a plain line is added instead. Example:
                // a plain line with quantity 2 and a request of 1 calls updateCartItemQuantity
                // with 3. Each matching plain line gets its own update call.
                if (it.withoutIngredients.isEmpty()) {
                    isNew = false
                    updateCartItemQuantity(
                        position,
                        it.id,
                        it.quantity + productRequest.quantity,
                        productRequest
                    )
                }

            }
        }

        // The snack pop-up flag reaches the view only on this path; merges through
        // updateCartItemQuantity pass false.
        if (isNew) subscribeSingle(
            cartRepository.addProduct(productRequest),
            { cartResponse ->
                analyticsRepository.addToCart(productRequest)
                view.showContent()
                // The view gets every line of the returned cart for this product, not only the new
                // one. A missing store id is sent as -1.
                val addedItems = cartResponse.data?.cart?.items?.filter { item ->
                    item.product.id == productRequest.productId
                }

                view.showProductsUpdated(addedItems, position, showSnackPopUp)
                view.setStoreId(
                    cartResponse.data?.cart?.store?.id
                        ?: -1
                )
            },
            {
                when (it) {
                    is ApiException -> view.showMessage(it.description)
                    is NetworkException -> view.showNoInternetError()
                    else -> view.showMessage(it.message)
                }
            })

    }

    fun updateCartItemQuantity(
        position: Int,
        itemId: Long,
        quantity: Long,
        productRequest: ProductRequest
    ) {
        // The request's quantity is replaced by the new total before the tracker reads it, so
        // merging 1 into a line of 2 reports quantity 3.
        productRequest.quantity = quantity
        subscribeSingle(
            cartRepository.updateItemQuantity(itemId, quantity),
            { cartResponse ->
                analyticsRepository.addToCart(productRequest)
                view.showContent()
                val addedItems = cartResponse.data?.cart?.items?.filter { item ->
                    item.product.id == productRequest.productId
                }
                view.showProductsUpdated(addedItems, position, false)
                view.setStoreId(
                    cartResponse.data?.cart?.store?.id
                        ?: -1
                )
            },
            {
                when (it) {
                    is ApiException -> view.showMessage(it.description)
                    is NetworkException -> view.showNoInternetError()
                    else -> view.showMessage(it.message)
                }
            })
    }

    fun showProductDialog(product: ProductRequest, position: Int) {
        // With favorites present, the alert carries the stored user's name. If the database read
        // fails, or there are no favorites, the alert is shown without a name.
        if (favoritesRepository.hasFavorites()) subscribeSingle(
            databaseHelper.db.userDao().getUserSingle(),
            { user -> view.showAlert(product, position, user.toUser().name) },
            { view.showAlert(product, position) })
        else view.showAlert(product, position)
    }

    /**
     * Loads from offset 0, which shows the full loading view and replaces the grid.
     */
    fun loadFavorites() = loadPage()

    fun clearFavorites() {
        view.showLoading()
        subscribeSingle(
            favoritesRepository.clearFavorites(),
            {
                // On success the screen goes straight to the empty state without reloading.
                view.showEmptyState()
            },
            {
                // On failure the loading view gives way to the content view before the error
                // message.
                view.showContent()
                when (it) {
                    is ApiException -> view.showMessage(it.description)
                    is NetworkException -> view.showNoInternetError()
                    else -> view.showMessage(it.message)
                }
            })

    }

    fun loadPage(page: Int = 0) {
        // With no favorites no request is made and the empty state is shown; isLoading is left
        // unchanged on that path.
        if (favoritesRepository.hasFavorites()) {
            // Only the first page covers the screen with the loading view; later pages rely on
            // Paginate's loading row.
            if (page == 0) view.showLoading()
            isLoading = true
            // Disposing the earlier request keeps a slower, stale response from overwriting this
            // one.
            if (null != loadDisposable) loadDisposable?.dispose()
            val products =
                cartRepository.getCart()
            // Single.zip emits only after both the favorites page and the cart arrive. If either
            // request fails, the error branch runs once.
            loadDisposable = subscribeSingle(
                Single.zip(
                    favoritesRepository.getFavorites(offset = page)
                        .map(ProductsExtractor),
                    products.map(CartExtractor),
                    ProductsCartZipper
                ), {
                    view.setStoreId(it.second.store?.id ?: -1)
                    // A response without a total leaves totalCount at Int.MAX_VALUE, so Paginate
                    // keeps asking for pages.
                    totalCount = it.first.total ?: Integer.MAX_VALUE

                    // Page 0 fills the grid or shows the empty state. Later pages append, and an
                    // empty later page leaves the view as it is.
                    if (page == 0)
                        when {
                            it.first.items.isNullOrEmpty() -> view.showEmptyState()
                            else -> {
                                view.showProductsInGrid(it.first.items)
                                view.showContent()
                            }
                        }
                    else {
                        if (!it.first.items.isNullOrEmpty()) {
                            view.showProducts(it.first.items)
                            view.showContent()
                        }
                    }
                    isLoading = false
                }, {
                    when (it) {
                        is ApiException -> view.showMessage(it.description)
                        is NetworkException -> {
                            // A network error shows the offline state only if favorites still
                            // exist at that moment; otherwise it shows the empty state.
                            if (favoritesRepository.hasFavorites()) {
                                view.showInternetErrorState()
                            } else {
                                view.showEmptyState()
                            }
                        }
                        else -> view.showMessage(it.message)
                    }

                    // Cleared on both paths, since Paginate requests no further page while
                    // isLoading stays true.
                    isLoading = false
                })
        } else {
            view.showEmptyState()
        }
    }
}
