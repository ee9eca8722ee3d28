/*
 * A presenter over BaseView whose onDetach does nothing.
 */
package app.feedback

import app.base.BasePresenter
import app.base.BaseView

class NoOpFeedbackCallback : BasePresenter<BaseView>() {
  override fun onDetach() {}
}
