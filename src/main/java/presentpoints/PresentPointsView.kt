package presentpoints

import app.base.BaseView

interface PresentPointsView : BaseView {

    fun showBonuses(bonuses: Long?)

    fun showPointsError()

    /**
     * Amount in the same units as the balance (hundredths of a point).
     */
    fun openStoreSelection(phone: String, amount: Long)
}
