/*
 * Declares product listing: one Single query and two Observable variants, all returning a
 * WebResponse list of Product.
 */
package app.network.api

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

import ru.teldevia.data.model.Product
import ru.teldevia.data.remote.responses.ListResponse
import ru.teldevia.data.remote.responses.WebResponse

interface ProductApi {
    /**
     * Every filter is optional and defaults to null, so an unfiltered call passes only offset 0
     * and limit 10. minPrice and maxPrice exist only on this variant.
     */
    fun getProducts(
        storeId: Long? = null,
        categories: List<Int>? = null,
        offset: Int = 0,
        limit: Int = 10,
        query: String? = null,
        type: String? = null,
        popular: Boolean? = null,
        sets: Boolean? = null,
        minPrice: Long? = null,
        maxPrice: Long? = null
    ): Single<WebResponse<ListResponse<Product>>>

    /**
     * Both arguments are required here, unlike in getProducts.
     */
    fun getStoreProducts(
        storeId: Long,
        query: String
    ): Observable<WebResponse<ListResponse<Product>>>

    /**
     * Takes the same filters as getProducts minus the price bounds, but returns a Observable
     * instead of a Single.
     */
    fun getProductsObservable(
        storeId: Long? = null,
        categories: List<Int>? = null,
        offset: Int = 0,
        limit: Int = 10,
        query: String? = null,
        type: String? = null,
        popular: Boolean? = null,
        sets: Boolean? = null
    ): Observable<WebResponse<ListResponse<Product>>>
}
