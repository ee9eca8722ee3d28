/*
 * Loads one information page and routes the outcome to the view: the page itself, a not-found
 * state, or an error screen chosen by the exception type.
 */
package app.infopage

import app.base.BasePresenter
import app.ext.ApiException
import app.ext.NetworkException
import app.ext.isBlankText
import app.network.api.InformationPageApi
import ru.teldevia.data.model.InformationPageShort

class InformationPagePresenter(
    private val pagesRepository: InformationPageApi
) : BasePresenter<InformationPageView>() {

    override fun onDetach() {}

    fun loadPage(informationPageShort: InformationPageShort) {
        // Looks up by id when present, otherwise by slug; a null slug is sent as an empty string
        // rather than skipping the request.
        val single = informationPageShort.id
            ?.let { pagesRepository.getInformationPage(it) }
            ?: pagesRepository.getInformationPageBySlug(informationPageShort.slug.orEmpty())

        subscribeSingle(single, { response ->
            val page = response.data?.page
            // A page whose link and description are both blank counts as not found, the same as a
            // missing page.
            if (page == null || (page.link.isBlankText() && page.description.isBlankText())) {
                view.showNotFound()
            } else {
                view.showInformationPage(page)
            }
        }, { throwable ->
            when (throwable) {
                is ApiException -> view.showApiError(throwable)
                is NetworkException -> view.showNoInternet()
                else -> view.showGenericError()
            }
        })
    }
}
