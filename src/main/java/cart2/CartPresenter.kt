package cart2

import app.base.BasePresenter
import app.events.CartCountEvent
import app.repository.CartRepositoryImpl
import providers.EventBus

class CartPresenter(
    private val cartRepository: CartRepositoryImpl,
    eventBus: EventBus
) : BasePresenter<CartCountView>() {

    /**
     * Construction alone subscribes to count events and clears the cart.
     */
    init {
        val isCartOpen = eventBus.listen(CartCountEvent::class.java)
            .K(qa.c_2.e())
            .S(nb.a_2.d())
        subscribeObservable(isCartOpen) {
            // Counts pass through unchanged, null included.
            view.showItemCount(it.itemCount)
        }
        // Result and error are both ignored
        subscribeSingle(cartRepository.clearCart(), {
        }, {
        })

    }
}
