/*
 * Declares store calls: paged lists, single-store and stock fetches, auto-points stores and info
 * by InfoType, all as Singles of WebResponse.
 */
package app.network.api

import io.reactivex.rxjava3.core.Single

import ru.teldevia.data.enums.InfoType
import ru.teldevia.data.model.Store
import ru.teldevia.data.model.StoreResponse
import ru.teldevia.data.model.StoreTagKitchen
import ru.teldevia.data.remote.responses.InfoResponse
import ru.teldevia.data.remote.responses.ListResponse
import ru.teldevia.data.remote.responses.StockListResponse
import ru.teldevia.data.remote.responses.StockResponse
import ru.teldevia.data.remote.responses.StoreWrapResponse
import ru.teldevia.data.remote.responses.WebResponse

interface StoreApi {
    /**
     * getStoresLite and getStores share the same defaults: null typeCode, offset 0 and limit 10.
     * Only the lite variant filters by query, and only getStores by bonus.
     */
    fun getStoresLite(
        typeCode: String? = null,
        offset: Int = 0,
        limit: Int = 10,
        query: String? = null
    ): Single<WebResponse<ListResponse<Store>>>

    fun getStores(
        typeCode: String? = null,
        offset: Int = 0,
        limit: Int = 10,
        bonus: Int? = null
    ): Single<WebResponse<ListResponse<Store>>>

    fun getStoreWrap(id: Long): Single<WebResponse<StoreWrapResponse>>
    fun getStoreStock(storeId: Long): Single<WebResponse<StockListResponse>>
    /**
     * type is nullable but has no default, so it must be passed even as null; amount defaults to
     * null.
     */
    fun getAutoPointsStores(
        type: String?,
        amount: Long? = null
    ): Single<WebResponse<StoreResponse>>

    /**
     * Takes an Int id, while the other store and stock calls use Long.
     */
    fun getStock(id: Int): Single<WebResponse<StockResponse>>
    fun getStoreTagKitchens(): Single<WebResponse<ListResponse<StoreTagKitchen>>>
    fun getInfo(type: InfoType): Single<WebResponse<InfoResponse>>
}
