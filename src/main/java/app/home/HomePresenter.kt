/*
 * Drives the home screen: it loads promotions and the store list together, then the cart, the
 * kitchen filter tags and the current user, and pushes each result into HomeView. loadScreen is
 * the entry point and fans out to loadKitchens, loadStocksAndStores and loadUser, which run
 * independently. More stores are fetched page by page through a Paginate controller bound to the
 * RecyclerView, and the isLoading flag keeps it from firing twice. The kitchen filter lives in
 * PreferencesHelper: saveKitchenFilter writes it, restoreKitchenFilter reads it back, and both
 * rely on the tags cached by loadKitchens. onDetach must run to unbind pagination and cancel a
 * pending page request.
 */
package app.home

import androidx.recyclerview.widget.RecyclerView
import com.paginate.Paginate
import app.base.BasePresenter
import app.ext.ApiException
import app.ext.NetworkException
import app.network.api.DashboardApi
import app.network.api.StoreApi
import app.repository.UserRepository
import app.repository.CartRepositoryImpl
import app.repository.EcommerceTracker
import app.events.CartChangedEvent
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.schedulers.Schedulers
import providers.EventBus
import providers.LoadingAdapter
import ru.teldevia.data.enums.City
import ru.teldevia.data.local.PreferencesHelper
import ru.teldevia.data.local.db.DatabaseHelper
import ru.teldevia.data.model.ProductRequest
import ru.teldevia.data.model.Stock
import ru.teldevia.data.model.Store
import ru.teldevia.data.model.StoreTagKitchen
import ru.teldevia.data.model.User
import ru.teldevia.data.remote.responses.ListResponse
import ru.teldevia.data.remote.responses.StockListResponse
import ru.teldevia.data.remote.responses.WebResponse

class HomePresenter(
    private val iHomeScreenRepository: DashboardApi,
    private val cartRepository: CartRepositoryImpl,
    private val databaseHelper: DatabaseHelper,
    private val preferencesHelper: PreferencesHelper,
    private val storeRepository: StoreApi,
    private val eventBus: EventBus,
    private val userRepository: UserRepository,
    private val analyticsRepository: EcommerceTracker
) : BasePresenter<HomeView>() {

    /**
     * Tags cached by loadKitchens; stays null until that request succeeds, so restoreKitchenFilter
     * does nothing before then.
     */
    private var kitchenTags: List<StoreTagKitchen>? = null
    private var paginationController: Paginate? = null
    /**
     * Set while a store page request is in flight; Paginate reads it through isLoading() so it
     * does not start a second page request.
     */
    private var isLoading = false
    /**
     * Holds the current page request so a newer page or onDetach can cancel it.
     */
    private var storesDisposable: Disposable? = null

    fun loadStocksAndStores(limit: Int = 10, startPosition: Int = 0) {
        // The hint appears only when no kitchen is saved (empty string) and the bonus-only flag is
        // off; any saved choice shows the filter bar instead.
        if (preferencesHelper.filterKitchensDashboard == "" &&
            !preferencesHelper.isFilterShowOnlyBonusDashboard) {
            viewState.showFilterHint()
        } else {
            viewState.showKitchensFilter()
        }

        // Both requests must succeed for the success branch to run; if either fails, the zipped
        // Single goes to the error handler.
        val stocksAndStores = Single.zip(
            iHomeScreenRepository.getStocks(),
            iHomeScreenRepository.getDashboardList(limit = limit),
            BiFunction<WebResponse<StockListResponse>, WebResponse<ListResponse<Store>>, Pair<List<Stock>?, ListResponse<Store>?>>
            { stockListResponse, listResponseStores ->
                Pair(stockListResponse.data?.stocks, listResponseStores.data)
            })

        subscribeSingle(
            stocksAndStores,
            {
                viewState.showStocksAndStores(
                    it.first,
                    it.second?.items,
                    startPosition
                )
                // A missing list body counts as zero stores.
                viewState.showTotalStores(it.second?.total ?: 0)
                // The cart is fetched only after the first page arrives, and fetchCart is what
                // hides the loading shown by loadScreen.
                fetchCart()
            }, {
                viewState.hideLoading()
                when (it) {
                    is ApiException -> {
                        viewState.showErrorMessage(it.description)
                    }
                    is NetworkException -> {
                        viewState.showNetworkError()
                    }
                    else -> viewState.showErrorMessage(it.message)
                }
            })
    }

    fun setupPagination(recyclerView: RecyclerView, totalStoresCount: Int) {
        // Unbinding the old controller first keeps repeated calls from leaving two load-more
        // listeners on the same RecyclerView.
        paginationController?.unbind()
        paginationController = Paginate.with(recyclerView, object :
            Paginate.Callbacks {
            override fun onLoadMore() {
                // The next page starts at the adapter count minus 2, for example 22 items on
                // screen requests from position 20.
                loadStores(recyclerView.adapter?.let { it.itemCount - 2 } ?: 0)
            }

            override fun isLoading(): Boolean {
                return this@HomePresenter.isLoading
            }

            override fun hasLoadedAllItems(): Boolean {
                // All items count as loaded once the adapter count minus 1 reaches the total; for
                // example, with a total of 25, an adapter holding 26 items stops paging (25 >=
                // 25).
                return (recyclerView.adapter?.let { it.itemCount - 1 } ?: 0) >= totalStoresCount
            }
        })
            .setLoadingTriggerThreshold(5)
            .addLoadingListItem(true)
            .setLoadingListItemCreator(LoadingAdapter())
            .build()
    }

    fun loadScreen(limit: Int? = 10, scrollOffset: Int? = 0) {
        analyticsRepository.screenView("order_thanks_screen")
        viewState.showLoading()
        loadKitchens()
        // Only a limit above 10 is passed on. A limit of 30 reloads 30 stores at once, so a
        // restored scroll position still has its rows. Null or anything up to 10 falls back to the
        // default of 10.
        if (limit != null && limit > 10) {
            loadStocksAndStores(limit, scrollOffset ?: 0)
        } else {
            loadStocksAndStores(startPosition = scrollOffset ?: 0)
        }
        loadUser()
    }

    private fun loadStores(startPosition: Int) {
        isLoading = true
        // Cancels any earlier page request so only the latest one can deliver stores.
        storesDisposable?.dispose()
        // startPosition goes in as the first argument of getDashboardList, with the API's default
        // page size.
        storesDisposable = subscribeSingle(
            iHomeScreenRepository.getDashboardList(startPosition),
            { response ->
                isLoading = false
                viewState.showStores(response.data?.items)
            },
            {
                isLoading = false
                when (it) {
                    is ApiException -> {
                        viewState.showStoresErrorMessage(it.description)
                    }
                    is NetworkException -> {
                        viewState.showNoConnection()
                    }
                    else -> viewState.showStoresErrorMessage(it.message)
                }
            })
    }

    fun addProduct(productRequest: ProductRequest, startPosition: Int, totalItemCount: Int) {
        viewState.showLoading()
        // The product is added only after the cart has been cleared. Loading stays visible until
        // addToCart finishes.
        subscribeSingle(
            cartRepository.clearCart(),
            { addToCart(productRequest, startPosition, totalItemCount) },
            {
                viewState.hideLoading()
                when (it) {
                    is ApiException -> {
                        viewState.showErrorMessage(it.description)
                    }
                    is NetworkException -> {
                        viewState.showNetworkError()
                    }
                    else -> viewState.showErrorMessage(it.message)
                }
            })
    }

    private fun addToCart(product: ProductRequest, startPosition: Int, totalItemCount: Int) {
        subscribeSingle(
            cartRepository.addProduct(product),
            {
                // The source tag is set only after the server accepted the product, just before
                // the add-to-cart tracking call.
                product.addedFrom = "main"
                analyticsRepository.addToCart(product)
                viewState.hideLoading()
            }, {
                viewState.hideLoading()
                when (it) {
                    is ApiException -> {
                        viewState.showErrorMessage(it.description)
                    }
                    is NetworkException -> {
                        viewState.showNetworkError()
                    }
                    else -> viewState.showErrorMessage(it.message)
                }
            })
    }

    private fun fetchCart() {
        subscribeSingle(
            cartRepository.getCart(),
            {
                viewState.showCart(it.data?.cart)
                viewState.hideLoading()
            }, {
                viewState.hideLoading()
                when (it) {
                    is ApiException -> {
                        viewState.showErrorMessage(it.description)
                    }
                    is NetworkException -> {
                        viewState.showNetworkError()
                    }
                    else -> viewState.showErrorMessage(it.message)
                }
            })
    }

    private fun loadKitchens() {
        subscribeSingle(
            storeRepository.getStoreTagKitchens(),
            {
                kitchenTags = it.data?.items
                // With tags present, the user's city decides between the outside-Moscow state and
                // the normal content; without tags, content is shown without asking for the user.
                if (!kitchenTags.isNullOrEmpty()) {
                    subscribeSingle(
                        userRepository.getUser().subscribeOn(Schedulers.io()),
                        {
                            if (!(it.city?.id == City.MOSCOW.cityId)) {
                                viewState.showOutsideMoscow()
                            } else {
                                viewState.showContent()
                            }
                        }, {

                        }
                    )
                } else {
                    viewState.showContent()
                }
            }, {

            }
        )
    }

    fun saveKitchenFilter(tags: List<StoreTagKitchen>, showOnlyBonuses: Boolean) {
        val newKitchens = mutableListOf<Long>()
        val nameKitchens = mutableListOf<String>()

        tags.forEach {
            if (it.selected) {
                newKitchens.add(it.id)
                // A tag without a title adds an empty name, so the names stay aligned with the ids
                // for analytics.
                nameKitchens.add(it.title ?: "")
            }
        }
        // Selected ids 3 and 7 give "3,7"; no selection gives the empty string, which
        // loadStocksAndStores treats as no kitchen filter.
        val str = newKitchens.joinToString(",")
        analyticsRepository.applyFilters(str, nameKitchens.joinToString(","))
        preferencesHelper.filterKitchensDashboard = str
        preferencesHelper.isFilterShowOnlyBonusDashboard = showOnlyBonuses
        viewState.refreshKitchenFilter()
    }

    fun restoreKitchenFilter() {
        kitchenTags?.let {
            // A saved "3,7" splits into "3" and "7", and each tag is matched by its id as text. An
            // empty saved value splits into a single empty string that matches no tag.
            val selectedKitchens = preferencesHelper.filterKitchensDashboard.split(",")
            val newKitchens = mutableListOf<StoreTagKitchen>()
            it.forEach { kitchen ->
                kitchen.selected = selectedKitchens.contains(kitchen.id.toString())
                newKitchens.add(kitchen)
            }
            viewState.showKitchenTags(newKitchens, preferencesHelper.isFilterShowOnlyBonusDashboard)
        }
    }

    fun updateUser(user: User) {
        subscribeSingle(
            userRepository.updateUser(user),
            {

            }, {

            })
    }

    fun refreshScreen() {
        loadScreen()
        // After reloading, the cart-changed event lets other subscribers on the bus refresh their
        // cart state as well.
        eventBus.post(CartChangedEvent())
    }

    override fun onDetach() {
        // Cancels the pending page request and detaches the scroll listener so no callback reaches
        // a detached view.
        paginationController?.unbind()
        storesDisposable?.dispose()
    }

    fun addProductForUser(product: ProductRequest) {
        if (iHomeScreenRepository.isDashboardEnabled()) {
            subscribeSingle(
                databaseHelper.db.userDao().getUserSingle(),
                {
                    // The locally stored user gives a name for a personalised alert. If the
                    // database read fails, or the dashboard is disabled, the alert is shown
                    // without a name.
                    val name = it.toUser().name;
                    viewState.showAlert(product, name)
                },
                {
                    viewState.showAlert(product)
                }
            )
        } else {
            viewState.showAlert(product)
        }
    }

    companion object {

    }

    private fun loadUser() {
        // The first emitted user never triggers the adult confirmation
        var check = true

        subscribeFlowable(
            userRepository.getCurrentUser(),
            { user ->
                viewState.showAddress(user.address?.shortAddress ?: user.address?.address)
                // The adult prompt appears only on a later emission, while the dashboard is
                // enabled but not visible, for a user whose adult field is still null.
                if (iHomeScreenRepository.isDashboardEnabled() &&
                    !iHomeScreenRepository.isDashboardVisible() && !check
                    && user.adult == null
                ) {
                    viewState.showAdultConfirmation(user)
                    // The prompt is followed by a dashboard refresh.
                    iHomeScreenRepository.refreshDashboard()
                } else {
                    check = false
                }
            }, {

            })
    }

}
