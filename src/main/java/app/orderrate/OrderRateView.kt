/*
 * Lists the calls a rating presenter uses to drive the order-rating screen: loading or content,
 * order and tag display, emoji and button state, and success or failure outcomes.
 */
package app.orderrate

import app.base.BaseView
import ru.teldevia.data.model.Order
import ru.teldevia.data.model.RatingTag

interface OrderRateView : BaseView {

    fun showTitle(title: String?)

    fun showOrder(order: Order)

    /**
     * The null default lets callers show the generic internet error.
     */
    fun showError(message: String? = null)

    fun showRetryDialog()

    fun showRateSuccess(success: Boolean, name: String)

    fun showNoInternetMessage()

    fun showContent()

    fun showLoading()

    fun showRatingTags(items : List<RatingTag>)

    fun updateEmojiSelection(rating: Int)

    fun setRateButtonLoading(isLoading: Boolean)
}
