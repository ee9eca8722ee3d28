/*
 * Screen contract driven by OrderListPresenter: first-page loading, empty, content and error
 * states, appended pages, page-level errors and loading, and connectivity notices.
 */
package app.orders2

import app.base.BaseView
import app.ext.ApiException
import ru.teldevia.data.model.Order

interface OrderListView : BaseView {

    // --- Основное состояние заказов ---
    fun showLoading()
    fun showEmptyState()

    fun showOrders(listItems: List<Order>)
    fun appendOrders(products: List<Order>)

    fun showOrdersContent()
    fun showError(error: ApiException)
    fun showGenericError()


    // --- Пагинация ---
    fun showPageError(error: ApiException)
    fun hidePageLoading()

    // --- Сеть ---
    fun showNoInternet()
    fun hideNoInternet()
}
