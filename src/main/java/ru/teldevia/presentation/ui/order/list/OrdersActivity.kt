/*
 * Shows a paged list of orders and turns the presenter's callbacks into view flipper states,
 * adapter updates and snackbars. onCreate sets the layout, injects dependencies, attaches this
 * view to the presenter and hands the RecyclerView to the presenter for paging; onDestroy detaches
 * it. Tapping an order opens the detail screen for a result. onActivityResult then either replaces
 * that row in place or passes the result code up to this screen's caller and closes.
 */
package ru.teldevia.presentation.ui.order.list

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseActivity
import app.base.KeyboardActivity
import app.ext.ApiException
import app.orders2.OrderAdapter
import app.orders2.OrderListPresenter
import app.orders2.OrderListView
import by.kirich1409.viewbindingdelegate.internal.findRootView
import by.kirich1409.viewbindingdelegate.viewBinding
import javax.inject.Inject
import providers.makeSnackbar
import ru.teldevia.R
import ru.teldevia.data.model.Order
import ru.teldevia.databinding.ActivityOrdersBinding
import ru.teldevia.presentation.ui.order.detail.OrderActivity

class OrdersActivity : KeyboardActivity(), OrderListView {

	/**
	 * The binding is built from the activity's root view, so it should only be read after
	 * setContentView in onCreate.
	 */
	private val bindingDelegate = viewBinding(BindingFactory())
	val binding by bindingDelegate

	@Inject
	lateinit var presenter: OrderListPresenter

	@Inject
	lateinit var orderAdapter: OrderAdapter

	override fun showOrdersContent() {
		binding.stateViewFlipper.showData()
	}

	override fun showLoading() {
		binding.stateViewFlipper.showLoading()
	}

	/**
	 * Uses the adapter's replaceOrders here, while appendOrders uses addOrders for later pages.
	 */
	override fun showOrders(orders: List<Order>) {
		orderAdapter.replaceOrders(orders)
	}

	override fun showEmptyState() {
		with(binding.stateViewFlipper) {
			setEmptyImage(R.drawable.ic_img_empty_cart)
			titleEmpty.setText(R.string.empty_order_list_title)
			textEmpty.setText(R.string.empty_order_list_description)
			showEmpty()
		}
	}

	override fun hidePageLoading() {
		makeSnackbar(R.string.error_unknown).show()
	}

	override fun showNoInternet() {
		// The retry actions for both connection and unknown errors reload through
		// presenter.loadOrders.
		binding.stateViewFlipper.setStateInternetError { presenter.loadOrders() }
	}

	override fun showGenericError() {
		binding.stateViewFlipper.setStateUnknownError { presenter.loadOrders() }
	}

	override fun showError(apiError: ApiException) {
		// Sets up an error state whose button reloads orders through onRetryClick.
		with(binding.stateViewFlipper) {
			setErrorImage(R.drawable.ic_img_error)
			textAsButtonError.text = getString(R.string.update)
			textAsButtonError.setOnClickListener { onRetryClick(it) }
			textAsButtonError.setBackgroundResource(R.drawable.bg_button_main)
			setStateError()
		}
	}

	override fun showPageError(apiError: ApiException) {
		makeSnackbar(apiError.description).show()
	}

	override fun appendOrders(orders: List<Order>) {
		orderAdapter.addOrders(orders)
	}

	override fun hideNoInternet() {
		makeSnackbar(getString(R.string.error_no_internet_message)).show()
	}

	private fun onBackClick(v: View) {
		onBackPressed()
	}

	private fun onRetryClick(v: View) {
		presenter.loadOrders()
	}

	/**
	 * Only results from the detail screen started with REQUEST_ORDER_DETAILS are handled here;
	 * other results go to super.
	 */
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		if (requestCode == REQUEST_ORDER_DETAILS) {
			when (resultCode) {
				Activity.RESULT_OK -> {
					// When an order comes back, the row at EXTRA_ORDER_POSITION (0 if the extra is
					// missing) is replaced. When none comes back, RESULT_OK is passed up and this
					// screen closes.
					if (data != null && data.hasExtra(EXTRA_ORDER)) {
						// API 33 added the typed getParcelableExtra. Older versions use the
						// untyped call with a safe cast, which gives null if the extra is not an
						// Order.
						val order: Order? = if (Build.VERSION.SDK_INT >= 33) {
							data.getParcelableExtra(EXTRA_ORDER, Order::class.java)
						} else {
							@Suppress("DEPRECATION")
							data.getParcelableExtra<Parcelable>(EXTRA_ORDER) as? Order
						}
						orderAdapter.updateOrder(
							data.getIntExtra(EXTRA_ORDER_POSITION, 0),
							order!!,
						)
					} else {
						setResult(Activity.RESULT_OK)
						hideKeyboardAndFinish()
					}
				}
				// The codes 777 and 386 are passed straight up to the caller; 386 also returns the
				// intent this activity was started with.
				777 -> {
					setResult(777)
					finish()
				}
				386 -> {
					setResult(386, intent)
					finish()
				}
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data)
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_orders)
		binding.toolbar.setNavigationOnClickListener { onBackClick(it) }
		// Injection has to run before attachView and any use of presenter or orderAdapter, because
		// reading an unset lateinit throws.
		activityComponent.injectOrdersActivity(this)
		presenter.attachView(this)

		binding.orderList.layoutManager = LinearLayoutManager(this)
		// Passes the tapped position along with the order; onActivityResult reads a position back
		// from EXTRA_ORDER_POSITION to choose the row to update.
		orderAdapter.onOrderClickListener = { position, order ->
			startActivityForResult(OrderActivity.createIntent(this, order, position), REQUEST_ORDER_DETAILS)
		}
		binding.orderList.adapter = orderAdapter
		// The paginator is attached after the adapter is set on the list.
		presenter.attachPaginator(binding.orderList)
	}

	override fun onDestroy() {
		presenter.detachView()
		super.onDestroy()
	}

	companion object IntentFactory {
		private const val REQUEST_ORDER_DETAILS = 567
		private const val EXTRA_ORDER = "ru.teldevia.order"
		private const val EXTRA_ORDER_POSITION = "ru.teldevia.order.position"

		fun createIntent(context: Context) = Intent(context, OrdersActivity::class.java)
	}

	/**
	 * Supplies the viewBinding delegate with an ActivityOrdersBinding bound to the activity's root
	 * view.
	 */
	private class BindingFactory : (BaseActivity) -> ActivityOrdersBinding {
		override fun invoke(activity: BaseActivity): ActivityOrdersBinding {
			return ActivityOrdersBinding.bind(findRootView(activity))
		}
	}
}
