/*
 * Screen actions the orders presenter calls for progress, onboarding, errors, orders and
 * placeholder.
 */
package app.orders

import app.base.BaseView
import ru.teldevia.data.model.Order

interface OrdersView : BaseView {

  fun showProgress()

  fun showOnboarding()

  fun showNetworkError()

  fun showOrders(orders: List<Order>)

  fun showPlaceholder()
}
