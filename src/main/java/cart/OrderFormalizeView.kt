/*
 * Declares the display calls a presenter can make on the order summary screen: rendering the
 * order, favorite and item changes, the order number, connectivity and errors, and clearing the
 * list.
 */
package cart

import app.base.BaseView
import ru.teldevia.data.model.Order

interface OrderFormalizeView : BaseView {

    fun showFavorites(products: List<Long>)

    fun showOrder(order: Order?, needShowCaloricity: Boolean)

    fun updateItemCount(position: Int)

    fun removeItem(productId: Int)

    fun showNoInternet()

    fun showOrderNumber(orderNumber: String?, status: Long)

    fun showError(message: String?)

    fun clearItems()

}
