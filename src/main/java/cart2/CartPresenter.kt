package cart2

import app.base.BasePresenter
import app.events.CartCountEvent
import app.repository.CartRepositoryImpl
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import providers.EventBus

class CartPresenter(
    private val cartRepository: CartRepositoryImpl,
    eventBus: EventBus
) : BasePresenter<CartCountView>() {

    /**
     * Construction alone subscribes to count events and loads the cart.
     */
    init {
        val isCartOpen = eventBus.observe(CartCountEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
        subscribeObservable(isCartOpen) {
            // Counts pass through unchanged, null included.
            view.showItemCount(it.count)
        }
        // Result and error are both ignored
        subscribeSingle(cartRepository.getCart(), {
        }, {
        })

    }
}
