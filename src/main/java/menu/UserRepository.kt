/*
 * Drives a store menu screen: it loads a store, its stock and the cart in one request, builds a
 * category list with optional popular and sets entries ahead of the store's own categories, and
 * loads product pages into the MenuView. The store, popularCount, pendingSelection, leafSelected,
 * loading and totalCount fields are shared between category selection, product loading and the
 * pagination callbacks. A store must be applied before showCategories or selectCategory can do
 * anything, since both read it. Page-by-page fetches run only after attachPagination has bound a
 * RecyclerView.
 */
package menu

import android.os.Handler
import android.os.Looper

import androidx.recyclerview.widget.RecyclerView

import app.base.BasePresenter
import app.ext.ApiException
import app.ext.NetworkException
import app.network.api.CartApi
import app.network.api.ProductApi
import app.network.api.StoreApi
import app.repository.EcommerceTracker
import app.repository.FavoritesRepositoryImpl
import app.store.AuthStorage

import com.paginate.Paginate

import providers.LoadingAdapter

import io.reactivex.rxjava3.core.Single

import io.reactivex.rxjava3.disposables.Disposable

import io.reactivex.rxjava3.functions.Function3
import io.reactivex.rxjava3.functions.Function

import ru.teldevia.data.local.db.DatabaseHelper
import ru.teldevia.data.model.Cart
import ru.teldevia.data.model.MenuCategory
import ru.teldevia.data.model.ProductRequest
import ru.teldevia.data.model.Store
import ru.teldevia.data.remote.responses.CartResponse
import ru.teldevia.data.remote.responses.StockListResponse
import ru.teldevia.data.remote.responses.StoreWrapResponse
import ru.teldevia.data.remote.responses.WebResponse

/**
 * Presenter for MenuView that reads from store, product and cart APIs, the local user table, the
 * favorites repository and the ecommerce tracker.
 */
class UserRepository(private val storeRepository: StoreApi,
                     private val productRepository: ProductApi,
                     private val authProvider: AuthStorage,
                     private val cartRepository: CartApi,
                     private val favoritesRepository: FavoritesRepositoryImpl,
                     private val databaseHelper: DatabaseHelper,
                     private val analyticsRepository: EcommerceTracker):BasePresenter<MenuView>() {
    private var store: Store?=null
    // number of pseudo-categories (popular, sets) listed before the store's own categories
    private var popularCount = 0
    /**
     * Total product count from the last response; Int.MAX_VALUE means unknown, which keeps
     * hasLoadedAllItems false.
     */
    private var totalCount = 0
    /**
     * Only its store id is used, passed to the view with each product list, or -1 when there is no
     * cart store.
     */
    private var cart: Cart? = null
    /**
     * True when the current selection shows products; onLoadMore fetches nothing while
     * subcategories are shown.
     */
    private var leafSelected = false
    private var paginator: Paginate? = null
    /**
     * True while a product request is in flight; Paginate reads it through isLoading so that
     * scrolling starts no second request.
     */
    private var loading = false
    private var pendingCategoryIndex = 0
    /**
     * Category id that onLoadMore fetches further pages for.
     */
    private var pendingSelection = 0
    /**
     * Current product request, disposed before a new one so a late response for an earlier
     * category cannot reach the view.
     */
    private var loadJob: Disposable?=null
    private var placeholders = arrayListOf<Int>()

    /**
     * Unbinding stops the paginator from reacting to scrolling after the view is gone.
     */
    override fun onDetach() {
        paginator?.let {
            it.unbind()
        }
    }

    /**
     * With favorites present, the stored user's name is added to the alert; if reading the user
     * fails, the alert is shown without it.
     */
    fun addToCart(productRequest: ProductRequest) {
        if(favoritesRepository.hasFavorites()) {
            subscribeSingle(databaseHelper.db.userDao().getUserSingle(), {
                view.showAlert(productRequest, it.toUser().name)
            }, {
                view.showAlert(productRequest)
            })
        }
        else {
            view.showAlert(productRequest)
        }
    }

    fun loadStore(storeId: Long) {
        view.setStoreLoading(true)
        // Store, stock and cart load together; the loading overlay stays until all three succeed.
        val t = Single.zip(storeRepository.getStoreWrap(storeId),
                storeRepository.getStoreStock(storeId),
                cartRepository.getCart().map(CartMapper),
                StoreStockCombiner)
        // The loading overlay is hidden only after applyStore has run with the new store.
        subscribeSingle(t, {
            store = it.first
            cart = it.second
            analyticsRepository.viewStore(store?.storeTitle, store?.id.toString())
            applyStore(store)
            view.setStoreLoading(false)
        }, {
            // API errors show their description, network errors ask the view to reload, and
            // anything else shows the raw message.
            when (it) {
                is ApiException -> view.showMessage(it.description)
                is NetworkException -> view.reload()
                else -> view.showMessage(it.message)
            }
        })
    }

    fun trackEvent(name: String?, id: String) {
        analyticsRepository.viewStock(name, id)
    }

    /**
     * popularCount is recomputed from the store's flags: with both popular and sets true it is 2,
     * so list index 2 maps to store.categories[0].
     */
    fun applyStore(store: Store?, selection :Int = 0) {
        this.store = store
        if(store != null) {
            this.store = store
            popularCount = 0
            if(store.popular == true) {
                popularCount++
            }
            if(store.sets==true) {
                popularCount++
            }
            view.showStore(store, authProvider.hasToken(), selection)
            placeholders = arrayListOf()
            for(i in 0 until(store.categories?.size?:0)) {
                placeholders.add(Int.MAX_VALUE)
            }
        }
    }

    /**
     * Entries are ordered popular, sets, then the store's categories; the flags passed here must
     * match the store's popular and sets values, or list indices drift from popularCount.
     */
    fun showCategories(popular: Boolean, sets: Boolean, popularTitle: String, setsTitle: String) {
        store?.let {store->
            store.categories?.let {categories->
                val cats = arrayListOf<MenuCategory>()
                if(popular) {
                    cats.add(MenuCategory(Store.VIRTUAL_CATEGORY_POPULAR_ID, popularTitle))
                }
                if(sets) {
                    cats.add(MenuCategory(Store.VIRTUAL_CATEGORY_SET_ID, setsTitle))
                }
                cats.addAll(categories)
                view.showCategories(cats)
            }
        }
    }

    fun showStoreHeader(index: Int, title: String?) {
        store?.let {store->
            view.showProductInfo(store.id, index, title?:"")
        }
    }

    /**
     * index is the position in the combined category list and selection is the category id; paging
     * and any in-flight load are cancelled first.
     */
    fun selectCategory(index: Int, selection: Int) {
        paginator?.unbind()
        loadJob?.dispose()
        view.setProgressVisible(false)
        var title:String? = null
        // Indices below popularCount are the virtual entries, which have no store title.
        if(index >= popularCount) {
            title = store?.categories?.get(index-popularCount)?.title
        }
        view.setCategoryTitle(selection, title)
        // Virtual categories always load products directly.
        if(selection == Store.VIRTUAL_CATEGORY_POPULAR_ID || selection == Store.VIRTUAL_CATEGORY_SET_ID) {
            leafSelected = true
            pendingCategoryIndex = index
            pendingSelection = selection
            loadProducts(selection, 0)
        }
        else {
            val category = store?.categories?.get(index-popularCount)
            // A category with children loads no products; if any child has its own children the
            // view gets bottom categories, otherwise plain subcategories.
            if(category?.children?.isNotEmpty()==true) {
                leafSelected = false
                val hasBottomCategories = (category.children?.let {
                    return@let it.find {
                        return@find it.children?.isNotEmpty()==true
                    }
                } != null)
                val children = category.children as List<MenuCategory>
                if(hasBottomCategories) {
                    view.showBottomCategories(children)
                }
                else {
                    view.showSubcategories(children)
                }

            }
            else {
                // A leaf category loads its first page; the return skips the one-argument
                // setCategoryTitle call at the end.
                leafSelected = true
                pendingCategoryIndex = index
                pendingSelection = selection
                loadProducts(selection, 0)
                view.setCategoryTitle(selection, category?.title)
                return
            }
        }
        view.setCategoryTitle(selection)
    }

    /**
     * totalCount is reset to unknown so the new paginator does not treat the list as complete
     * before a response arrives.
     */
    fun attachPagination(recyclerView: RecyclerView) {
        totalCount = Int.MAX_VALUE
        paginator?.unbind()
        paginator = Paginate.with(recyclerView, object : Paginate.Callbacks {
            override fun onLoadMore() {
                if(leafSelected) {
                    // The offset is the adapter's item count minus 2: with 22 items the next
                    // request asks from offset 20; with no adapter it is 0.
                    val offset = recyclerView.adapter?.let {adapter->
                        return@let adapter.itemCount-2
                    }?:0
                    loadProducts(pendingSelection, offset, true)
                }
            }

            override fun isLoading(): Boolean {
                return loading
            }

            override fun hasLoadedAllItems(): Boolean {
                return (recyclerView.adapter?.itemCount?:0) >= totalCount
            }
        })
                .setLoadingTriggerThreshold(5)
                .addLoadingListItem(true)
                .setLoadingListItemCreator(LoadingAdapter())
                .build()
    }

    /**
     * showPage is true for pages appended during scrolling, which show no full-screen progress.
     */
    fun loadProducts(selection:Int, offset:Int, showPage: Boolean = false) {
        if(!showPage) {
            view.setProgressVisible(true)
        }
        loading = true
        // Popular and sets use query flags, other ids filter by that category; without a store the
        // store id sent is 0.
        val call = when(selection) {
            Store.VIRTUAL_CATEGORY_SET_ID-> productRepository.getProducts(store?.id?:0L, offset = offset, sets = true)
            Store.VIRTUAL_CATEGORY_POPULAR_ID-> productRepository.getProducts(store?.id?:0L, offset = offset, popular = true)
            else->productRepository.getProducts(store?.id?:0L, listOf(selection), offset)
        }
        loadJob?.dispose()
        loadJob = subscribeSingle(call, {
            loading = false
            it.data?.let {data->
                if(data.offset==data.total) {
                    paginator?.setHasMoreDataToLoad(false)
                }
                totalCount = it.data?.total?:Int.MAX_VALUE
                data.items?.let {items->
                    if(items.isNotEmpty()) {
                        val store = items.first().store
                        // The first page replaces the list; the final flag is true when the total
                        // is unknown or differs from this page's size, e.g. total 50 with 20 items
                        // gives true. Later pages are appended.
                        if(!showPage || offset==0) {
                            view.showProductsPage(items, store, cart?.store?.id?:-1, data.total==null || items.size!=data.total)
                        }
                        else {
                            view.showProducts(items, store, cart?.store?.id?:-1)
                        }
                    }
                }
            }
            if(!showPage) {
                // The progress indicator is hidden 8 ms later, posted to the main looper.
                Handler(Looper.getMainLooper()).postDelayed({
                    view.setProgressVisible(false)
                }, 8)
            }
        }, {
            // loading is cleared on failure as well, so a later scroll can retry.
            loading = false
            if(!showPage) {
                view.setProgressVisible(false)
            }
            when(it) {
                is ApiException-> view.showMessage(it.description)
                is NetworkException-> view.reload()
                else-> view.showMessage(it.message)
            }
        })
    }

    // falls back to an empty cart when the response carries none
    private object CartMapper:Function<WebResponse<CartResponse>, Cart> {
        @Throws(Throwable::class)
        override fun apply(t: WebResponse<CartResponse>): Cart {
            return t.data?.cart?:Cart.EMPTY
        }
    }

    // attaches the stock list to the store and pairs it with the cart
    private object StoreStockCombiner:Function3<WebResponse<StoreWrapResponse>, WebResponse<StockListResponse>, Cart, Pair<Store?, Cart>> {
        @Throws(Throwable::class)
        override fun apply(t1: WebResponse<StoreWrapResponse>, t2: WebResponse<StockListResponse>, t3: Cart): Pair<Store?, Cart> {
            // Stocks are set on the store object in place; when the store is missing they are
            // dropped and the pair holds null.
            t1.data?.store?.stocks = t2.data?.stocks
            return Pair(t1.data?.store, t3)
        }

    }
}
