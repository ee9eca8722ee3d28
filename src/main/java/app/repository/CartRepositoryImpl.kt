/*
 * Sends cart operations to the server through ApiService and keeps CartStore in step with the
 * server's answers. Each method builds a request, applies singleErrorTransformer, then in map
 * hands response.data, null included, to cartProvider.updateResponse and returns the response
 * unchanged. Because map follows the transformer, the store is updated only for values that come
 * out of it; an error signal skips map and leaves the store as it was. The store is therefore
 * written only when the returned Single actually emits.
 */
package app.repository

import app.ext.singleErrorTransformer
import jg.ApiService
import app.network.api.CartApi
import app.store.CartStore
import io.reactivex.rxjava3.core.Single
import ru.teldevia.data.model.Cart
import ru.teldevia.data.model.CartForUpdate
import ru.teldevia.data.model.CartPromoUpdate
import ru.teldevia.data.model.CountProductRequest
import ru.teldevia.data.model.OptionItem
import ru.teldevia.data.model.OptionsProductRequest
import ru.teldevia.data.model.ProductInCart
import ru.teldevia.data.model.ProductRequest
import ru.teldevia.data.remote.requests.CalculateCartRequest
import ru.teldevia.data.remote.responses.CartResponse
import ru.teldevia.data.remote.responses.WebResponse

class CartRepositoryImpl(
    private val apiService: ApiService,
    private val cartProvider: CartStore
) : CartApi {

    override fun updateCart(cart: Cart): Single<WebResponse<CartResponse>> {
        // CartForUpdate takes its fields by position, so their order here must match its
        // constructor; of the promo only its code is sent, null when the cart has no promo.
        return apiService.updateCart(
            CartForUpdate(
                cart.store, cart.items,
                cart.bonusesAdded, cart.quantity, cart.caloricity, cart.productCost, cart.oldProductCost,
                cart.address, cart.zone, cart.deliveryCost,
                cart.cost, cart.promoCode?.code, cart.bonusPoint
            )
        ).compose(singleErrorTransformer()).map { response ->
            cartProvider.updateResponse(response.data)
            // The same WebResponse that fed the store goes on to the caller, so both see one
            // state.
            response
        }
    }

    /**
     * A calculation result is written to the store too, so it replaces the cached cart like any
     * other update.
     */
    override fun calculateCart(calculateCartRequest: CalculateCartRequest): Single<WebResponse<CartResponse>> {
        return apiService.calculateCart(calculateCartRequest).compose(singleErrorTransformer())
            .map { response ->
                cartProvider.updateResponse(response.data)
                response
            }
    }

    /**
     * After clearing, the store takes whatever cart the server returns.
     */
    override fun clearCart(): Single<WebResponse<CartResponse>> =
        apiService.clearCart().compose(singleErrorTransformer()).map { response ->
            cartProvider.updateResponse(response.data)
            response
        }

    override fun applyPromo(cart: CartPromoUpdate): Single<WebResponse<CartResponse>> =
        apiService.updateCartPromo(cart).compose(singleErrorTransformer())
            .map { response ->
                cartProvider.updateResponse(response.data)
                response
            }

    override fun updateItemOptions(itemId: Long, optionItems: List<OptionItem>) =
        apiService.updateCartItemOptions(
            itemId,
            OptionsProductRequest(HashMap<String, Int>().apply {
                // Keys are option ids. A repeated id keeps the quantity of its last occurrence:
                // options a×1, a×3 send {a=3}. An empty list sends an empty map.
                optionItems.forEach {
                    this[it.id] = it.quantity
                }
            })
        ).compose(singleErrorTransformer())
            .map { response ->
                cartProvider.updateResponse(response.data)
                response
            }

    override fun addProduct(product: ProductRequest): Single<WebResponse<CartResponse>> =
        apiService.addToCart(product)
            .compose(singleErrorTransformer())
            .map { response ->
                cartProvider.updateResponse(response.data)
                response
            }

    /**
     * Uses the same endpoint as updateItemQuantity, taking the id and quantity from the cart item
     * itself.
     */
    override fun updateProduct(productInCart: ProductInCart) =
        apiService.updateCartItemCount(productInCart.id, CountProductRequest(productInCart.quantity))
            .compose(singleErrorTransformer())
            .map { response ->
                cartProvider.updateResponse(response.data)
                response
            }

    override fun removeItem(itemId: Long) = apiService.removeCartItem(itemId)
        .compose(singleErrorTransformer())
        .map { response ->
            cartProvider.updateResponse(response.data)
            response
        }

    override fun updateItemQuantity(itemId: Long, quantity: Long) = apiService.updateCartItemCount(
        itemId,
        CountProductRequest(quantity)
    ).compose(singleErrorTransformer())
        .map { response ->
            cartProvider.updateResponse(response.data)
            response
        }

    /**
     * Even a plain read refreshes the store, so it matches the server after each fetch.
     */
    override fun getCart() = apiService.getCart().compose(singleErrorTransformer())
        .map { response ->
            cartProvider.updateResponse(response.data)
            response
        }
}
