/*
 * Runs the order-rating screen and pushes every result to viewState. init loads the user and then
 * that user's order details, and it loads the rating tags separately. The chosen score lives in
 * selectedRating, which setSelectedRating changes. orderId is filled only after the order details
 * load successfully, and submitRating does nothing until then. After a successful rating, the
 * presenter fetches the user again to get a display name and uses stored preferences to decide
 * whether to offer app rating.
 */
package app.orderrate

import app.base.BasePresenter
import app.ext.ApiException
import app.ext.NetworkException
import app.network.api.OrderApi
import app.network.api.AccountApi
import ru.teldevia.data.local.PreferencesHelper
import ru.teldevia.data.model.RatingTag

class RatingPresenter(
    private val orderRepository: OrderApi,
    private val userRepository: AccountApi,
    private val preferencesHelper: PreferencesHelper
) : BasePresenter<OrderRateView>() {

    /**
     * Starts at 0 and is sent unchanged by submitRating, so a submission made without choosing a
     * score sends 0.
     */
    private var selectedRating = 0
    /**
     * Set only from successfully loaded order details; while it is null, submitRating silently
     * does nothing.
     */
    private var orderId: Long? = null

    private fun loadRatingTags() {
        // A response with no data or no items shows an empty tag list instead of an error; a
        // network failure shows both the generic error and the offline message.
        singleObserver(orderRepository.getRatingTags(),
            onSuccess = {
                viewState.showRatingTags(it.data?.items ?: emptyList<RatingTag>())
            },
            onError = {
                when(it) {
                    is ApiException -> viewState.showError(it.description)
                    is NetworkException -> {
                        viewState.showError()
                        viewState.showNoInternetMessage()
                    }
                    else -> viewState.showError()
                }
            }
        )
    }

    private fun createOrder(id: Long) {
        viewState.showLoading()
        // The order is requested only after the user loads, so a failed user request skips the
        // order load entirely and leaves orderId null.
        singleObserver(userRepository.getUser(),
            onSuccess = { user ->

                // show user name in rating view
                viewState.showTitle(user.name)

                // load order
                singleObserver(orderRepository.getOrderDetails(id),
                    onSuccess = {
                        if (it.data?.order != null) {
                            val orderData = it.data.order
                            // Stored before the content is shown so that a later submitRating
                            // rates this order; any failure of this request, or a response without
                            // an order, shows only the generic error with no description.
                            orderId = orderData!!.id
                            viewState.showContent()
                            viewState.showOrder(orderData)
                        } else {
                            viewState.showError()
                        }
                    },
                    onError = {
                        viewState.showError()
                    }
                )
            },
            onError = {
                when(it) {
                    is ApiException -> viewState.showError(it.description)
                    is NetworkException -> {
                        viewState.showError()
                        viewState.showNoInternetMessage()
                    }
                    else -> viewState.showError()
                }
            }
        )
    }

    /**
     * submitRating reads this flag, and while it stays true, later submissions pass false for
     * showRateApp.
     */
    fun markAppRateShown() {
        preferencesHelper.isAppRateShown = true
    }

    /**
     * Both loads start without waiting for each other, so the tags and the order can arrive in
     * either order; the emoji state is pushed at once with the current score, which is 0 on a
     * fresh presenter.
     */
    fun init(id: Long) {
        createOrder(id)
        loadRatingTags()

        viewState.updateEmojiSelection(selectedRating)
    }

    fun submitRating(
        selectedTags: List<RatingTag>?,
        comment: String
    ) {
        // If the order has not loaded yet, the call does nothing and no loading state is shown.
        orderId?.let { id ->
            viewState.setRateButtonLoading(true)
            // A failed user request after a successful rating still reports success, with an empty
            // name; only a failed rateOrder shows the retry dialog. For example, lastOrderRate 5
            // with isAppRateShown false gives showRateApp true, and any other stored rate gives
            // false.
            singleObserver(orderRepository.rateOrder(id, selectedRating, selectedTags, comment),
                onSuccess = {

                    singleObserver(userRepository.getUser(),
                        onSuccess = { user ->
                            viewState.setRateButtonLoading(false)

                            // rate app if user gave highest rate and app rate is not shown
                            val showRateApp = preferencesHelper.lastOrderRate == 5 && !preferencesHelper.isAppRateShown
                            viewState.showRateSuccess(showRateApp, user.name ?: user.phone ?: "")
                        },
                        onError = {

                            // rate app if user gave highest rate and app rate is not shown
                            viewState.setRateButtonLoading(false)
                            val showRateApp = preferencesHelper.lastOrderRate == 5 && preferencesHelper.isAppRateShown.not()
                            viewState.showRateSuccess(showRateApp, "")
                        }
                    )
                },
                onError = {
                    // error on submit rating
                    // show retry dialog
                    viewState.setRateButtonLoading(false)
                    viewState.showRetryDialog()
                }
            )
        }
    }

    fun setSelectedRating(rating: Int) {
        // Choosing the current score again does not send a second emoji update to the view.
        if (rating != selectedRating) {
            selectedRating = rating
            viewState.updateEmojiSelection(selectedRating)
        }
    }
}
