/*
 * Drives a search screen that shows stored recent inquiries or server suggestions while the user
 * types, then runs a full search and pages more results into up to three lists: food, flowers and
 * stores. Each edit in the field bound by bindSearchView puts the text into queryText and calls
 * refreshSearch, which either asks for suggestions or falls back to showRecentInquiries. search()
 * picks one of three combined requests by moscowSelected and storeMode, shows the results and
 * records the totals that the paginators from bindPagination compare against. The flags searching,
 * hasResults and loading are shared by these paths and decide which view calls run.
 * showRecentInquiries has to run before onCategorySelected reads recentInquiries, which is
 * lateinit.
 */
package app.search

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.paginate.Paginate
import app.base.BasePresenter
import app.ext.ApiException
import app.ext.NetworkException
import app.network.api.ProductApi
import app.network.api.SearchApi
import app.network.api.StoreApi
import app.repository.UserRepository
import providers.AppSchedulers
import providers.LoadingAdapter
import ru.teldevia.data.enums.City
import ru.teldevia.data.local.PreferencesHelper
import ru.teldevia.data.model.Product
import ru.teldevia.data.model.Store
import ru.teldevia.data.remote.responses.ListResponse
import ru.teldevia.data.remote.responses.WebResponse
import io.reactivex.rxjava3.disposables.Disposable

class SearchPresenter
    (
    private val searchRepository: SearchApi,
    private val preferencesHelper: PreferencesHelper,
    private val storeRepository: StoreApi,
    private val productRepository: ProductApi,
    private val userRepository: UserRepository
) : BasePresenter<SearchView>() {

    companion object

    // Assigned only in showRecentInquiries, so reading it before that call throws.
    private lateinit var recentInquiries: List<String?>

    // There is one paginator per results list. Each one is unbound before it is rebound, and again
    // when a search result arrives.
    private var storePaginator: Paginate? = null
    private var foodPaginator: Paginate? = null
    private var flowersPaginator: Paginate? = null

    // getCategoryName maps 1 to restaurant, 2 to flowers_and_gifts and any other value to menu.
    // Store mode forces this to 0.
    private var categoryIndex = 0
    // These totals come from the last search. They are Int.MAX_VALUE when a response has no total,
    // so hasLoadedAllItems stays false for that list.
    private var storesTotal: Int = 0
    private var foodTotal: Int = 0
    private var flowersTotal: Int = 0
    // True while a loadProducts or loadStores page request runs. Every paginator reads it through
    // isLoading, and requestSuggestions shows no history while it is set.
    private var loading: Boolean = false

    private var lastQuery: String? = null

    // productDisposable is shared by product and store page loads, so starting either one disposes
    // whichever is still in flight. searchDisposable is shared the same way by searchItems and
    // requestSuggestions.
    private var productDisposable: Disposable? = null
    private var searchDisposable: Disposable? = null

    private var storeMode: Boolean = false
    // Set to true only when the user's city is Moscow. Nothing in this class resets it.
    private var moscowSelected: Boolean = false
    // A storeId of 0 means no store, and it is sent to the API as null.
    private var storeId: Long = 0

    // Set to true by refreshSearch for a non-empty query. It is cleared by search(), by queries
    // shorter than two characters and by beforeTextChanged.
    private var searching: Boolean = false
    private var hasResults: Boolean = false

    private var queryText: String? = null

    private var recentByStoreOnly: Boolean = false

    // Disposes any pending page load and clears loading so the paginators can fire again. With an
    // active search it refreshes suggestions for the new category; otherwise it fetches
    // suggestions only when there is no history and the text is blank.
    fun onCategorySelected(category: Int) {
        view.showLoading()
        categoryIndex = category
        productDisposable?.dispose()
        loading = false
        if (hasResults) {
            view.setSelectedTab(category)
        }
        if (searching) {
            refreshSearch()
        } else if (recentInquiries.isEmpty() && queryText.isNullOrBlank()) {
            // With no history and empty text, this sends a null or blank query together with the
            // new category's name.
            searchItems(queryText)
        }
    }

    override fun onDetach() {
    }

    // Disposes the previous suggestion request first, so only one is live. A store id of 0 is sent
    // as null, which searches across stores.
    private fun searchItems(query: String?) {
        searchDisposable?.dispose()
        searchDisposable = subscribeSingle(searchRepository.search(
            query,
            getCategoryName(),
            if (storeId == 0L) null else storeId
        ), { response ->
            view.setRefreshing(false)
            // Only the titles of the returned items reach the view.
            response.data?.items?.let {
                view.showSuggestions(it.map { x -> x.title })
            }
        }, { throwable ->
            view.setRefreshing(false)

            // An ApiException shows the server's description, a NetworkException clears the
            // results, and any other error shows its message.
            when (throwable) {
                is ApiException -> view.showMessage(throwable.description)
                is NetworkException -> view.clearResults()
                else -> view.showMessage(throwable.message)
            }
        })
    }

    // A null query becomes an empty string, so the length check rejects it. For example, "a"
    // returns at once while "ab" sends a request.
    private fun requestSuggestions(query: String?, storeId: Long?) {
        val q = query ?: ""
        if (q.length < 2) {
            return
        }
        view.setRefreshing(true)
        searchDisposable?.dispose()
        searchDisposable = subscribeSingle(searchRepository.search(
            q,
            getCategoryName(),
            if (storeId != null && storeId == 0L) null else storeId
        ), { response ->
            response.data?.let { data ->
                data.items?.let {
                    // Titles are dropped if a page load is running or if search() has cleared
                    // searching before the response arrives.
                    if (!loading && searching) {
                        view.showHistory(it.map { x -> x.title })
                    }
                    view.setRefreshing(false)
                }
            }
        }, { throwable ->
            view.setRefreshing(false)

            // Unlike the other handlers, any error that is not an ApiException clears the results.
            when (throwable) {
                is ApiException -> view.showMessage(throwable.description)
                is NetworkException -> view.clearResults()
                else -> view.clearResults()
            }
        })
    }

    private fun getCategoryName(): String {
        return when (categoryIndex) {
            1 -> "restaurant"
            2 -> "flowers_and_gifts"
            else -> "menu"
        }
    }

    // The checks overlap. For "a", the first branch runs and requestSuggestions returns early
    // because the query is under two characters, then the last block resets to recent inquiries.
    // For "", showEmpty runs and then the recent inquiries are shown. For "ab", only suggestions
    // are requested.
    private fun refreshSearch() {
        if (queryText?.length ?: 0 > 0) {
            view.showError()
            searching = true
            hasResults = true
            requestSuggestions(queryText, storeId)
        } else if (queryText?.length ?: 0 <= 0) {
            view.showEmpty()
        }

        if (queryText?.length ?: 0 < 2) {
            searchDisposable?.dispose()
            view.setRefreshing(false)
            searching = false
            hasResults = false
            view.showLoading()
            // Reloads history using the mode, store and filter stored by the previous call.
            showRecentInquiries(storeMode, storeId, queryText, recentByStoreOnly)
        }
    }

    // Sets loading before the request so isLoading holds off further triggers. A food page goes to
    // showMoreProducts and a flowers page to showProducts.
    fun loadProducts(food: Boolean, query: String?, limit: Int) {
        loading = true
        productDisposable?.dispose()
        val category = if (food) "menu" else "flowers_and_gifts"
        // The pagers pass the count already shown: the next page starts there.
        productDisposable = productRepository.getProducts(storeId = if (storeId != 0L) storeId else null, offset = limit, query = query, type = category)
                .compose(AppSchedulers.applySchedulers())
                .subscribe({
                    // loading is cleared on success and on error alike, so paging can resume after
                    // a failure.
                    loading = false
                    it.data?.items?.let {
                        if (food) {
                            view.showMoreProducts(it)
                        } else {
                            view.showProducts(it)
                        }
                    }
                }) { throwable ->
                    loading = false
                    when (throwable) {
                        is ApiException -> view.showMessage(throwable.description)
                        is NetworkException -> view.clearResults()
                        else -> view.showMessage(throwable.message)
                    }
                }
    }

    // Loads the next page of restaurant stores from offset. It shares productDisposable and
    // loading with loadProducts.
    fun loadStores(query: String?, offset: Int) {
        loading = true
        productDisposable?.dispose()
        productDisposable = storeRepository.getStoresLite("restaurant", offset, query = query)
                .compose(AppSchedulers.applySchedulers())
                .subscribe({
                    loading = false
                    it.data?.items?.let {
                        view.showStores(it)
                    }
                }) { throwable ->
                    loading = false
                    when (throwable) {
                        is ApiException -> view.showMessage(throwable.description)
                        is NetworkException -> view.clearResults()
                        else -> view.showMessage(throwable.message)
                    }
                }
    }

    // Uses the store's own history only when storeMode is true and recentByStoreOnly is false; in
    // every other case it uses the common list.
    fun showRecentInquiries(storeMode: Boolean, storeId: Long, query: String?, recentByStoreOnly: Boolean) {
        this.storeMode = storeMode
        this.storeId = storeId
        this.recentByStoreOnly = recentByStoreOnly
        recentInquiries = if (storeMode && !recentByStoreOnly)
            preferencesHelper.getStoreRecentInquiries(storeId)
        else
            preferencesHelper.commonRecentInquiries

        // Store mode always starts on the menu category.
        if (storeMode) {
            categoryIndex = 0
        }

        // The user request runs asynchronously, and the history display below does not wait for
        // it. Errors leave moscowSelected unchanged.
        subscribeSingle(userRepository.getUser(), { user ->
            if (user.city != null && user.city!!.id == City.MOSCOW.cityId) {
                moscowSelected = true
                view.hideLoading()
            }
        }, {
            // ignored
        })

        // Null entries are dropped before display. When there is no history, suggestions for the
        // query are fetched instead, with the refresh indicator on.
        if (recentInquiries.isNotEmpty()) {
            view.showInquiries(recentInquiries.filterNotNull())
        } else {
            view.showContent()
            view.setRefreshing(true)
            searchDisposable?.dispose()
            searchItems(query)
        }
    }

    // Old paginators are unbound first. The store and flowers lists get paging only outside store
    // mode and when moscowSelected is false, while the food list gets paging whenever it is given.
    fun bindPagination(storeRecyclerView: RecyclerView?, foodRecyclerView: RecyclerView?, flowersRecyclerView: RecyclerView?) {
        storePaginator?.unbind()
        foodPaginator?.unbind()
        flowersPaginator?.unbind()

        if (!storeMode && !moscowSelected) {
            if (storeRecyclerView != null) {
                storePaginator = Paginate.with(storeRecyclerView,
                        object : Paginate.Callbacks {
                            override fun onLoadMore() {
                                // With 20 items in the adapter the offset is 19; a missing adapter
                                // gives 0.
                                loadStores(lastQuery, storeRecyclerView.adapter?.itemCount?.minus(1) ?: 0)
                            }

                            override fun isLoading(): Boolean {
                                return loading
                            }

                            override fun hasLoadedAllItems(): Boolean {
                                // With a total of 45, paging stops once 45 items are present. An
                                // Int.MAX_VALUE total never stops it.
                                return (storeRecyclerView.adapter?.itemCount ?: 0) >= storesTotal
                            }
                        })
                        .setLoadingTriggerThreshold(5)
                        .addLoadingListItem(true)
                        .setLoadingListItemCreator(LoadingAdapter())
                        .build()
            }

            if (flowersRecyclerView != null) {
                flowersPaginator = Paginate.with(flowersRecyclerView,
                        object : Paginate.Callbacks {
                            override fun onLoadMore() {
                                loadProducts(false, lastQuery, flowersRecyclerView.adapter?.itemCount?.minus(1) ?: 0)
                            }

                            override fun isLoading(): Boolean {
                                return loading
                            }

                            override fun hasLoadedAllItems(): Boolean {
                                return (flowersRecyclerView.adapter?.itemCount ?: 0) >= flowersTotal
                            }
                        })
                        .setLoadingTriggerThreshold(5)
                        .addLoadingListItem(true)
                        .setLoadingListItemCreator(LoadingAdapter())
                        .build()
            }
        }

        if (foodRecyclerView != null) {
            foodPaginator = Paginate.with(foodRecyclerView,
                    object : Paginate.Callbacks {
                        override fun onLoadMore() {
                            loadProducts(true, lastQuery, foodRecyclerView.adapter?.itemCount?.minus(1) ?: 0)
                        }

                        override fun isLoading(): Boolean {
                            return loading
                        }

                        override fun hasLoadedAllItems(): Boolean {
                            return (foodRecyclerView.adapter?.itemCount ?: 0) >= foodTotal
                        }
                    })
                    .setLoadingTriggerThreshold(5)
                    .addLoadingListItem(true)
                    .setLoadingListItemCreator(LoadingAdapter())
                    .build()
        }
    }

    // Every edit stores the current text and re-runs refreshSearch.
    fun bindSearchView(searchView: EditText, storeId: Long) {
        searchView.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                queryText = editable?.toString()
                refreshSearch()
            }

            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
                // beforeTextChanged fires when the text is non-empty, a search is active and start
                // exceeds count. Deleting the last character of "pizza" gives start 4 and count 1,
                // so it fires. Replacing a selection that begins at position 0 gives start 0, so
                // it does not.
                if ((sequence?.length ?: 0) > 0 && start - count > 0 && searching) {
                    view.showLoading()
                    searching = false
                }
            }

            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    // Queries shorter than two characters are ignored. lastQuery feeds the paginators, and
    // clearing searching stops late suggestions from being shown.
    @SuppressLint("CheckResult")
    fun search(query: String, resetTab: Boolean) {
        if (query.length < 2) {
            return
        }
        lastQuery = query
        searching = false
        view.setRefreshing(true)
        view.showLoading()
        if (storeMode)
            preferencesHelper.addStoreRecentInquiry(storeId, query)
        else
            preferencesHelper.addCommonRecentInquiry(query)
        // Food and flowers are zipped into a ProductPair, which is then zipped with restaurant
        // stores. The zip fails if any of the three requests fails.
        val products = productRepository.getProducts(query = query, type = "menu")
                .zipWith(productRepository.getProducts(query = query, type = "flowers_and_gifts"),
                        { t1, t2 -> ProductPair(t1, t2) })
                .zipWith(storeRepository.getStoresLite("restaurant", query = query),
                        { t1, t2 -> SearchResults(t2, t1.getFood(), t1.getFlowers()) })

        // Store mode limits both product categories to storeId and fetches no stores.
        val storeProducts = productRepository.getProducts(storeId = storeId, query = query, type = "menu")
                .zipWith(productRepository.getProducts(storeId = storeId, query = query, type = "flowers_and_gifts"),
                        { t1, t2 -> SearchResults(null, t1, t2) })

        // When moscowSelected is set, only menu products are requested.
        val menuProducts = productRepository.getProducts(query = query, type = "menu")
                .map { SearchResults(null, it, null) }

        view.showContent()

        // Three chains are built, but only the one passed here is subscribed. moscowSelected takes
        // priority over storeMode.
        subscribeSingle(
                if (moscowSelected) menuProducts else if (storeMode) storeProducts else products,
                {
                    flowersPaginator?.unbind()
                    foodPaginator?.unbind()
                    storePaginator?.unbind()

                    view.hideContent()

                    // In store mode and Moscow mode there is no stores response, so storesTotal
                    // becomes Int.MAX_VALUE and that value is passed to setCounters.
                    storesTotal = it.getStores()?.data?.total ?: Int.MAX_VALUE
                    it.getStores()?.data?.items?.let {
                        view.showStores(it)
                    }

                    foodTotal = it.getFood()?.data?.total ?: Int.MAX_VALUE
                    it.getFood()?.data?.items?.let {
                        view.showMoreProducts(it)
                    }

                    flowersTotal = it.getFlowers()?.data?.total ?: Int.MAX_VALUE
                    it.getFlowers()?.data?.items?.let {
                        view.showProducts(it)
                    }

                    view.setCounters(foodTotal, storesTotal, flowersTotal)

                    // The Moscow case always selects tab 0. Otherwise resetTab chooses between the
                    // current category and tab 0.
                    if (moscowSelected) {
                        view.hideLoading()
                        view.setSelectedTab(0)
                    } else if (!resetTab) {
                        view.setSelectedTab(categoryIndex)
                    } else {
                        view.setSelectedTab(0)
                    }

                    // In store mode, loading is hidden when either category has a total of zero.
                    if (storeMode && (flowersTotal == 0 || foodTotal == 0)) {
                        view.hideLoading()
                    }

                    view.setRefreshing(false)
                }, { throwable ->
            view.setRefreshing(false)
            when (throwable) {
                is ApiException -> view.showMessage(throwable.description)
                is NetworkException -> view.clearResults()
                else -> view.showMessage(throwable.message)
            }
        })
    }

    // Holds the food and flowers responses between the first and second zip.
    private inner class ProductPair(private val productFoodResponse: WebResponse<ListResponse<Product>>?,
                                    private val productFlowersResponse: WebResponse<ListResponse<Product>>?) {

        fun getFlowers(): WebResponse<ListResponse<Product>>? {
            return productFlowersResponse
        }

        fun getFood(): WebResponse<ListResponse<Product>>? {
            return productFoodResponse
        }
    }

    // One result shape serves all three modes. A part that was not requested is null, and its
    // total then falls back to Int.MAX_VALUE.
    private inner class SearchResults(private val storeResponse: WebResponse<ListResponse<Store>>?,
                                      private val productFoodResponse: WebResponse<ListResponse<Product>>?,
                                      private val productFlowersResponse: WebResponse<ListResponse<Product>>?) {

        fun getFlowers(): WebResponse<ListResponse<Product>>? {
            return productFlowersResponse
        }

        fun getFood(): WebResponse<ListResponse<Product>>? {
            return productFoodResponse
        }

        fun getStores(): WebResponse<ListResponse<Store>>? {
            return storeResponse
        }
    }
}
