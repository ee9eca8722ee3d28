/*
 * Callbacks the endpoint presenter drives: show an endpoint, restart, and set each option's
 * checked state.
 */
package app.endpoint

import app.base.BaseView

interface ServerSelectionView : BaseView {

  fun showEndpoint(endpoint: String)

  fun restartApp()

  fun setFirstEndpointChecked()

  fun setFirstEndpointUnchecked()

  fun setSecondEndpointChecked()

  fun setThirdEndpointChecked()

  fun setFourthEndpointChecked()

  fun setOtherEndpointChecked()
}
