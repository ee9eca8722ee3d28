/*
 * Fetches stores, stocks, tags and info from ApiService, wrapping every Single with
 * singleErrorTransformer. The store list calls also read two filter settings from
 * PreferencesHelper, a kitchens filter string and a bonus-only flag, and turn them into the query
 * arguments the API expects. The class also sends a bonus points transfer built from a per-store
 * map, a number and a point total.
 */
package app.repository

import app.ext.singleErrorTransformer
import app.network.api.StoreApi
import app.welvemex.StoreListPresenter
import jg.ApiService
import io.reactivex.rxjava3.core.Single
import ru.teldevia.data.enums.InfoType
import ru.teldevia.data.local.PreferencesHelper
import ru.teldevia.data.model.PresentPoints
import ru.teldevia.data.model.Store
import ru.teldevia.data.model.StoreResponse
import ru.teldevia.data.model.StoreTagKitchen
import ru.teldevia.data.remote.responses.EmptyResponse
import ru.teldevia.data.remote.responses.InfoResponse
import ru.teldevia.data.remote.responses.ListResponse
import ru.teldevia.data.remote.responses.StockListResponse
import ru.teldevia.data.remote.responses.StockResponse
import ru.teldevia.data.remote.responses.StoreWrapResponse
import ru.teldevia.data.remote.responses.WebResponse
import java.util.HashMap

class StoreRepositoryImpl(
        private val apiService: ApiService,
        private val preferencesHelper: PreferencesHelper
) : StoreApi {

    override fun getStoresLite(typeCode: String?, offset: Int, limit: Int, query: String?): Single<WebResponse<ListResponse<Store>>> {
        var filterKitches: String? = null
        // The kitchen filter only applies to the first tab
        if (typeCode == StoreListPresenter.TABS[0].code) {
            filterKitches = preferencesHelper.filterKitchens
        }
        // A blank filter such as " " is sent as null, so the API receives no kitchen filter rather
        // than an empty one.
        filterKitches = if (filterKitches != null && filterKitches.isBlank()) null else filterKitches

        // The bonus-only preference becomes 1 when set and 0 otherwise; unlike getStores, the
        // caller cannot override it.
        return apiService.searchStores(typeCode, offset, limit, filterKitches,
                if (preferencesHelper.isFilterShowOnlyBonus) 1 else 0, query).compose(singleErrorTransformer())
    }

    override fun getStores(typeCode: String?, offset: Int, limit: Int, bonus: Int?): Single<WebResponse<ListResponse<Store>>> {
        // Here the kitchen filter is applied for every typeCode, unlike in getStoresLite.
        var filterKitches: String? = preferencesHelper.filterKitchens
        filterKitches = if (filterKitches != null && filterKitches.isBlank()) null else filterKitches
        // Bonus is 1 when either the preference is set or the caller passes 1; a caller value of
        // null or 2 leaves the decision to the preference.
        return apiService.listStores(typeCode, offset, limit, filterKitches,
                if (preferencesHelper.isFilterShowOnlyBonus || bonus == 1) 1 else 0).compose(singleErrorTransformer())
    }

    override fun getStoreWrap(id: Long): Single<WebResponse<StoreWrapResponse>> {
        return apiService.getStore(id).compose(singleErrorTransformer())
    }

    override fun getStoreStock(storeId: Long): Single<WebResponse<StockListResponse>> {
        return apiService.getStocks(storeId).compose(singleErrorTransformer())
    }

    override fun getAutoPointsStores(type: String?, amount: Long?): Single<WebResponse<StoreResponse>> {
        return apiService.getAutoPointsStores(type = type, amount = amount).compose(singleErrorTransformer())
    }

    fun getStoreWrapList(): Single<WebResponse<StoreWrapResponse>> {
        return apiService.getMainShop().compose(singleErrorTransformer())
    }

    fun getStoreList(): Single<WebResponse<StoreResponse>> {
        // This uses the same endpoint as getAutoPointsStores, but with all three arguments null.
        return apiService.getAutoPointsStores(null, null, null).compose(singleErrorTransformer())
    }

    override fun getStock(id: Int): Single<WebResponse<StockResponse>> {
        return apiService.getStock(id).compose(singleErrorTransformer())
    }

    fun sendPresentPoints(storesWithPoints: HashMap<Long, Long>, number: String, points: Long)
            : Single<WebResponse<EmptyResponse>> {

        // The map, number and points are wrapped together in one PresentPoints request body.
        return apiService.sendBonusPoints(PresentPoints(storesWithPoints, number, points)).compose(singleErrorTransformer())
    }

    override fun getStoreTagKitchens(): Single<WebResponse<ListResponse<StoreTagKitchen>>> {
        return apiService.listTags().compose(singleErrorTransformer())
    }

    override fun getInfo(type: InfoType): Single<WebResponse<InfoResponse>> {
        return apiService.getInfo(type).compose(singleErrorTransformer())
    }
}
