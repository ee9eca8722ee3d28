/*
 * Carries out order operations against ApiService and adjusts local state around some of them.
 * Repeating an order pushes the returned cart into CartStore, a successful cancelOrder call clears
 * the CartStore response, and rating an order records the rate in PreferencesHelper. Most calls go
 * through singleErrorTransformer, while errors from the payment status check are absorbed by a
 * fallback instead. Private mapper objects turn the raw WebResponse envelopes into domain values,
 * substituting EMPTY objects or empty lists where the server sent null data.
 */
package app.repository

import app.ext.singleErrorTransformer
import app.network.api.OrderApi
import app.store.CartStore
import jg.ApiService
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import ru.teldevia.data.enums.OrdersFilter
import ru.teldevia.data.local.PreferencesHelper
import ru.teldevia.data.model.Order
import ru.teldevia.data.model.OrderWrap
import ru.teldevia.data.model.RatingTag
import ru.teldevia.data.remote.requests.OrderRequest
import ru.teldevia.data.remote.requests.PayRequest
import ru.teldevia.data.remote.requests.RateOrderRequest
import ru.teldevia.data.remote.requests.TokenRequest
import ru.teldevia.data.remote.responses.CartResponse
import ru.teldevia.data.remote.responses.EmptyResponse
import ru.teldevia.data.remote.responses.ListResponse
import ru.teldevia.data.remote.responses.OrderResponse
import ru.teldevia.data.remote.responses.PaymentStatusResponse
import ru.teldevia.data.remote.responses.PaymentUrlResponse
import ru.teldevia.data.remote.responses.WebResponse

class OrderRepositoryImpl(
        private val apiService: ApiService,
        private val preferencesHelper: PreferencesHelper,
        private val cartProvider: CartStore
) : OrderApi {

    /**
     * The cart store is updated inside map after the error transformer, so it only sees responses
     * that reach the success path; apply returns the same response unchanged.
     */
    override fun repeatOrder(orderId: Long): Single<WebResponse<CartResponse>> {
        return apiService.repeatOrder(orderId)
                .compose(singleErrorTransformer())
                .map { cartResponse -> cartResponse.apply { cartProvider.updateResponse(cartResponse.data) } }
    }

    override fun getOrders(
            offset: Int,
            limit: Int,
            filter: OrdersFilter
    ): Single<WebResponse<ListResponse<Order>>> {
        return apiService.listOrders(offset, limit, filter).compose(singleErrorTransformer())
    }

    /**
     * doOnSuccess sits before singleErrorTransformer, so the CartStore response is set to null as
     * soon as the raw call succeeds.
     */
    override fun cancelOrder(token: String, orderId: Long) : Single<WebResponse<EmptyResponse>> {
        return apiService.confirmGooglePay(orderId, TokenRequest(token))
                .doOnSuccess  { cartProvider.updateResponse(null) }
                .compose(singleErrorTransformer())
    }

    override fun createOrder(orderRequest: OrderRequest): Single<Order> {
        return apiService.createOrder(orderRequest)
                .compose(singleErrorTransformer())
                .map(OrderMapper::toOrder)
    }

    override fun rateOrder(orderId: Long, rate: Int, preComments: List<RatingTag>?, comment: String): Single<EmptyResponse> {
        // Tag ids are joined with commas, so tags with ids 3 and 7 give "3,7"; a null list yields
        // null and an empty list yields an empty string.
        val comments = preComments?.map { it.id }?.joinToString(",")
        val request = RateOrderRequest(rate, comments, comment)
        // The rate is saved when this method is called, before the returned Single is subscribed,
        // so it is stored even if the request later fails or never runs.
        preferencesHelper.lastOrderRate = rate
        return apiService.rateOrder(orderId, request)
    }

    override fun confirmDelivery(orderId: Long): Single<WebResponse<EmptyResponse>> {
        return apiService.payWithGooglePay(orderId).compose(singleErrorTransformer())
    }

    override fun getOrderDetails(id: Long): Single<WebResponse<OrderResponse>> {
        return apiService.getOrder(id).compose(singleErrorTransformer())
    }

    fun payOrder(orderId: Long, cardId: Long?): Single<PaymentUrlResponse> {
        return apiService.payOrder(orderId, PayRequest(cardId))
                .compose(singleErrorTransformer())
                .map(PaymentUrlMapper::toPaymentUrl)
    }

    /**
     * Errors from the status call are replaced by a default response, so this Single does not fail
     * on request errors and instead emits whatever toPaymentSuccess derives from that default.
     */
    fun isOrderPaid(orderId: Long): Single<Boolean> {
        return apiService.checkPaymentStatus(orderId)
                .onErrorResumeNext(PaymentStatusFallback::fallbackPaymentStatus)
                .map(PaymentStatusMapper::toPaymentSuccess)
    }

    override fun deleteOrder(id: Long): Single<EmptyResponse> {
        return apiService.deleteOrder(id).compose(singleErrorTransformer())
    }

    override fun getRatingTags(): Single<WebResponse<ListResponse<RatingTag>>> {
        return apiService.listRatingTags().compose(singleErrorTransformer())
    }

    private object PaymentStatusMapper {
        /**
         * Null data and a null success flag both count as not paid.
         */
        fun toPaymentSuccess(it: WebResponse<PaymentStatusResponse>): Boolean {
            return it.data?.success ?: false
        }
    }

    // Any error while checking the payment is turned into a default payment status
    private object PaymentStatusFallback {
        fun fallbackPaymentStatus(it: Throwable): SingleSource<out WebResponse<PaymentStatusResponse>> {
            return Single.just(WebResponse(data = PaymentStatusResponse()))
        }
    }

    private object PaymentUrlMapper {
        /**
         * A response without data becomes PaymentUrlResponse.EMPTY instead of null.
         */
        fun toPaymentUrl(paymentUrlResp: WebResponse<PaymentUrlResponse>): PaymentUrlResponse {
            return paymentUrlResp.data ?: PaymentUrlResponse.EMPTY
        }
    }

    // Replaces null or empty nested lists of the order with new empty lists
    private object OrderMapper{
        /**
         * If either data or its order is null, the result is Order.EMPTY. Otherwise a present
         * store gets a fresh empty list for each of its four list fields that is null or empty,
         * and every item gets the same treatment for withoutIngredients. A null items list becomes
         * empty, and a null store stays null because of store?.copy.
         */
        fun toOrder(orderResponse: WebResponse<OrderWrap>): Order {
            return orderResponse.data?.order?.run{
                val paymentType = if (store?.paymentType.isNullOrEmpty()) arrayListOf() else store?.paymentType
                val positions =  if (store?.positions.isNullOrEmpty()) arrayListOf() else store?.positions
                val categories = if (store?.categories.isNullOrEmpty()) arrayListOf() else store?.categories
                val products =  if (store?.products.isNullOrEmpty()) arrayListOf() else store?.products



                copy(
                        store = store?.copy(
                                paymentType = paymentType,
                                positions = positions,
                                categories = categories,
                                products = products
                        ),
                        items = items?.map {
                            it.copy(
                            withoutIngredients = if (it.withoutIngredients.isNullOrEmpty()) arrayListOf() else it.withoutIngredients
                        )} ?: arrayListOf()
                )
            } ?: Order.EMPTY
        }
    }
}
