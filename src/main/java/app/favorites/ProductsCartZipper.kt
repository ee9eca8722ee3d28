/*
 * Combines a favorites page and a cart into one Pair for Single.zip in
 * FavoritesPresenter.loadPage, which reads the products as first and the cart as second.
 */
package app.favorites

import ru.teldevia.data.model.Cart
import ru.teldevia.data.model.Product
import ru.teldevia.data.remote.responses.ListResponse
import io.reactivex.rxjava3.functions.BiFunction

internal object ProductsCartZipper :
    BiFunction<ListResponse<Product>, Cart, Pair<ListResponse<Product>, Cart>> {
    @Throws(Exception::class)
    override fun apply(
        products: ListResponse<Product>,
        cart: Cart
    ): Pair<ListResponse<Product>, Cart> {
        return Pair(products, cart)
    }
}
