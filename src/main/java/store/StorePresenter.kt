/*
 * Loads the user's auth data and the store list together and turns the combined result into calls
 * on StoreView. The two requests are zipped, so an error from either one goes to the error handler
 * instead of the success handler. Success first reports any registration bonus and then chooses
 * between the store screen and the empty state from the user's bonus total.
 */
package store

import app.base.BasePresenter
import app.ext.ApiException
import app.ext.NetworkException
import app.repository.UserRepository
import app.repository.StoreRepositoryImpl
import io.reactivex.rxjava3.core.Single

class StorePresenter(
    private val userRepository: UserRepository,
    private val storeRepository: StoreRepositoryImpl
) : BasePresenter<StoreView>() {

    override fun onDetach() = Unit

    fun loadData() {
        view.showLoading()
        subscribeSingle(
            Single.zip(
                userRepository.getUserAuthData(),
                storeRepository.getStoreList(),
                StoreZipper
            ),
            {
                it.first?.let { user ->
                    val regBonus = user.registrationBonusPoints?.toLong()
                    // The registration bonus is shown only when it is present and positive; it is
                    // then compared with the user's total bonuses.
                    if (regBonus != null) {
                        if (regBonus > 0L) {
                            view.showRegistrationBonus(regBonus)
                            if (regBonus == user.bonuses) view.showBonusesMatched()
                            else view.showBonusesMismatch()
                        }
                    }
                }

                val points = it.first?.bonuses ?: 0L
                // A missing user or a total of zero or less shows the empty state, and the store
                // list is not passed on.
                if (points > 0L) {
                    view.showBonuses(points)
                    view.showStoreList(it.second?.stores)
                    view.showStores()
                } else view.showEmpty()
            },
            {
                // ApiException leads to the auth error view, NetworkException to the network error
                // view, and anything else to the generic error.
                when (it) {
                    is ApiException -> view.showAuthError(it)

                    is NetworkException -> view.showNetworkError()

                    else -> view.showError()
                }
            }
        )
    }

    fun onRefreshed() {
        // loadData never calls hideLoading, so the loading state is ended only here.
        view.hideLoading()
    }
}
