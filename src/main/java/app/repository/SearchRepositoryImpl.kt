/*
 * Forwards search hint queries to ApiService and passes the resulting Single through
 * singleErrorTransformer. Query, type and store id may each be null and are passed on as given.
 */
package app.repository

import app.ext.singleErrorTransformer
import app.network.api.SearchApi
import jg.ApiService
import io.reactivex.rxjava3.core.Single
import ru.teldevia.data.model.SearchItem
import ru.teldevia.data.remote.responses.ListResponse
import ru.teldevia.data.remote.responses.WebResponse

class SearchRepositoryImpl(private val apiService: ApiService) : SearchApi {

    override fun search(query: String?, type: String?, storeId: Long?): Single<WebResponse<ListResponse<SearchItem>>> {
        return apiService.searchHints(query, type, storeId).compose(singleErrorTransformer())
    }
}
