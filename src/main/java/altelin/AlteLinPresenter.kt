/*
 * Presenter for the sheet, adding nothing beyond what BasePresenter provides.
 */
package altelin

import app.base.BasePresenter
import app.base.BaseView

class AlteLinPresenter : BasePresenter<BaseView>()
