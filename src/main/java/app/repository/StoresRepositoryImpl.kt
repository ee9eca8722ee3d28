/*
 * Lists stores and stock offers from the server and reports whether the dashboard is enabled and
 * visible. Enabled requires a non-blank token. Visible comes from an in-memory flag that starts
 * false and that refreshDashboard sets to true; nothing here sets it back, and each new instance
 * starts false again.
 */
package app.repository

import app.ext.isBlankText
import app.ext.singleErrorTransformer
import jg.ApiService
import app.network.api.DashboardApi
import io.reactivex.rxjava3.core.Single
import ru.teldevia.data.local.PreferencesHelper
import ru.teldevia.data.model.Store
import ru.teldevia.data.remote.responses.ListResponse
import ru.teldevia.data.remote.responses.StockListResponse
import ru.teldevia.data.remote.responses.WebResponse

class StoresRepositoryImpl(
    private val apiService: ApiService,
    private val preferencesHelper: PreferencesHelper
) : DashboardApi {
    override fun isDashboardEnabled(): Boolean = !preferencesHelper.token.isBlankText()
    private var initialized = false
    override fun isDashboardVisible() = initialized

    override fun getDashboardList(offset: Int, limit: Int): Single<WebResponse<ListResponse<Store>>> {
        val kitchens = preferencesHelper.filterKitchensDashboard
        // The first argument is always null here, and the bonus-only filter is sent as 1 or 0.
        return apiService.listStores(
            null,
            offset,
            limit,
            kitchens,
            if (preferencesHelper.isFilterShowOnlyBonusDashboard) 1 else 0
        ).compose(singleErrorTransformer())
    }

    override fun refreshDashboard() {
        initialized = true
    }

    override fun getStocks(): Single<WebResponse<StockListResponse>> =
        apiService.getStocks().compose(singleErrorTransformer())
}
