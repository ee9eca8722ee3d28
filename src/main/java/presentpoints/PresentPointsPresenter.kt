package presentpoints

import app.base.BasePresenter
import ru.teldevia.data.local.db.DatabaseHelper

/**
 * Checks the points to give against the stored user's store points: welcome points are not given
 * (the request, StoreRepositoryImpl.sendPresentPoints, carries only the stores the points are
 * taken from, chosen after this screen).
 */
class PresentPointsPresenter(private val databaseHelper: DatabaseHelper) : BasePresenter<PresentPointsView>() {

    private var bonuses = 0L

    fun loadUser() {
        subscribeSingle(databaseHelper.db.userDao().getUserSingle(), { user ->
            bonuses = user.toUser().let { (it.bonuses ?: 0L) - (it.registrationBonusPoints ?: 0L) }
            view.showBonuses(bonuses)
        }, { view.showBonuses(null) })
    }

    /**
     * Points are typed as whole points; the balance is kept in hundredths, as formatPriceLong
     * shows it.
     */
    fun onConfirmClick(phone: String, points: Long?) {
        val amount = (points ?: 0L) * 100
        if (amount <= 0L || amount > bonuses) view.showPointsError()
        else view.openStoreSelection(phone, amount)
    }
}
