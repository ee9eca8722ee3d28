/*
 * Default row-tap callback for CartAdapter that ignores ids, position and product.
 */
package app.cart

import ru.teldevia.data.model.Product

internal object NoOpProductsChangedListener : (List<Long>, Int, Product) -> Unit {

    override fun invoke(postion: List<Long>, postion1: Int, value: Product) = Unit
}
