/*
 * Screen callbacks: progress, content, the bank list, and internet or unknown errors.
 */
package sbp

import app.base.BaseView
import ru.teldevia.data.model.SbpBank

interface SbpView : BaseView {

    fun showProgress()

    fun showContent()

    fun showBanks(banks: List<SbpBank>)

    fun showInternetError()

    fun showUnknownError()
}
