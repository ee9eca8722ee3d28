/*
 * Presenter for the main screen: it keeps the cart badge in step with cart count events, starts a
 * cart load on creation, and drives order, profile, auth and hint actions through view calls.
 * Requests go through the base class's subscribeRequest with success and error callbacks, and
 * preference flags gate one-time actions.
 */
package app.navigation

import app.base.BasePresenter
import app.events.CartCountEvent
import app.ext.ApiException
import app.ext.NetworkException
import app.network.api.AccountApi
import app.network.api.CartApi
import app.network.api.OrderApi
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import providers.EventBus
import ru.teldevia.data.local.PreferencesHelper
import ru.teldevia.presentation.ui.main.MainView

class MainPresenter(
    private val preferences: PreferencesHelper,
    private val userRepository: AccountApi,
    private val orderRepository: OrderApi,
    cartRepository: CartApi,
    eventBus: EventBus
) : BasePresenter<MainView>() {

    init {
        // Events are observed off the main thread and delivered on it, so the badge update touches
        // the view on the UI thread.
        val d = eventBus
            .observe(CartCountEvent::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        subscribeObservable(d) {
            view.updateCartBadge(it.count)
        }

        // The cart is loaded on every construction; success and failure are both ignored.
        subscribeRequest(cartRepository.getCart(), {}, {})
    }

    override fun onDetach() {

    }

    fun navigateAfterStart() {
        // A null or blank stored address routes to the cart; any other value only hides the
        // loading indicator.
        if (preferences.address.isNullOrBlank()) {
            view.openCart()
        } else {
            view.hideLoading()
        }
    }

    fun authorize(token: String, orderId: Long) {
        view.showOrderSuccess()
        subscribeRequest(orderRepository.cancelOrder(token, orderId), {
            view.hideOrderSheet()
        }, {
            // On failure the presenter's own cancelOrder runs next, which issues deleteOrder; the
            // message shown is the API description for ApiException, else the throwable's message.
            cancelOrder(orderId)
            if (it is ApiException) {
                view.showMessage(it.description)
            } else {
                view.showMessage(it.message)
            }
        })
    }

    fun cancelOrder(orderId: Long) {
        view.showOrderSuccess()
        subscribeRequest(orderRepository.deleteOrder(orderId), {
            view.refreshOrders()
        }, {
            // Network failures open search; every other error clears the cart.
            if (it is NetworkException) {
                view.openSearch()
            } else {
                view.clearCart()
            }
        })
    }

    fun refreshAuthData() {
        subscribeRequest(userRepository.getUserAuthData(), {}, {})
        // Guarded so the flag is written only while it is still false; the auth request's outcome
        // is ignored.
        if (!preferences.isShownMainScreen) {
            preferences.isShownMainScreen = true
        }
    }

    fun showMainHint(isClosed: Boolean) {
        // Acts once: clearing needShowMainHint makes later calls no-ops.
        if (isClosed && preferences.needShowMainHint) {
            preferences.needShowMainHint = false
            view.showLoading()
        }
    }

    fun loadProfile() {
        subscribeRequest(userRepository.getUser(), {
            // Title falls back from name to phone to an empty string.
            view.showTitle(it.name ?: it.phone ?: "")
        }, {})
    }

}
