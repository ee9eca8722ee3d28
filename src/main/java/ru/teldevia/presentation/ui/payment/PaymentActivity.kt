/*
 * Runs an order payment in a WebView and turns navigation to fixed success and failure URLs into
 * this screen's result. onCreate injects, attaches the presenter and calls setupWebView, which
 * installs the client, asks the presenter for payment and starts observing the order. The
 * presenter replies through onPaymentUrl, the show* state methods and markPaymentFinished. The
 * paymentFinished flag is shared across the screen: once set, the toolbar back, the bank-not-found
 * cancel and any intercepted URL finish with RESULT_OK instead of offering order deletion. Success
 * or failure URLs can also arrive as new intents.
 */
package ru.teldevia.presentation.ui.payment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.view.ContextThemeWrapper
import app.base.BaseActivity
import app.base.KeyboardActivity
import altelin.AlteLinFragment
import altelin.AlteLinListener
import altelin.AlteLinType
import by.kirich1409.viewbindingdelegate.internal.findRootView
import by.kirich1409.viewbindingdelegate.viewBinding
import app.dialog.AlertDialog
import javax.inject.Inject
import app.navigation.BackNavigation
import payment.PaymentPresenter
import payment.PaymentView
import providers.bind
import ru.teldevia.R
import ru.teldevia.databinding.ActivityPaymentBinding

class PaymentActivity : KeyboardActivity(), PaymentView, AlteLinListener {

	@Inject
	lateinit var presenter: PaymentPresenter

	private val bindingDelegate = viewBinding(BindingFactory())
	val binding by bindingDelegate

	/**
	 * Both ids are read lazily from the launching intent and default to 0. A cardId of 0 is sent
	 * to the presenter as null.
	 */
	private val orderId by lazy {
		intent.getLongExtra(EXTRA_ORDER_ID, 0L)
	}
	private val cardId by lazy {
		intent.getLongExtra(EXTRA_CARD_ID, 0L)
	}

	/**
	 * Created in setupWebView and null before it runs.
	 */
	private var webView: WebView? = null
	/**
	 * Set only by markPaymentFinished, which the presenter calls.
	 */
	private var paymentFinished = false

	@SuppressLint("SetJavaScriptEnabled")
	private fun setupWebView() {
		binding.toolbar.setNavigationOnClickListener { onBackClick(it) }
		binding.swipeRefreshLayout.setOnRefreshListener { onRefresh() }

		// The WebView is added inside the swipe-refresh layout so that a pull reloads the current
		// page through onRefresh. The payment page gets JavaScript and DOM storage.
		webView = WebView(ContextThemeWrapper(this, R.style.Theme_AppCompat_Light)).also {
			binding.swipeRefreshLayout.addView(it)

			it.settings?.javaScriptEnabled = true
			it.settings?.domStorageEnabled = true

			val webViewClient = object : WebViewClient() {

				private fun handleUrl(url: String): Boolean {
					when {
						paymentFinished -> {
							finishWithSuccess()
							return false
						}
						url in SUCCESS_URLS -> finishWithSuccess()
						url in FAILURE_URLS -> requestCancellation(cancelled = true)
						else -> {
							val uri = Uri.parse(url)
							// SBP payment links are handed over to a banking app
							if (uri.authority == "qr.nspk.ru") {
								try {
									startActivity(Intent(Intent.ACTION_VIEW, uri))
								} catch (ex: Exception) {
									AlteLinFragment.show(supportFragmentManager, AlteLinType.SBP_BANK_NOT_FOUND)
								}
							} else {
								webView?.loadUrl(url)
								return true
							}
						}
					}
					return true
				}

				override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
					// A null request becomes an empty string and goes through the same checks.
					return handleUrl(request?.url?.toString() ?: "")
				}

				@Deprecated("Deprecated in Java")
				override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
					return handleUrl(url)
				}

				override fun onPageFinished(view: WebView?, url: String?) {
					// Stops the pull-to-refresh spinner whenever a page finishes loading.
					binding.swipeRefreshLayout.isRefreshing = false
					super.onPageFinished(view, url)
				}

				override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
					super.onPageStarted(view, url, favicon)
					// Reports each page start to the presenter, with a null URL sent as an empty
					// string.
					presenter.onPageStarted(url.orEmpty())
				}
			}
			it.webViewClient = webViewClient
		}

		presenter.requestPayment(orderId, if (cardId != 0L) cardId else null)
		presenter.observeOrder(orderId)
	}

	/**
	 * With cancelled true the order is deleted at once. Otherwise a dialog that cannot be
	 * dismissed by tapping outside asks first, and only its positive button deletes.
	 */
	private fun requestCancellation(cancelled: Boolean) {
		if (cancelled) {
			presenter.deleteOrder(orderId)
		} else {
			AlertDialog.Builder(this)
				.setIcon(R.drawable.ic_clear_order)
				.setTitle(getString(R.string.dialog_payment_delete_order_title))
				.setNegativeButton(getString(R.string.cancel)) { dialog, _ ->
					dialog.dismiss()
				}
				.setPositiveButton(getString(R.string.delete), true) { dialog, _ ->
					presenter.deleteOrder(orderId)
					dialog.dismiss()
				}
				.setCancelable(false)
				.show()
		}
	}

	/**
	 * Follows the same rule as onBackPressed, but without the BackNavigation check.
	 */
	private fun onBackClick(v: View) {
		if (paymentFinished) {
			finishWithSuccess()
		} else {
			requestCancellation(cancelled = false)
		}
	}

	private fun onRefresh() {
		val url = webView?.url
		// Reloads only when there is a non-blank current URL.
		if (!url.isNullOrBlank()) {
			webView?.loadUrl(url)
		}
	}

	override fun onPaymentUrl(paymentUrl: String) {
		when {
			paymentUrl in SUCCESS_URLS -> finishWithSuccess()
			// Result code 666 is set before deletion, so the caller receives it unless a later
			// setResult replaces it.
			paymentUrl in FAILURE_URLS -> {
				setResult(666)
				requestCancellation(cancelled = true)
			}
			else -> webView?.loadUrl(paymentUrl)
		}
	}

	override fun onBankNotFoundGoldClick() {
	}

	/**
	 * Closing the bank-not-found fragment is treated like pressing back.
	 */
	override fun onBankNotFoundCancel() {
		if (paymentFinished) {
			finishWithSuccess()
		} else {
			requestCancellation(cancelled = false)
		}
	}

	override fun markPaymentFinished() {
		paymentFinished = true
	}

	override fun closeScreen() {
		finish()
	}

	override fun onBackPressed() {
		// BackNavigation is checked first; only when it declines does the payment state decide
		// between finishing and asking to delete.
		if (BackNavigation.shouldUseDefaultBack(this)) {
			super.onBackPressed()
		} else if (paymentFinished) {
			finishWithSuccess()
		} else {
			requestCancellation(cancelled = false)
		}
	}

	override fun showPaymentError() {
		binding.swipeRefreshLayout.isRefreshing = false
		with(binding.stateViewFlipper) {
			setErrorAnimimation(R.raw.unknown_error)
			textError.text = getString(R.string.error_payment)
			titleError.text = getString(R.string.error_title)

			// The retry button shows loading and requests payment again with the same ids.
			textAsButtonError.bind {
				showLoading()
				presenter.requestPayment(orderId, if (cardId != 0L) cardId else null)
			}
			setStateError()
		}
	}

	override fun showContent() {
		binding.swipeRefreshLayout.isRefreshing = false
		binding.stateViewFlipper.showData()
	}

	override fun showLoading() {
		binding.stateViewFlipper.showLoading()
	}

	override fun showInternetError() {
		binding.swipeRefreshLayout.isRefreshing = false
		binding.stateViewFlipper.setStateInternetError {
			presenter.requestPayment(orderId, if (cardId != 0L) cardId else null)
		}
	}

	override fun showUnknownError() {
		binding.swipeRefreshLayout.isRefreshing = false
		binding.stateViewFlipper.setStateUnknownError {
			presenter.requestPayment(orderId, if (cardId != 0L) cardId else null)
		}
	}

	/**
	 * Unlike closeOnSuccess and closeScreen, which only finish, this sets RESULT_OK first. The
	 * other two leave whatever result was set earlier, or the platform default RESULT_CANCELED.
	 */
	override fun finishWithSuccess() {
		setResult(Activity.RESULT_OK)
		finish()
	}

	override fun closeOnSuccess() {
		finish()
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// A launch whose data is a success URL starts finishing. Calling finish does not stop
		// onCreate, so the layout, injection and setupWebView still run.
		if (intent?.data?.toString() in SUCCESS_URLS) {
			hideKeyboardAndFinish()
		}
		setContentView(R.layout.activity_payment)

		activityComponent.injectPaymentActivity(this)
		presenter.attachView(this)
		setupWebView()
	}

	@SuppressLint("MissingSuperCall")
	override fun onNewIntent(intent: Intent) {
		super.onNewIntent(intent)

		// Only a success or failure URL in the new intent's data acts; any other data is ignored.
		val url = intent.dataString
		when {
			url in SUCCESS_URLS -> finishWithSuccess()
			url in FAILURE_URLS -> {
				setResult(666)
				requestCancellation(cancelled = true)
			}
		}
	}

	override fun onDestroy() {
		presenter.detachView()
		super.onDestroy()
	}

	companion object IntentFactory {
		private const val EXTRA_ORDER_ID = "extra_order_id"
		private const val EXTRA_CARD_ID = "extra_card_id"

		/**
		 * Lists both forms with and without a trailing slash, because URLs are compared as exact
		 * strings. The gds scheme appears only among success URLs.
		 */
		private val SUCCESS_URLS = arrayOf(
			"https://shop.example/pay/success",
			"https://shop.example/pay/success/",
			"https://shop.studio.example/pay/success",
			"https://shop.studio.example/pay/success/",
			"gds://pay/success",
			"gds://pay/success/"
		).toList()

		private val FAILURE_URLS = arrayOf(
			"https://shop.example/pay/failure",
			"https://shop.example/pay/failure/",
			"https://shop.studio.example/pay/failure",
			"https://shop.studio.example/pay/failure/",
		).toList()

		/**
		 * Puts the order id and the optional card id as extras, which the lazy properties above
		 * read back.
		 */
		fun createIntent(context: Context, orderId: Long, cardId: Long?): Intent {
			return Intent(context, PaymentActivity::class.java)
				.putExtra(EXTRA_ORDER_ID, orderId)
				.putExtra(EXTRA_CARD_ID, cardId)
		}
	}

	/**
	 * Supplies the viewBinding delegate with an ActivityPaymentBinding bound to the activity's
	 * root view.
	 */
	private class BindingFactory : (BaseActivity) -> ActivityPaymentBinding {
		override fun invoke(activity: BaseActivity): ActivityPaymentBinding {
			return ActivityPaymentBinding.bind(findRootView(activity))
		}
	}
}
