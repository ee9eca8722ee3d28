/*
 * Loads stores for the write-off screen and sends points, pushing each result into WriteOffView.
 * Every request goes through subscribeSingle with a success callback and an error callback.
 * Loading is shown before each request except sendPoints and is hidden in the callbacks. With a
 * user, loadStores chains two requests: the user's auth data first, then the store list, whose
 * callbacks end the loading state.
 */
package app.writeoff

import app.base.BasePresenter
import app.ext.ApiException
import app.ext.NetworkException
import app.repository.UserRepository
import app.repository.StoreRepositoryImpl
import ru.teldevia.data.model.Store
import ru.teldevia.data.model.StoreResponse
import ru.teldevia.data.remote.responses.WebResponse

class WriteOffPresenter(
    private val storeRepository: StoreRepositoryImpl,
    private val userRepository: UserRepository,
): BasePresenter<WriteOffView>() {

    override fun onDetach() {
    }

    /**
     * Fetches stores of the SEND bonus type for the given points. If the data payload is null,
     * only loading is hidden, and the empty state and bonus list stay untouched.
     */
    fun sendBonus(points: Long) {
        view.showLoading()
        subscribeSingle(storeRepository.getAutoPointsStores(Store.StoreBonusType.SEND.type, points),
            { dataResponse ->
            val data = dataResponse.data
            data?.let {
                view.showStores(data.stores)
                view.hideEmptyState()
                view.showBonusStores()
            }
            view.hideLoading()
        }, { error ->
            view.hideLoading()
            // Server errors show their description, network errors show an offline notice, and
            // anything else shows the raw exception message.
            when (error) {
                is ApiException -> view.showErrorMessage(error.description)
                is NetworkException -> { view.showOfflineMessage() }
                else -> {
                    view.showErrorMessage(error.message)
                }
            }
        })
    }

    fun loadStores(hasUser: Boolean = false, needHint: Boolean = false) {
        view.showLoading()
        // Without a user, only the store list is fetched, and its errors map to the dedicated
        // server, network and generic error screens.
        if (!hasUser) {
            subscribeSingle(storeRepository.getStoreList(), { dataResponse ->
                view.hideLoading()
                dataResponse.data?.let {
                    view.showStores(it.stores)
                }
            }, { error ->
                view.hideLoading()
                when (error) {
                    is ApiException -> view.showServerError(error)
                    is NetworkException -> view.showNetworkError()
                    else -> {
                        view.showGenericError()
                    }
                }
            })
        } else {
            subscribeSingle(userRepository.getUserAuthData(), { dataResponse ->
                if (dataResponse.data?.user == null) view.hideLoading()
                dataResponse.data?.let { data ->
                    data.user?.let { user ->
                        view.showUser(user)

                        subscribeSingle(storeRepository.getStoreList(),
                            CallbackLoadStoreSuccess(needHint),CallbackLoadStoreError())
                    }
                }
            }, { error ->
                view.hideLoading()
                when (error) {
                    is ApiException -> view.showErrorMessage(error.description)
                    is NetworkException -> { view.showOfflineMessage() }
                    else -> {
                        view.showErrorMessage(error.message)
                    }
                }
            })
        }
    }
    /**
     * Callback for the chained store request. The hint is shown only when needHint was set and the
     * response carries data.
     */
    private inner class CallbackLoadStoreSuccess(private val showHint: Boolean) : (WebResponse<StoreResponse>) -> Unit {
        override fun invoke(dataResponse: WebResponse<StoreResponse>) {
            view.hideLoading()
            dataResponse.data?.let { data ->
                view.showStores(data.stores)
                if (showHint) { view.showWelcomeHint() }
            }
        }
    }

    private inner class CallbackLoadStoreError : (Throwable) -> Unit {
        override fun invoke(error: Throwable) {
            view.hideLoading()
            when (error) {
                is ApiException -> view.showServerError(error)
                is NetworkException -> view.showNetworkError()
                else -> {
                    view.showGenericError()
                }
            }
        }
    }

    /**
     * No loading is shown here. Success closes the view, and every error other than a network one,
     * ApiException included, ends in the generic error.
     */
    fun sendPoints(storesWithPoints: HashMap<Long, Long>, phone: String, amount: Long) {
        subscribeSingle(
            storeRepository.sendPresentPoints(storesWithPoints, phone, amount),
            { view.close() },
            { error ->
                when (error) {
                    is NetworkException -> view.showNetworkError()
                    else -> view.showGenericError()
                }
            }
        )
    }
}
