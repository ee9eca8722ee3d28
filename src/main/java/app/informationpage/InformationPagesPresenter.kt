/*
 * Loads the information page list from InformationPageApi and drives an InformationPagesView.
 * Loading is shown first. The view then gets the pages, the empty state when the items are null or
 * empty, or one of three error states chosen by exception type.
 */
package app.informationpage

import app.base.BasePresenter
import app.ext.ApiException
import app.ext.NetworkException
import app.network.api.InformationPageApi

class InformationPagesPresenter(
    private val pagesRepository: InformationPageApi
) : BasePresenter<InformationPagesView>() {

    override fun onDetach() {}

    fun loadPages() {
        view.showLoading()
        // On error, an ApiException goes to showError with the exception itself, a
        // NetworkException to showNoInternet, and anything else to showUnknownError.
        pagesRepository.getInformationPages().subscribeWithError(
            onSuccess = {
                val data = it.data?.items
                if (data.isNullOrEmpty()) {
                    view.showEmptyState()
                } else {
                    view.showPages(data)
                    view.hideLoading()
                }
            },
            onError = {
                when (it) {
                    is ApiException -> view.showError(it)
                    is NetworkException -> view.showNoInternet()
                    else -> view.showUnknownError()
                }
            }
        )
    }
}
