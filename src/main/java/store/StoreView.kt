/*
 * Callbacks that StorePresenter uses to show loading, bonuses, the store list, empty state, bonus
 * matching and the different error kinds.
 */
package store

import app.base.BaseView
import app.ext.ApiException
import ru.teldevia.data.model.Store

interface StoreView : BaseView {

    fun showBonuses(bonuses: Long?)

    fun showStores()

    fun showEmpty()

    fun showNetworkError()

    fun showAuthError(error: ApiException)

    fun showStoreList(stores: List<Store>?)

    fun showLoading()

    fun hideLoading()

    fun showError()

    fun showBonusesMatched()

    fun showBonusesMismatch()

    fun showRegistrationBonus(bonus: Long)

}
