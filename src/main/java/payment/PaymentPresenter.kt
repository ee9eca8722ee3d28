package payment

import app.base.BasePresenter
import app.ext.ApiException
import app.ext.NetworkException
import app.repository.OrderRepositoryImpl
import io.reactivex.rxjava3.core.Observable
import ru.teldevia.data.remote.responses.PaymentUrlResponse
import java.util.concurrent.TimeUnit

class PaymentPresenter(private val orderRepository: OrderRepositoryImpl) : BasePresenter<PaymentView>() {

    private var orderId = 0L
    private var paymentUrls: PaymentUrlResponse? = null

    /**
     * A null cardId pays with a new card.
     */
    fun requestPayment(orderId: Long, cardId: Long?) {
        this.orderId = orderId
        view.showLoading()
        subscribeSingle(orderRepository.payOrder(orderId, cardId), { response ->
            paymentUrls = response
            view.showContent()
            view.onPaymentUrl(response.paymentUrl)
        }, { error ->
            when (error) {
                is ApiException -> view.showPaymentError()
                is NetworkException -> view.showInternetError()
                else -> view.showUnknownError()
            }
        })
    }

    /**
     * The page returned to after paying, or the success page: the payment status decides whether
     * the screen closes with success.
     */
    fun onPageStarted(url: String) {
        val urls = paymentUrls ?: return
        if (url.isNotEmpty() && (url == urls.returnUrl || url == urls.successUrl)) {
            subscribeSingle(orderRepository.isOrderPaid(orderId), { paid ->
                if (paid) view.finishWithSuccess()
            }, {})
        }
    }

    /**
     * Checks the payment status every few seconds until the order is paid; from then on the
     * screen closes with success.
     */
    fun observeOrder(orderId: Long) {
        subscribeObservable(
            Observable.interval(STATUS_CHECK_SECONDS, TimeUnit.SECONDS)
                .flatMapSingle { orderRepository.isOrderPaid(orderId) }
                .filter { it }
                .take(1)
        ) { view.markPaymentFinished() }
    }

    /**
     * Cancels the unpaid order; the screen closes either way.
     */
    fun deleteOrder(orderId: Long) {
        subscribeSingle(orderRepository.deleteOrder(orderId), { view.closeOnSuccess() }, { view.closeScreen() })
    }

    companion object {
        private const val STATUS_CHECK_SECONDS = 5L
    }
}
