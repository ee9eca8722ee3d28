/*
 * Loads either a stock entry by id or an info page by type from StoreApi and drives a StoreView
 * through its loading, content, empty and error states. Both loaders follow the same shape. A
 * present payload is shown, and a missing payload shows the empty state. Failures are split into
 * server errors, network errors and everything else.
 */
package app.stock.injection

import app.base.BasePresenter
import app.ext.ApiException
import app.ext.NetworkException
import app.network.api.StoreApi
import ru.teldevia.data.enums.InfoType

class StorePresenter(
    private val storeRepository: StoreApi,
) : BasePresenter<StoreView>() {

    override fun onViewAttached() {}

    fun loadStoreDetails(storeId: Int, type: InfoType?) {
        viewState.showLoading()
        // An id of -1 means no stock is requested. A real id wins even when a type is also given,
        // and with -1 and a null type no request is made.
        if (storeId != -1) {
            loadStock(storeId)
        } else if (type != null) {
            loadInfo(type)
        }
    }

    private fun loadInfo(type: InfoType) {
        subscribeSingle(storeRepository.getInfo(type), { response ->
            val info = response.data?.info
            if (info != null) {
                viewState.hideLoading()
                viewState.showStoreInfo(info)
            } else {
                viewState.showEmpty()
            }
        }, {
            when (it) {
                is ApiException -> {
                    viewState.showServerError(it)
                }
                is NetworkException -> {
                    viewState.showNetworkError()
                }
                else -> {
                    viewState.showEmpty()
                }
            }
        })
    }

    private fun loadStock(stockId: Int) {
        subscribeSingle(storeRepository.getStock(stockId), { response ->
            val stock = response.data?.stock
            if (stock != null) {
                viewState.hideLoading()
                viewState.showStock(stock)
            } else {
                viewState.showEmpty()
            }
        }, {
            when (it) {
                is ApiException -> {
                    viewState.showServerError(it)
                }
                is NetworkException -> {
                    viewState.showNetworkError()
                }
                else -> {
                    viewState.showEmpty()
                }
            }
        })
    }
}
