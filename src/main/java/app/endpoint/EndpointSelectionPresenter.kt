/*
 * Presenter for a screen that switches the server endpoint: it marks which of four known endpoints
 * matches a given string, shows an endpoint string on request, and on save wipes local tables and
 * preferences, stores the new endpoint and restarts the app.
 */
package app.endpoint

import app.base.BasePresenter
import app.store.EndpointProvider
import providers.AppSchedulers
import io.reactivex.rxjava3.core.Single
import ru.teldevia.data.local.PreferencesHelper
import ru.teldevia.data.local.db.DatabaseHelper

class EndpointSelectionPresenter(
        private val preferencesHelper: PreferencesHelper,
        private val endpointProvider: EndpointProvider,
        private val databaseHelper: DatabaseHelper
) : BasePresenter<ServerSelectionView>() {

  /**
   * The four endpoints are read once at construction and kept for the presenter's lifetime.
   */
  private val defaultEndpoint = endpointProvider.getEndpoint()
  private val stagingEndpoint = endpointProvider.getPrimaryEndpoint()
  private val testEndpoint = endpointProvider.getBackupEndpoint()
  private val devEndpoint = endpointProvider.getSecondaryEndpoint()

  override fun onDetach() {}

  /**
   * The first option is set on or off on its own, then the when checks one more option; for
   * example, the staging value unchecks the first option and checks the second.
   */
  fun selectEndpoint(endpoint: String) {
    if (endpoint == defaultEndpoint) view.setFirstEndpointChecked() else view.setFirstEndpointUnchecked()
    when (endpoint) {
      stagingEndpoint -> view.setSecondEndpointChecked()
      testEndpoint -> view.setThirdEndpointChecked()
      devEndpoint -> view.setFourthEndpointChecked()
      else -> view.setOtherEndpointChecked()
    }
  }

  fun saveEndpoint(endpoint: String) {

    // Both outcomes run the same steps, so a failed table wipe still clears preferences, switches
    // the endpoint and restarts.
    subscribeSingle(Single.fromCallable {
      databaseHelper.clearAllTables()
    }.compose(AppSchedulers.applySchedulers()),
            onSuccess = {
              preferencesHelper.clear()
              endpointProvider.setEndpoint(endpoint)
              view.restartApp()
            },
            onError = {
              preferencesHelper.clear()
              endpointProvider.setEndpoint(endpoint)
              view.restartApp()
            })
  }

  fun showStagingEndpoint() {
    view.showEndpoint(stagingEndpoint)
  }

  fun  showDevEndpoint() {
    view.showEndpoint(devEndpoint)
  }

  fun showTestEndpoint() {
    view.showEndpoint(testEndpoint)
  }

  fun showDefaultEndpoint() {
    view.showEndpoint(defaultEndpoint)
  }
}
