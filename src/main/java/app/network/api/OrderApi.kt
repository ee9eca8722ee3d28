/*
 * Declares order calls with mixed result shapes. Some wrap WebResponse, others return a bare
 * EmptyResponse, and createOrder emits the Order model itself.
 */
package app.network.api

import io.reactivex.rxjava3.core.Single

import ru.teldevia.data.enums.OrdersFilter
import ru.teldevia.data.model.Order
import ru.teldevia.data.model.RatingTag
import ru.teldevia.data.remote.requests.OrderRequest
import ru.teldevia.data.remote.responses.CartResponse
import ru.teldevia.data.remote.responses.EmptyResponse
import ru.teldevia.data.remote.responses.ListResponse
import ru.teldevia.data.remote.responses.OrderResponse
import ru.teldevia.data.remote.responses.WebResponse

interface OrderApi {
    /**
     * Repeating an order yields a CartResponse, the same type the cart calls return.
     */
    fun repeatOrder(orderId: Long): Single<WebResponse<CartResponse>>
    /**
     * offset is required; limit defaults to 30 and filter to OrdersFilter.ALL.
     */
    fun getOrders(
        offset: Int,
        limit: Int = 30,
        filter: OrdersFilter = OrdersFilter.ALL
    ): Single<WebResponse<ListResponse<Order>>>

    fun cancelOrder(token: String, orderId: Long): Single<WebResponse<EmptyResponse>>
    fun createOrder(orderRequest: OrderRequest): Single<Order>
    /**
     * preComments is nullable, so a rating can be sent without tags, while comment is a non-null
     * String.
     */
    fun rateOrder(
        orderId: Long,
        rate: Int,
        preComments: List<RatingTag>?,
        comment: String
    ): Single<EmptyResponse>

    fun confirmDelivery(orderId: Long): Single<WebResponse<EmptyResponse>>
    fun getOrderDetails(id: Long): Single<WebResponse<OrderResponse>>
    fun deleteOrder(id: Long): Single<EmptyResponse>

    fun getRatingTags(): Single<WebResponse<ListResponse<RatingTag>>>
}
