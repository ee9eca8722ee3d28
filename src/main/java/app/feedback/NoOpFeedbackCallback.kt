package app.feedback

import app.base.BasePresenter

/**
 * Presenter with no behaviour; detaching deliberately does nothing.
 */
class NoOpFeedbackCallback : BasePresenter<Any>() {
  override fun onDetach() {}
}
