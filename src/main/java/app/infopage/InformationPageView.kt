/*
 * Screen contract for an information page: one success callback, a not-found state and three error
 * states.
 */
package app.infopage

import app.base.BaseView
import app.ext.ApiException
import ru.teldevia.data.model.InformationPage

interface InformationPageView : BaseView {

    fun showInformationPage(page: InformationPage)

    fun showNoInternet()

    fun showGenericError()

    fun showApiError(exception: ApiException)

    fun showNotFound()
}
