package app.informationpage

import app.base.BaseView
import app.ext.ApiException
import ru.teldevia.data.model.InformationPageShort

/**
 * Restates the BaseView states for this screen; showPages is the only addition.
 */
interface InformationPagesView : BaseView {
    override fun hideLoading()

    override fun showLoading()

    override fun showNoInternet()

    override fun showUnknownError()

    override fun showError(error: ApiException)

    override fun showEmptyState()

    fun showPages(pages: List<InformationPageShort>)
}
