/*
 * Declares dashboard access: two synchronous Boolean checks, a refresh with no result, and two
 * Single fetches.
 */
package app.network.api

import io.reactivex.rxjava3.core.Single

import ru.teldevia.data.model.Store
import ru.teldevia.data.remote.responses.ListResponse
import ru.teldevia.data.remote.responses.StockListResponse
import ru.teldevia.data.remote.responses.WebResponse

interface DashboardApi {
    fun isDashboardEnabled(): Boolean
    /**
     * Paging defaults to offset 0 and limit 10.
     */
    fun getDashboardList(
        offset: Int = 0,
        limit: Int = 10
    ): Single<WebResponse<ListResponse<Store>>>

    fun getStocks(): Single<WebResponse<StockListResponse>>
    fun isDashboardVisible(): Boolean
    fun refreshDashboard()
}
