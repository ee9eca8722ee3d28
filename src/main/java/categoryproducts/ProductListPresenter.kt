/*
 * Presents a paged, searchable product list for one category, and asks for order confirmation with
 * the user's name when favorites exist. selectCategory resets the query and loads offset 0. The
 * Paginate callbacks call loadNextPage with the count of real rows as the offset. bindSearch feeds
 * debounced text into a switchMap search. These paths share the loading flag, totalCount, storeId,
 * categoryId, sortOrder and searchQuery. The paginator reads the loading flag and totalCount to
 * decide whether to request more.
 */
package categoryproducts

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.paginate.Paginate
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import app.network.api.CartApi
import app.network.api.FavoritesApi
import app.network.api.ProductApi
import app.ext.ApiException
import app.ext.NetworkException
import providers.LoadingAdapter
import ru.teldevia.data.local.db.DatabaseHelper
import ru.teldevia.data.model.ProductRequest
import io.reactivex.rxjava3.disposables.Disposable
import app.base.BasePresenter
import timber.log.Timber

class ProductListPresenter(
        private val productRepository: ProductApi,
        private val cartRepository: CartApi,
        private val databaseHelper: DatabaseHelper,
        private val favoritesRepository: FavoritesApi
) : BasePresenter<CategoryProductsView>() {

    /**
     * Replaced on every attachPagination call; the old instance is unbound first, so only one set
     * of scroll callbacks is live.
     */
    private var paginator: Paginate? = null
    /**
     * Set before each page request and cleared in both result handlers; isLoading returns it so
     * Paginate does not fire overlapping onLoadMore calls.
     */
    private var loading = false
    /**
     * Holds only the latest page request, so starting a new page cancels the previous one.
     */
    private var pageRequestDisposable: Disposable? = null
    private var categoryId: Long = 0
    private var sortOrder: Int = 0
    /**
     * Starts at Int.MAX_VALUE, so hasLoadedAllItems stays false until a response reports a total.
     * A null total restores this default.
     */
    private var totalCount = Int.MAX_VALUE
    private var searchQuery = ""
    private var hintShown = true
    /**
     * Filled in asynchronously from the cart by selectCategory; -1 means no cart store was read.
     */
    private var storeId = -1L


    private fun loadFirstPage(categoryId: Long, sortOrder: Int, offset: Int, search: String? = null) {
        loading = true
        view.showLoading()
        // Disposing first keeps a slower earlier response from replacing this page's results.
        pageRequestDisposable?.dispose()
        pageRequestDisposable = subscribeSingle(
                productRepository.getProducts(
                        categoryId,
                        listOf(sortOrder),
                        offset,
                        query = search?.trim()
                ),
                { result ->
                    loading = false
                    // An empty or missing item list shows the empty state and leaves totalCount
                    // unchanged.
                    if (result.data?.items.isNullOrEmpty()) {
                        view.showEmptyState()
                    } else {
                        view.showContent()
                        result.data?.run {
                            totalCount = total ?: Int.MAX_VALUE
                            items?.run { view.setProducts(this, lastOrNull()?.store, storeId) }
                            view.searchProducts(search)
                        }
                    }
                },
                { t: Throwable ->
                    loading = false
                    when (t) {
                        is ApiException -> view.showApiError(t)
                        is NetworkException -> view.showNoInternet()
                        else -> view.showError()
                    }
                }
        )
    }

    /**
     * Unlike loadFirstPage, a failure shows a snackbar, so rows already shown stay visible.
     */
    fun loadNextPage(categoryId: Long, sortOrder: Int, offset: Int, search: String?) {
        loading = true
        pageRequestDisposable?.dispose()
        pageRequestDisposable = subscribeSingle(
                productRepository.getProducts(
                        categoryId,
                        listOf(sortOrder),
                        offset,
                        query = search?.trim()
                ),
                { result ->
                    loading = false
                    result.data?.run {
                        totalCount = total ?: Int.MAX_VALUE
                        items?.run { view.appendProducts(this, lastOrNull()?.store, storeId) }
                    }
                },
                { t: Throwable ->
                    loading = false
                    when (t) {
                        is ApiException -> view.showErrorSnackbar(t.description)
                        is NetworkException -> view.showNoInternet()
                        else -> view.showErrorSnackbar(t.message)
                    }
                }
        )
    }

    /**
     * When the user read fails, the alert is still shown, only without a name.
     */
    fun confirmOrder(productRequest: ProductRequest) {
        if (favoritesRepository.hasFavorites()) {
            subscribeSingle(
                    databaseHelper.db.userDao().getUserSingle(),
                    { user -> view.showAlert(productRequest, user.toUser().name) },
                    { view.showAlert(productRequest) }
            )
        } else {
            view.showAlert(productRequest)
        }
    }

    /**
     * The cart request is not awaited, so the first page can arrive while storeId still holds its
     * earlier value or -1.
     */
    fun selectCategory(categoryId: Long, sortOrder: Int) {
        view.showLoading()
        subscribeSingle(cartRepository.getCart(),
                { result -> storeId = result.data?.cart?.store?.id ?: -1 },
                {})
        // Clearing the query makes later onLoadMore pages unfiltered for the new category.
        searchQuery = ""
        this.categoryId = categoryId
        this.sortOrder = sortOrder
        loadFirstPage(categoryId, sortOrder, 0)
    }

    override fun onDetach() {
        paginator?.unbind()
    }

    fun attachPagination(recyclerView: RecyclerView, searchQuery: String?) {
        paginator?.unbind()
        paginator = Paginate.with(recyclerView, object : Paginate.Callbacks {
            override fun hasLoadedAllItems(): Boolean {
                // Counts every adapter row except loading rows. For example, 20 products plus one
                // loading row gives position 20, and with totalCount 20 that means everything has
                // loaded.
                val scount = (recyclerView.adapter?.itemCount ?: 0)
                var position = 0
                for (index in 0 until scount) {
                    if (recyclerView.adapter != null) {
                        // rows of view type 2147483597 (the paginator's loading row) are not counted
                        if (!(recyclerView.adapter!!.getItemViewType(index) == 2147483597)) position++
                    }
                }
                Timber.tag("dpgoibds").d(position.toString() + '/' + "t" + totalCount)
                return position >= totalCount
            }

            override fun isLoading(): Boolean {
                return loading
            }

            override fun onLoadMore() {
                val scount = (recyclerView.adapter?.itemCount ?: 0)
                // The same row count serves as the next offset. With 20 products shown, the
                // request asks for offset 20.
                val position = (0 until scount).count { recyclerView.adapter != null && recyclerView.adapter!!.getItemViewType(it) != 2147483597 }
                // The current query (the property updated by searches), not the parameter captured
                // at attach time, which shadows it.
                loadNextPage(categoryId, sortOrder, position, this@ProductListPresenter.searchQuery)
            }
        }).setLoadingTriggerThreshold(5).addLoadingListItem(true).setLoadingListItemCreator(LoadingAdapter()).build()
    }

    fun bindSearch(searchView: EditText) {
        val publishSubject = PublishSubject.create<String>()
        searchView.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                if ((s?.length ?: 0) > 0) {
                    view.showClearButton()
                } else {
                    view.hideClearButton()
                }
                // Typing past two characters clears hintShown. Deleting back to two or fewer then
                // calls onRetry once and sets it again, so the reset runs a single time per drop.
                if ((s?.length ?: 0) <= 2 && !hintShown) {
                    view.onRetry()
                    hintShown = true
                } else if ((s?.length ?: 0) > 2) {
                    hintShown = false
                }
                // Every edit is emitted; filtering and debouncing happen in subscribeSearch.
                publishSubject.onNext(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // With text of at most two characters and start greater than count, hintShown is
                // cleared. For example, "ab" with start 2 and count 0 gives 2 - 0 = 2.
                if ((s?.length ?: 0) <= 2 && start - count > 0) {
                    hintShown = false
                }
            }

        })

        // The subject is created per bindSearch call, so each bound EditText gets its own search
        // subscription.
        subscribeSearch(publishSubject)
    }

    private fun subscribeSearch(publishSubject: PublishSubject<String>) {
        // Waits 500 ms after the last keystroke and drops queries shorter than three characters
        // after trimming. "ab " becomes "ab" and is ignored. switchMap then abandons any in-flight
        // search when a newer query arrives.
        subscribeObservableWithError(
                publishSubject.debounce(500L, TimeUnit.MILLISECONDS)
                        .filter { it!!.trim().length >= 3 }
                        .switchMap { query ->
                            searchQuery = query!!
                            productRepository.getProductsObservable(
                                    categoryId,
                                    listOf(sortOrder),
                                    0,
                                    query = query
                            // the search runs off the main thread; the loading state is shown on it
                            ).doOnSubscribe { AndroidSchedulers.mainThread().scheduleDirect { view.showLoading() } }
                        },
                { result ->
                    if (result.data?.items.isNullOrEmpty()) {
                        // The stored searchQuery and the result handlers are not reset here, so
                        // paging after an empty search still uses this query.
                        view.showEmptyState()
                    } else {
                        view.setProducts(
                                result.data?.items ?: ArrayList(),
                                result.data?.items?.lastOrNull()?.store,
                                storeId
                        )
                        // The reported total is not copied into totalCount, which keeps the value
                        // from the last page request.
                        view.searchProducts(searchQuery)
                        view.showContent()
                    }
                },
                { t ->
                    when (t) {
                        is ApiException -> view.showErrorSnackbar(t.description)
                        is NetworkException -> view.showNoInternet()
                        else -> view.showErrorSnackbar(t.message)
                    }
                    // An error terminates the Rx chain, so subscribing again to the same subject
                    // keeps later keystrokes producing searches.
                    subscribeSearch(publishSubject)
                }

        )
    }

    companion object
}
