/*
 * Declares lookups of information pages: one page by numeric id or by slug, and the full list as
 * short entries. No call takes paging arguments.
 */
package app.network.api

import io.reactivex.rxjava3.core.Single

import ru.teldevia.data.model.InformationPageShort
import ru.teldevia.data.remote.responses.InformationPageResponse
import ru.teldevia.data.remote.responses.ListResponse
import ru.teldevia.data.remote.responses.WebResponse

interface InformationPageApi {
    fun getInformationPage(id: Long): Single<WebResponse<InformationPageResponse>>
    fun getInformationPageBySlug(slug: String): Single<WebResponse<InformationPageResponse>>
    fun getInformationPages(): Single<WebResponse<ListResponse<InformationPageShort>>>
}
