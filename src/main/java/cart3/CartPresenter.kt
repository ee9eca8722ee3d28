/*
 * Drives the cart screen: it asks the order, favorites and user services for data and forwards
 * each result or failure to CartView. Every request goes through subscribeSingle, so detaching the
 * view cancels it. Failures are sorted into ApiException, NetworkException or anything else, each
 * with its own view method. Opening a file either shows one already on disk or downloads it and
 * hands the response body to the view, and writeBodyToFile saves such a body and shows the file
 * only when the write succeeds. Only the cards request keeps its own handle, so a new load or
 * cancelRequests can drop it early.
 */
package cart3

import app.network.api.FavoritesApi
import app.network.api.OrderApi
import app.base.BasePresenter
import app.ext.ApiException
import app.ext.NetworkException
import com.paginate.Paginate
import io.reactivex.rxjava3.disposables.Disposable
import okhttp3.ResponseBody
import app.repository.UserRepository
import app.repository.EcommerceTracker
import ru.teldevia.data.model.Order
import app.store.FileDownloader
import java.io.File
import timber.log.Timber

class CartPresenter constructor(
    private val orderRepository: OrderApi,
    private val favoriteRepository: FavoritesApi,
    private val fileProvider: FileDownloader,
    private val userRepository: UserRepository,
    private val analyticsRepository: EcommerceTracker
) : BasePresenter<CartView>() {

    /**
     * Handle of the latest loadCards request only; other requests are not tracked here.
     */
    private var ordersSubscription: Disposable? = null

    private var uploadJob: Paginate? = null

    override fun onDetach() {}

    fun toggleFavorite(position: Int, id: Long, isFavorite: Boolean) {
        // True adds the favorite and false removes it.
        val request = if (isFavorite) favoriteRepository.addFavorite(id) else favoriteRepository.removeFavorite(id)

        // On success only the row position goes back to the view.
        subscribeSingle(request, { view.showFavoriteChanged(position) }, {
            when (it) {
                is ApiException -> view.showApiError(it)
                is NetworkException -> view.showOfflineError()
                else -> view.showGenericError()
            }
        })
    }

    private fun downloadFile(url: String, file: File) {
        // Upload progress is hidden on both the success and the failure path below.
        view.showUploadProgress()

        subscribeSingle(fileProvider.fetchFile(url), {
            // The downloaded body is handed to the view together with the target file; nothing is
            // written to disk here.
            view.onFileUploaded(it, file)
            view.hideUploadProgress()
        }, {
            Timber.e(it)
            // The message may be null, and showMessage accepts null.
            view.showMessage(it.message)
            view.hideUploadProgress()
        })
    }

    fun openFile(file: File, url: String) {
        // An existing file is shown without any network call.
        if (file.exists())
            view.showFile(file)
        else
            downloadFile(url, file)
    }

    fun cancelRequests() {
        // The safe call skips a null handle, and disposing an already disposed one does nothing.
        ordersSubscription?.dispose()
        uploadJob?.unbind()
    }

    fun loadCards() {
        // Any earlier cards request is dropped first, so only the latest response reaches
        // showCards.
        ordersSubscription?.dispose()
        ordersSubscription = subscribeSingle(userRepository.getCards(0), {
            val page = it.data?.items
            // A missing data block gives a null page and a total of 0.
            val total = it.data?.total ?: 0

            view.showCards(page, total)
        }, {
            when (it) {
                is ApiException -> view.showApiError(it)
                is NetworkException -> view.showOfflineError()
                else -> view.showGenericError()
            }
        })
    }

    fun loadOrder(id: Long, isRepeat: Boolean = false) {
        view.showProgress()

        subscribeSingle(orderRepository.getOrderDetails(id), {
            // A response without an order goes to showOrderNotFound instead of showOrder.
            val order = it.data?.order

            if (order != null) {
                view.showOrder(order, isRepeat)
                view.hideProgress()
            } else {
                view.showOrderNotFound()
            }
        }, {
            // Order loading reports failures through its own order-specific view methods rather
            // than the general error ones.
            when (it) {
                is ApiException -> view.showOrderApiError(it)
                is NetworkException -> view.showOrderOfflineError()
                else -> view.showOrderFailure()
            }
        })
    }

    fun addToCart(order: Order) {
        // The purchase is recorded only after the server accepts the repeat, using the order's
        // payment type, type and delivery time.
        subscribeSingle(orderRepository.repeatOrder(order.id), {
            analyticsRepository.purchase(order.paymentType, order.type, order.whenDelivery)
            view.showCartUpdated()
        }, {
            when (it) {
                is ApiException -> view.showApiError(it)
                is NetworkException -> view.showOfflineError()
                else -> view.showGenericError()
            }
        })
    }

    fun writeBodyToFile(body: ResponseBody, file: File) {
        // A false result from the write leaves the view unchanged.
        if (fileProvider.writeBodyToFile(body, file)) {
            view.showFile(file)
        }
    }

    companion object
}
