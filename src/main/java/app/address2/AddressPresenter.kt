/*
 * Searches addresses for a text query and reports the results, an empty result or a failure to an
 * AddressView. Queries are pushed into a subject, and observeQuery must be called to start the
 * debounced search on them. restoreQuery searches again for the last query held in the subject.
 * Each search raises a shared counter, so only the newest request updates the view. geocode runs a
 * separate lookup and shows only the first match.
 */
package app.address2

import app.base.BasePresenter
import app.ext.NetworkException
import app.network.api.LocationApi
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit

/**
 * Поиск адресов
 */
class AddressPresenter(
    private val geoRepository: LocationApi
) : BasePresenter<AddressView>() {

    /**
     * Keeps the latest query so that restoreQuery can search for it again.
     */
    private val querySubject = BehaviorSubject.create<String>()

    private var searchRequestId = 0

    override fun onDetach() {

    }

    fun observeQuery() {
        // Searches only after 500 ms without a new query. Queries of two characters or fewer are
        // skipped, and so is a repeat of the previous query. For example, "Mos" followed by "Mosc"
        // within 500 ms searches only "Mosc".
        subscribeObservableWithError(
            querySubject
                .debounce(500, TimeUnit.MILLISECONDS)
                .filter { it.length > 2 }
                .distinctUntilChanged(),
            { query -> searchAddresses(query)  },
            { error -> Unit }
        )
    }

    fun onQueryChanged(query: String) {
        querySubject.onNext(query)
    }

    fun restoreQuery() {
        // With no query yet, first("") yields an empty string, and that empty string is searched
        // without the length filter.
        subscribeSingle(
            querySubject.first(""),
            { query -> searchAddresses(query) },
            { error -> Unit }
        )
    }

    private fun searchAddresses(query: String) {
        // For example, if request 1 answers after request 2 has started, its requestId 1 differs
        // from searchRequestId 2, so its result is dropped.
        val requestId = ++searchRequestId
        view.showLoading()
        subscribeObservableWithError(
            geoRepository.searchAddresses(query),
            { response ->
                if (requestId != searchRequestId) return@subscribeObservableWithError
                val addresses = response.data?.addresses
                if (addresses.isNullOrEmpty()) view.showEmpty()
                else view.showAddresses(addresses)
            },
            { error ->
                if (requestId != searchRequestId) return@subscribeObservableWithError
                if (error is NetworkException) {
                    view.showNetworkError()
                } else {
                    view.showError()
                }
            }
        )
    }

    fun geocode(address: String) {
        subscribeObservableWithError(
            geoRepository.searchAddresses(address, true),
            { addressesDataResponse ->
                addressesDataResponse.data?.addresses?.getOrNull(0)?.let { view.showAddress(it) }
            },
            { error ->
                if (error is NetworkException) view.showNetworkError()
                else view.showError()
            }
        )
    }

    companion object

}
