/*
 * Receives the states StorePresenter reports: a stock entry or info page, loading on and off, an
 * empty result, and network or server errors carrying the ApiException.
 */
package app.stock.injection

import app.base.BaseView
import app.ext.ApiException
import ru.teldevia.data.model.Info
import ru.teldevia.data.model.Stock

interface StoreView : BaseView {
    fun showStock(stock: Stock?)
    fun showStoreInfo(info: Info?)
    fun showNetworkError()
    fun showServerError(apiException: ApiException)
    fun showLoading()
    fun hideLoading()
    fun showEmpty()
}
