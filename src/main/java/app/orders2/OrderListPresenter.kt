/*
 * Loads finished orders page by page and pushes each outcome to OrderListView. attachPaginator
 * hooks a PaginationController to a RecyclerView, and scrolling calls back into loadOrders with
 * the next offset. The isLoading and isEndReached flags, shared by both paths, stop new requests
 * while a page is in flight or after the last page. onDetach releases the controller, so
 * attachPaginator must run again before paging resumes.
 */
package app.orders2

import androidx.recyclerview.widget.RecyclerView
import app.base.BasePresenter
import app.ext.ApiException
import app.ext.NetworkException
import app.network.api.OrderApi
import app.pagination.PaginationController
import providers.LoadingAdapter
import ru.teldevia.data.enums.OrdersFilter
import ru.teldevia.data.local.PreferencesHelper

class OrderListPresenter(
    private val orderRepository: OrderApi,
    private val preferencesHelper: PreferencesHelper
) : BasePresenter<OrderListView>() {

    companion object

    private var paginator: PaginationController? = null
    private var scrollListener: PaginationController.PaginationListener? = null

    private var isLoading = false     // основная индикация загрузки
    private var isEndReached = false  // достигнут конец списка


    override fun onDetach() {
        paginator?.release()
        paginator = null
        scrollListener = null
    }

    // --- Загрузка данных (по offset) ---
    fun loadOrders(offset: Int = 0) {
        // Offset 0 means the first page: only it shows full-screen loading, empty, content and
        // error states, while later offsets append rows or report page-level errors.
        isLoading = true

        if (offset == 0) {
            view.showLoading()
        }

        subscribeSingle(
            single = orderRepository.getOrders(offset, filter = OrdersFilter.FINISHED),
            onSuccess = { response ->
                val newList = response.data?.items

                if (newList.isNullOrEmpty()) {
                    isEndReached = true
                    if (offset == 0) {
                        view.showEmptyState()
                    }
                } else {
                    // The end is reached once everything loaded covers total: offset 20 plus 10
                    // items against a total of 30 gives 30 >= 30. A missing total counts as 0, so
                    // any non-empty page then ends paging.
                    val loadedCount = offset + newList.size

                    isEndReached = loadedCount >= (response.data?.total ?: 0)
                    if (offset == 0) {
                        view.showOrders(newList)
                        view.showOrdersContent()
                    } else {
                        view.appendOrders(newList)
                    }
                }

                isLoading = false
            },
            onError = { error ->
                when (error) {
                    // --- Наши собственные API ошибки ---
                    is ApiException -> {
                        if (offset == 0) view.showError(error)
                        else view.showPageError(error)
                    }

                    // --- Проблема с интернетом ---
                    is NetworkException -> {
                        if (offset == 0) view.showNoInternet()
                        else view.hideNoInternet()
                    }

                    // --- "прочее" ---
                    else -> {
                        if (offset == 0) view.showGenericError()
                        else view.hidePageLoading()
                    }
                }

                isLoading = false
            }
        )
    }

    // --- Пагинатор ---
    fun attachPaginator(recyclerView: RecyclerView) {
        scrollListener = object : PaginationController.PaginationListener {
            override fun onLoadMore() {
                // The next offset is the adapter's item count minus one, so 21 rows give offset
                // 20; with no adapter set it falls back to 0.
                val currentOffset = recyclerView.adapter?.let { it.itemCount - 1 } ?: 0
                loadOrders(currentOffset)
            }

            // Both callbacks read the presenter's live flags, which loadOrders resets on success
            // and on error alike so paging can continue.
            override fun isLoading() = this@OrderListPresenter.isLoading
            override fun hasLoadedAllItems() = isEndReached
        }

        paginator = PaginationController.attach(
            recyclerView,
            scrollListener!!
        )
            .setThreshold(2)
            .setEnabled(true)
            .setLoadingAdapter(LoadingAdapter())
            .build()
    }
}
