/*
 * Screen contract that the presenter drives: a loading indicator, an empty state, three kinds of
 * error display and the page list.
 */
package app.informationpage

import app.base.BaseView
import app.ext.ApiException
import ru.teldevia.data.model.InformationPageShort

interface InformationPagesView : BaseView {
    fun hideLoading()

    fun showLoading()

    fun showNoInternet()

    fun showUnknownError()

    fun showError(error: ApiException)

    fun showEmptyState()

    fun showPages(pages: List<InformationPageShort>)
}
