package promocode

import app.network.api.CartApi
import io.reactivex.rxjava3.core.Single
import providers.AppSchedulers
import ru.teldevia.data.model.CartPromoUpdate
import ru.teldevia.data.remote.responses.CartResponse
import ru.teldevia.data.remote.responses.WebResponse

/**
 * Applies a promo code to the cart for the promo-code sheet. The repository stores the returned
 * cart, so the cart screen redraws from its CartChangedEvent.
 */
class OrderCardsProvider(private val cartRepository: CartApi) {

    fun applyPromo(code: String): Single<WebResponse<CartResponse>> =
        cartRepository.applyPromo(CartPromoUpdate(code)).compose(AppSchedulers.applySchedulers())
}
