/*
 * Maps a cart web response to its Cart for Rx chains, giving Cart.EMPTY when the response has no
 * data or that data carries no cart.
 */
package app.favorites

import ru.teldevia.data.model.Cart
import ru.teldevia.data.remote.responses.CartResponse
import ru.teldevia.data.remote.responses.WebResponse
import io.reactivex.rxjava3.functions.Function

internal object CartExtractor : Function<WebResponse<CartResponse>, Cart> {
    @Throws(Exception::class)
    override fun apply(it: WebResponse<CartResponse>): Cart {
        return if (it.data == null) Cart.EMPTY else it.data?.cart ?: Cart.EMPTY
    }
}
