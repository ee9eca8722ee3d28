/*
 * Declares cart operations. Every call, read or change, returns a Single of
 * WebResponse<CartResponse>, so each change hands back a CartResponse without a separate getCart
 * call.
 */
package app.network.api

import io.reactivex.rxjava3.core.Single

import ru.teldevia.data.model.Cart
import ru.teldevia.data.model.CartPromoUpdate
import ru.teldevia.data.model.OptionItem
import ru.teldevia.data.model.ProductInCart
import ru.teldevia.data.model.ProductRequest
import ru.teldevia.data.remote.requests.CalculateCartRequest
import ru.teldevia.data.remote.responses.CartResponse
import ru.teldevia.data.remote.responses.WebResponse

interface CartApi {
    fun updateCart(cart: Cart): Single<WebResponse<CartResponse>>
    fun calculateCart(calculateCartRequest: CalculateCartRequest): Single<WebResponse<CartResponse>>
    fun getCart(): Single<WebResponse<CartResponse>>
    fun applyPromo(cart: CartPromoUpdate): Single<WebResponse<CartResponse>>
    /**
     * Items are addressed by a Long itemId here and in removeItem and updateItemQuantity, while
     * addProduct takes a ProductRequest and updateProduct a whole ProductInCart.
     */
    fun updateItemOptions(
        itemId: Long,
        optionItems: List<OptionItem>
    ): Single<WebResponse<CartResponse>>

    fun addProduct(product: ProductRequest): Single<WebResponse<CartResponse>>
    fun updateProduct(productInCart: ProductInCart): Single<WebResponse<CartResponse>>
    fun removeItem(itemId: Long): Single<WebResponse<CartResponse>>
    fun updateItemQuantity(itemId: Long, quantity: Long): Single<WebResponse<CartResponse>>
    fun clearCart(): Single<WebResponse<CartResponse>>
}
