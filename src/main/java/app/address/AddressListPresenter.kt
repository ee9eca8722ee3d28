/*
 * Loads a user's addresses page by page from AccountApi and pushes results and errors to an
 * AddressListView. refresh starts at offset 0, which replaces the list and sets totalCount.
 * attachPagination hooks scroll-triggered loads at later offsets, which append. The loading flag
 * and totalCount are shared with the pagination listener to stop duplicate or excess requests, and
 * deleteAddress keeps totalCount in step with removals.
 */
package app.address

import androidx.recyclerview.widget.RecyclerView
import app.base.BasePresenter
import app.ext.ApiException
import app.ext.NetworkException
import app.network.api.AccountApi
import app.pagination.PaginationController
import app.pagination.PaginationController.PaginationListener
import io.reactivex.rxjava3.disposables.Disposable
import providers.AppSchedulers
import providers.LoadingAdapter

class AddressListPresenter(private val userRepository: AccountApi) :
    BasePresenter<AddressListView>() {

    /**
     * Only one controller is live, because attachPagination releases any previous one before
     * creating another.
     */
    private var scrollPagination: PaginationController? = null
    /**
     * Holds the in-flight page request so a new load or onDetach can cancel it.
     */
    private var pendingRequest: Disposable? = null
    private var loading = false
    /**
     * Int.MAX_VALUE keeps hasLoadedAllItems false until the first page reports the server total.
     */
    private var totalCount = Int.MAX_VALUE

    fun refresh(addressId: Long) {

        view?.showLoading()
        loadPage(addressId, 0)
    }

    fun attachPagination(addressId: Long, recyclerView: RecyclerView) {
        scrollPagination?.release()
        scrollPagination = PaginationController.attach(recyclerView, object : PaginationListener {
            override fun onLoadMore() {
                val page = (recyclerView.adapter?.itemCount ?: 0) - 1
                loadPage(addressId, page)
            }

            // Stays true from the start of loadPage until its success or error handler runs, so
            // scrolling during a request asks for nothing more.
            override fun isLoading() = loading

            override fun hasLoadedAllItems(): Boolean {
                val itemCount =
                    recyclerView.adapter?.let { it.itemCount } ?: 0
                // Once the adapter holds as many items as the server total, paging stops. For
                // example, 37 items against a total of 37 requests nothing further.
                return itemCount >= totalCount
            }
        })
            .setThreshold(15)
            .setEnabled(true)
            .setLoadingAdapter(LoadingAdapter())
            .build()
    }

    private fun loadPage(addressId: Long, scrollPosition: Int) {
        loading = true

        view?.showDeleting(addressId)

        // A new load cancels the earlier one, so a refresh during paging wins. The cancelled
        // request's handlers never run, and the new request resets loading when it ends.
        pendingRequest?.dispose()
        pendingRequest = userRepository.getAddressesFromServer(addressId, offset = scrollPosition)
            .subscribeOn(AppSchedulers.io())
            .observeOn(AppSchedulers.ui())
            .subscribe(
                { addresses ->
                    if (scrollPosition == 0) {
                        // A missing total becomes 0, which makes hasLoadedAllItems true and stops
                        // paging.
                        totalCount = addresses.data?.total ?: 0
                        // An empty or missing first page switches to the empty state instead of
                        // filling the list.
                        if (addresses.data?.items.isNullOrEmpty()) view?.showEmpty()
                        else {
                            view?.setAddresses(addresses.data?.items ?: listOf())
                            view?.hideLoading()
                        }
                    } else {
                        // Later pages append only when they bring items. An empty page still hides
                        // the loading indicator.
                        if (!addresses.data?.items.isNullOrEmpty()) addresses.data?.items?.let { view?.appendAddresses(it) }
                        view?.hideLoading()
                    }
                    loading = false
                },
                { error ->
                    if (scrollPosition == 0)
                    // A failed first page goes to the screen-level error states. A failed later
                    // page goes to showError or showPagingError instead.
                    when (error) {
                        is ApiException -> {
                            view?.setStateError(error.description)
                        }
                        is NetworkException -> {
                            view?.showNetworkError()
                        }
                        else -> {
                            view?.setStateError()
                        }
                    } else when (error) {
                        is ApiException -> {
                            view?.showError(error.description)
                        }
                        is NetworkException -> {
                            view?.showPagingError()
                        }
                        else -> {
                            view?.showError()
                        }
                    }
                    // Reset on failure too, so a later scroll can request the same offset again.
                    loading = false
                }
            )

    }

    fun deleteAddress(position: Int, addressId: Long) {
        // On success totalCount drops by one, keeping the hasLoadedAllItems comparison in step with the
        // shrinking list.
        subscribeCompletable(
            completable = userRepository.deleteAddress(addressId),
            onNext = {
                totalCount = totalCount - 1
                view?.removeAddressAt(position)
            },
            onError = { error ->
                when (error) {
                    is ApiException -> {
                        view?.showDeleteError(error.description)
                    }
                    is NetworkException -> {
                        view?.showNetworkError()
                    }
                    else -> {
                        // Errors of other types fall back to their message, which may be null.
                        view?.showDeleteError(error.message)
                    }
                }
            }
        )
    }

    /**
     * Releases the scroll hooks and cancels any pending page, so no result reaches a detached
     * view.
     */
    override fun onDetach() {
        scrollPagination?.release()
        pendingRequest?.dispose()
    }
}
