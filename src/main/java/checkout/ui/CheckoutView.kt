/*
 * Declares everything a checkout screen must be able to display or do, from user, store, address
 * and schedule details to payment choices, cards, cart totals, discounts, bonuses and error or
 * progress states. Each member is a one-way call that pushes data into the view and returns
 * nothing, so the implementer only renders and whoever holds the view decides when each call
 * happens. Defaults on the delivery and points flags let callers leave them out.
 */
package checkout.ui

import app.base.BaseView
import app.ext.ApiException
import java.util.Date
import java.util.HashMap
import ru.teldevia.data.model.Address
import ru.teldevia.data.model.Card
import ru.teldevia.data.model.Cart
import ru.teldevia.data.model.Comment
import ru.teldevia.data.model.Order
import ru.teldevia.data.model.Schedule
import ru.teldevia.data.model.Store
import ru.teldevia.data.model.User

interface CheckoutView : BaseView {
    fun showTitle(title: String?)

    fun showUser(user: User?)

    fun showOrder(order: Order, forceUpdate: Boolean)

    fun showOrderId(orderId: Long)

    fun showStore(storeId: Long, storeType: Store.StoreType)

    /**
     * When isDelivery is left out it is true, so an address shown without the flag is treated as a
     * delivery address.
     */
    fun showAddressDelivery(address: Address, isDelivery: Boolean = true)

    fun showSchedule(schedule: Schedule, scheduleDate: Date?)

    fun showPair(firstText: String, secondText: String)

    fun showToggles(isFirstEnabled: Boolean, isSecondEnabled: Boolean)

    fun showPhone(phone: String?)

    fun showComment(comment: Comment)

    fun showComments(comments: List<Comment>)

    /**
     * Takes a single selectedPayment, and its isEnoughPoints and isDelivery flags default to true
     * when a caller leaves them out.
     */
    fun showPaymentOptions(payments: List<Store.PaymentType>, selectedPayment: Store.PaymentType, isEnoughPoints: Boolean = true, isDelivery: Boolean = true)

    /**
     * Unlike showPaymentOptions, this call separates the active payment from the selected one, and
     * it has no defaults, so every caller states both flags.
     */
    fun showPaymentTypes(
        payments: List<Store.PaymentType>,
        activePayment: Store.PaymentType,
        selectedPayment: Store.PaymentType,
        isEnoughPoints: Boolean,
        isDelivery: Boolean
    )

    fun showCards(cards: List<Card>, animateCardAdding: Boolean)

    fun showPromo(promo: String?)

    fun showCounts(orderItemCount: Int, productItemCount: Int)

    fun showCart(cart: Cart, paymentType: Store.PaymentType)

    fun showCartSummary(forceUpdate: Boolean, cart: Cart?)

    fun showEmptyState(isVisible: Boolean)

    fun showLoading(isVisible: Boolean)

    fun showOrderUpdated(orderId: Long, order: Order)

    fun showStep(step: Int)

    fun showOrderPlaced(orderId: Long, order: Order?)

    fun showConfirmation()

    /**
     * cardId is nullable so that a choice with no card id can be passed, as OrderCardAdapter
     * reports for its new-card entry.
     */
    fun showCardSelected(orderId: Long, cardId: Long?)

    fun dismiss()

    fun clearInput()

    fun showField(error: String?, focusView: Int)

    fun showAddress(error: ApiException?)

    fun showSuccess()

    /**
     * Discounts arrive as a map from one Long key to a Long value, and percentDiscounts tells the
     * view how to read those values.
     */
    fun showDiscounts(error: Long, discounts: HashMap<Long, Long>, percentDiscounts: Boolean)

    fun showTimeout()

    fun showRefresh()

    fun showMessage(message: String?)

    fun showMessageRes(res: Int)

    fun showNetworkError()

    fun showBlocked()

    fun hideKeyboard()

    fun hideDialog()

    fun hideProgress()

    fun showSummary()

    fun showRetry()

    fun showEmpty()

    fun showAsapDelivery(showEmpty: Boolean)

    fun showBonuses(isVisible: Boolean, bonuses: Long?, userBonuses: Long?)
}
