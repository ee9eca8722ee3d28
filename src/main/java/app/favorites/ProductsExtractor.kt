/*
 * Unwraps a web response to its product list page for an Rx map. When the response has no data, it
 * substitutes the shared ListResponse.EMPTY, cast to the Product type.
 */
package app.favorites

import ru.teldevia.data.model.Product
import ru.teldevia.data.remote.responses.ListResponse
import ru.teldevia.data.remote.responses.WebResponse
import io.reactivex.rxjava3.functions.Function

internal object ProductsExtractor : Function<WebResponse<ListResponse<Product>>, ListResponse<Product>> {
    @Throws(Exception::class)
    override fun apply(it: WebResponse<ListResponse<Product>>): ListResponse<Product> {
        @Suppress("UNCHECKED_CAST")
        return it.data ?: ListResponse.EMPTY as ListResponse<Product>
    }
}
