/*
 * Fetches products from ApiService, turning the Kotlin filter arguments into the forms the API
 * call takes and wrapping each Single with singleErrorTransformer. The Observable variants reuse
 * the Single calls and emit their single response. The class also exposes the calories display
 * preference from PreferencesHelper.
 */
package app.repository

import app.ext.singleErrorTransformer
import app.network.api.ProductApi
import jg.ApiService
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import ru.teldevia.data.local.PreferencesHelper
import ru.teldevia.data.model.Product
import ru.teldevia.data.remote.responses.ListResponse
import ru.teldevia.data.remote.responses.ProductResponse
import ru.teldevia.data.remote.responses.WebResponse

class ProductRepositoryImpl(
        private val apiService: ApiService,
        private val preferencesHelper: PreferencesHelper
) : ProductApi {

    override fun getProducts(
            storeId: Long?, categories: List<Int>?, offset: Int, limit: Int, query: String?, type: String?,
            popular: Boolean?, sets: Boolean?, minPrice: Long?, maxPrice: Long?
    ): Single<WebResponse<ListResponse<Product>>> {
        // Categories [2, 5] become "2,5". Popular and sets become 1 only when true, and both false
        // and null send null.
        return apiService.getProducts(
                storeId, categories?.joinToString(","), offset, limit, query, type,
                popular?.takeIf { it }?.let { 1 }, sets?.takeIf { it }?.let { 1 }, minPrice, maxPrice
        )
                .compose(singleErrorTransformer())
    }

    /**
     * Only storeId and query are given, so the remaining getProducts parameters take their
     * defaults.
     */
    override fun getStoreProducts(storeId: Long, query: String): Observable<WebResponse<ListResponse<Product>>> {
        return apiService.getProducts(storeId = storeId, query = query)
            .compose(singleErrorTransformer())
            .toObservable()
    }

    /**
     * Price bounds are not forwarded, so getProducts receives minPrice and maxPrice from their
     * declared defaults.
     */
    override fun getProductsObservable(
            storeId: Long?, categories: List<Int>?, offset: Int, limit: Int, query: String?, type: String?,
            popular: Boolean?, sets: Boolean?
    ): Observable<WebResponse<ListResponse<Product>>> = getProducts(
            storeId, categories, offset, limit, query, type, popular, sets).toObservable()

    fun getProduct(id: Long):  Single<WebResponse<ProductResponse>> {
        return apiService.getProduct(id).compose(singleErrorTransformer()).map {
            it
        }
    }

    fun isCaloriesVisible(): Boolean {
        return preferencesHelper.isShowCalories
    }
}
