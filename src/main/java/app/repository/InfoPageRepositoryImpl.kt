/*
 * Fetches information pages from ApiService and passes each Single through singleErrorTransformer
 * before returning it. Lookup by numeric id and lookup by slug both reach the same
 * apiService.getInformationPage call, with the id turned into its decimal string, so id 42 and
 * slug "42" send the same request. The list call returns short page entries.
 */
package app.repository

import app.ext.singleErrorTransformer
import app.network.api.InformationPageApi
import jg.ApiService
import io.reactivex.rxjava3.core.Single
import ru.teldevia.data.model.InformationPageShort
import ru.teldevia.data.remote.responses.InformationPageResponse
import ru.teldevia.data.remote.responses.ListResponse
import ru.teldevia.data.remote.responses.WebResponse

class InfoPageRepositoryImpl(
        private val apiService: ApiService
) : InformationPageApi {

    override fun getInformationPage(id: Long): Single<WebResponse<InformationPageResponse>> {
        return apiService.getInformationPage(id.toString()).compose(singleErrorTransformer())
    }

    override fun getInformationPageBySlug(slug: String): Single<WebResponse<InformationPageResponse>> {
        return apiService.getInformationPage(slug).compose(singleErrorTransformer())
    }

    override fun getInformationPages(): Single<WebResponse<ListResponse<InformationPageShort>>> {
        return apiService.listPages().compose(singleErrorTransformer())
    }
}
