package payment

import app.base.BaseView

interface PaymentView : BaseView {

    fun showLoading()

    fun showContent()

    /**
     * The payment page to open, or one of the result addresses.
     */
    fun onPaymentUrl(paymentUrl: String)

    fun markPaymentFinished()

    fun finishWithSuccess()

    fun closeOnSuccess()

    fun closeScreen()

    fun showPaymentError()

    fun showInternetError()

    fun showUnknownError()
}
