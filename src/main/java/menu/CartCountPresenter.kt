/*
 * Keeps a cart-count view in step with count events from the event bus, and starts one cart load
 * when the presenter is created. Bus events are handled on the main thread and passed straight to
 * setCartCount. The count shown therefore comes from events, not from the loaded cart.
 */
package menu

import app.base.BasePresenter
import app.events.CartCountEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import providers.EventBus
import app.repository.CartRepositoryImpl

class CartCountPresenter(private val cartRepository: CartRepositoryImpl, eventBus: EventBus) : BasePresenter<CartCountView>() {

    init {
        // Registered in init, so counts can reach the view for as long as this subscription stays
        // active.
        subscribeObservable(
            eventBus
                .observe(CartCountEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()),
            { cartCountEvent -> viewState.setCartCount(cartCountEvent.count) })
        // The cart is loaded once, when the presenter is created; success and failure are both
        // ignored.
        subscribeSingle(
            cartRepository
                .getCart(),
            { },
            { })
    }
}
