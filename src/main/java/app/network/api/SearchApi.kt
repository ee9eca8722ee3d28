/*
 * Declares one search call. Its query, type and storeId are all nullable with no defaults, so each
 * must be passed.
 */
package app.network.api

import io.reactivex.rxjava3.core.Single

import ru.teldevia.data.model.SearchItem
import ru.teldevia.data.remote.responses.ListResponse
import ru.teldevia.data.remote.responses.WebResponse

interface SearchApi {
    fun search(
        query: String?,
        type: String?,
        storeId: Long?
    ): Single<WebResponse<ListResponse<SearchItem>>>
}
