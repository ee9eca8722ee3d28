/*
 * Holds the last cart response in memory. Each update posts a change event and then a count event
 * with the cart quantity, which is null when the response or its cart is null.
 */
package app.store

import app.events.CartChangedEvent
import app.events.CartCountEvent
import providers.EventBus
import ru.teldevia.data.model.Cart
import ru.teldevia.data.model.Product
import ru.teldevia.data.remote.responses.CartResponse

class CartStore(private val eventBus: EventBus) {

    private var response: CartResponse? = null

    fun getCart(): Cart? = response?.cart

    fun getRecommendations(): List<Product>? = response?.recommendations

    fun updateResponse(cartResponse: CartResponse?) {
        response = cartResponse
        eventBus.post(CartChangedEvent())
        eventBus.post(CartCountEvent(response?.cart?.quantity))
    }
}
