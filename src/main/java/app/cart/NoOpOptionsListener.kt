/*
 * Default options callback for CartAdapter that ignores the item it gets.
 */
package app.cart

import ru.teldevia.data.model.ProductInCart

/**
 * NoOp by default
 */
internal object NoOpOptionsListener : (ProductInCart) -> Unit {

    override fun invoke(item: ProductInCart) = Unit
}
