/*
 * Drives a checkout screen. loadCart fetches the user, rebuilds the bonus-store map, loads the
 * cart, picks default payment types and a delivery slot from the store schedule, then fills the
 * view. Payment, delivery and time choices live in presenter fields. calculateCart sends them to
 * the server to recalculate the cart. placeOrder checks login, checks the address through
 * geoRepository, then updates the cart and creates an order from those fields. The new order is
 * routed by payment type to card selection, a confirmDelivery call or the order screen. Two
 * Paginate listeners share loadComments to page cards into the view, each with its own loading and
 * last-page flags.
 */
package checkout.ui

import android.annotation.SuppressLint
import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.paginate.Paginate
import app.base.BasePresenter
import app.ext.ApiException
import app.ext.NetworkException
import app.network.api.AccountApi
import app.network.api.CartApi
import app.network.api.LocationApi
import app.network.api.OrderApi
import app.repository.StoreRepositoryImpl
import providers.LoadingAdapter
import providers.StoreSchedule
import ru.teldevia.data.local.PreferencesHelper
import ru.teldevia.data.model.Address
import ru.teldevia.data.model.Card
import ru.teldevia.data.model.Cart
import ru.teldevia.data.model.Comment
import ru.teldevia.data.model.Order
import ru.teldevia.data.model.Schedule
import ru.teldevia.data.model.Store
import ru.teldevia.data.model.User
import ru.teldevia.data.remote.requests.CalculateCartRequest
import ru.teldevia.data.remote.requests.OrderRequest
import io.reactivex.rxjava3.disposables.Disposable
import java.util.Calendar
import java.util.Date

class CheckoutPresenter(private val cartRepository: CartApi,
                        private val userRepository: AccountApi,
                        private val orderRepository: OrderApi,
                        private val geoRepository: LocationApi,
                        private val storeRepository: StoreRepositoryImpl,
                        private val preferencesHelper: PreferencesHelper) : BasePresenter<CheckoutView>() {

    /**
     * Kept in a field so the callbacks built in attachBottomScroll stay referenced by the
     * presenter for as long as the list is paginated.
     */
    private var bottomScrollListener: Paginate.Callbacks? = null
    /**
     * Read by Paginate through isLoading and set by loadComments only when it is called with
     * bottom = true.
     */
    private var bottomIsLoading = false
    /**
     * Becomes true once the received items reach the server total, or on an empty page; Paginate
     * then stops asking for more.
     */
    private var bottomIsLastPage = false
    /**
     * Disposed at the start of each submitCheckout, so an earlier address search cannot call
     * submitOrder after a newer submit has begun.
     */
    private var addressDisposable: Disposable? = null
    /**
     * When true, onCheckoutClicked skips the discount dialog for the GINZA_SHOP store type and
     * goes through the normal checks.
     */
    private var isCartLocked: Boolean = false
    /**
     * Disposed before each calculateCart request, so only the latest response replaces cart and
     * payment state.
     */
    private var cartDisposable: Disposable? = null
    /**
     * Set by loadCart and calculateCart. Most public actions are wrapped in cart?.let and do
     * nothing while it is null.
     */
    private var cart: Cart? = null
    /**
     * Taken from the cart's address, or else the user's, on load. It is replaced by the server's
     * copy after changeAddress or refreshAddress succeeds.
     */
    private var address: Address? = null
    /**
     * Sent to the server only while isAsap is false; calculateCart and submitOrder send null
     * otherwise.
     */
    private var deliveryDate: Date? = null
    /**
     * Set when createOrder succeeds; its cost is read by reportOrderCost and cancelOrder, with 0
     * used while it is null.
     */
    private var order: Order? = null
    private var user: User? = null
    /**
     * A card id of 0 from the select methods is stored as null, so 0 and null reach
     * showCardSelected the same way.
     */
    private var cardId: Long? = null
    /**
     * Sent in OrderRequest only for the GINZA_SHOP type. When it is false for that type,
     * storeBonuses is sent too and checkout opens the discount view.
     */
    private var needsChange = false
    /**
     * Mirror of the bottom pagination state for the top list, driven by loadComments with bottom =
     * false.
     */
    private var topScrollListener: Paginate.Callbacks? = null
    private var topIsLoading = false
    private var topIsLastPage = false

    /**
     * Chooses "delivery" or "pickup" in calculateCart and drives the minimum-order checks;
     * submitOrder uses its own parameter instead.
     */
    private var isDelivery: Boolean = true
    /**
     * Starts as CASH. loadCart replaces it with the store's first payment type, and both load
     * paths force BONUSES for the GINZA_SHOP type.
     */
    private var paymentType: Store.PaymentType = Store.PaymentType.CASH
    /**
     * Starts at 1 and is sent in both cart requests and shown through showStore.
     */
    private var selectedId: Long = 1L
    /**
     * Sent as a second payment code only when paymentType is BONUSES; onPaymentTypeChanged resets
     * it to CASH each time.
     */
    private var deliveryPaymentType: Store.PaymentType = Store.PaymentType.CASH
    /**
     * While true, deliveryDate is sent as null. setDeliveryDate and updateDeliveryTime with a date
     * clear it; useAsapDelivery and the open-now schedule case set it.
     */
    private var isAsap: Boolean = true

    /**
     * Keyed by store id. loadCart refills it with 0 for every auto-points store, and
     * setStoreBonuses swaps in a whole new map; the lint suppression covers the Long-keyed
     * HashMap.
     */
    @SuppressLint("UseSparseArrays")
    private var storeBonuses = HashMap<Long, Long>()
    /**
     * Refreshed on every cart load or recalculation; submitOrder reads it to decide whether
     * needsChange and storeBonuses go into the request.
     */
    private var storeType: Store.StoreType = Store.StoreType.RESTAURANT

    /**
     * Picks ASAP or the nearest delivery time from the schedule. Today's intervals come first:
     * being inside one means ASAP, and being before one or in a gap means the next start is
     * scheduled. If today yields nothing, later days are scanned, then earlier ones.
     */
    private fun updateScheduleStatus(context: Context, schedule: Schedule) {
        val calendar = Calendar.getInstance()
        val currentDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
        // Calendar.DAY_OF_WEEK runs 1 (Sunday) to 7, so the lookup index is one lower; on a
        // Tuesday, DAY_OF_WEEK is 3 and index 2 is read.
        val todaySchedule = StoreSchedule.getDayFromSchedule(currentDayOfWeek - 1, schedule)
        val intervals = todaySchedule?.intervals ?: arrayListOf()

        val hasAvailableSlot = if (intervals.isNotEmpty()) {
            var foundSlot = false
            for (i in intervals.indices) {
                val interval = intervals[i]
                // The first interval containing the current time ends the scan with ASAP delivery.
                val isOpenNow = StoreSchedule.isOpenNow(interval?.start, interval?.end)
                if (isOpenNow) {
                    isAsap = true
                    view.showAsapDelivery(cart?.store?.open ?: true)
                    foundSlot = true
                    break
                } else {
                    // Middle intervals check the gap between their end and the next start. For the
                    // last of several intervals neither branch runs, so being past it leaves
                    // foundSlot false.
                    if (i != 0 && i != intervals.size - 1) {
                        val nextInterval = intervals[i + 1]
                        if (StoreSchedule.isOpenNow(interval?.end, nextInterval?.start)) {
                            setDeliveryDate(
                                context,
                                StoreSchedule.getNearestDeliveryDate(currentDayOfWeek, nextInterval?.start)
                            )
                            foundSlot = true
                            view.showLoading(cart?.store?.open ?: true)
                        }
                    } else {
                        if (i == 0) {
                            // For the first interval, time between the store's startTime and that
                            // interval's start still counts as ASAP.
                            if (StoreSchedule.isOpenNow(cart?.store?.startTime ?: "", interval?.start)) {
                                isAsap = true
                                view.showAsapDelivery(cart?.store?.open ?: true)
                                foundSlot = true
                                break
                            } else if (StoreSchedule.isBeforeTime(interval?.start)) {
                                setDeliveryDate(context, StoreSchedule.getNearestDeliveryDate(currentDayOfWeek, interval?.start))
                                foundSlot = true
                                view.showLoading(cart?.store?.open ?: true)
                            } else if (intervals.size > 1 && StoreSchedule.isOpenNow(interval?.end, intervals[1]?.start)) {
                                setDeliveryDate(context, StoreSchedule.getNearestDeliveryDate(currentDayOfWeek, intervals[1]?.start))
                                foundSlot = true
                                view.showLoading(cart?.store?.open ?: true)
                            }
                        }
                    }
                }
            }

            foundSlot
        } else {
            false
        }

        // Scans forward from index currentDayOfWeek, the one after today, through 7. The first day
        // with intervals is booked at its first interval start, and i + 1 is passed as the
        // Calendar day number. On a Tuesday, i runs 3 to 7.
        if (!hasAvailableSlot) {
            var pickedNextDay = false
            for (i in currentDayOfWeek until 8) {
                val nextSchedule = StoreSchedule.getDayFromSchedule(i, schedule)?.intervals
                if (nextSchedule != null && nextSchedule.isNotEmpty()) {
                    val interval = nextSchedule[0]
                    setDeliveryDate(context, StoreSchedule.getDateForDayTime(i + 1, interval?.start))
                    pickedNextDay = true
                    view.showLoading(cart?.store?.open ?: true)
                    break
                }
            }

            // Wraps around to earlier indices when no later day had intervals, passing an extra
            // true flag; on a Tuesday the range 1 until 2 checks only index 1.
            if (!pickedNextDay) {
                for (i in 1 until (currentDayOfWeek - 1)) {
                    val nextSchedule = StoreSchedule.getDayFromSchedule(i, schedule)?.intervals ?: arrayListOf()
                    if (nextSchedule.isNotEmpty()) {
                        val interval = nextSchedule[0]
                        setDeliveryDate(context, StoreSchedule.getDateForDayTime(i + 1, interval?.start, true))
                        view.showLoading(cart?.store?.open ?: true)
                        break
                    }
                }
            }
        }
    }

    /**
     * Saves the current address for the user and, on success, adopts the address the server
     * returns. Errors follow the presenter's usual mapping: ApiException shows its description,
     * NetworkException hides progress, and anything else hides the keyboard.
     */
    private fun refreshAddress() {
        address?.let {
            userRepository.saveAddressForUser(it, user).subscribeWithError({ response ->
                response.data?.address?.let { address ->
                    this@CheckoutPresenter.address = address
                    view.showAddressDelivery(address)
                }
            }, { error ->
                when (error) {
                    is ApiException -> {
                        view.showPromo(error.description)
                    }

                    is NetworkException -> {
                        view.hideProgress()
                    }

                    else -> {
                        view.hideKeyboard()
                    }
                }
            })
        }
    }

    /**
     * Puts the summary into its busy state and requires both an address and a city title on the
     * user, undoing the busy state otherwise. It then searches geoRepository by the address text.
     * At least one match continues to submitOrder; no match shows preferencesHelper.userCityPhone.
     */
    private fun submitCheckout(isDelivery: Boolean,
                               phone: String,
                               name: String,
                               surname: String,
                               comment: String,
                               entrance: String,
                               floor: String,
                               flat: String,
                               emailPayment: String,
                               emailDeliveryPayment: String,
                               byReference: Boolean) {
        addressDisposable?.dispose()
        cart?.let { cart ->
            view.showCartSummary(true, cart)
            val address = address
            val currentCityTitle = user?.city?.title
            if (address == null || currentCityTitle == null) {
                view.showCartSummary(false, this@CheckoutPresenter.cart)
                return
            }
            addressDisposable = subscribeObservableWithError(geoRepository.searchAddresses(address.address),
                { addressesDataResponse ->
                    if (addressesDataResponse.data?.addresses?.isNotEmpty() == true) {
                        submitOrder(
                            isDelivery,
                            phone,
                            name,
                            surname,
                            comment,
                            entrance,
                            floor,
                            flat,
                            emailPayment,
                            emailDeliveryPayment,
                            byReference
                        )
                    } else {
                        view.showCartSummary(false, this@CheckoutPresenter.cart)
                        view.showMessage(preferencesHelper.userCityPhone)
                    }
                }, { t ->
                    view.showCartSummary(false, this@CheckoutPresenter.cart)
                    when (t) {
                        is ApiException -> {
                            view.showPromo(t.description)
                        }

                        is NetworkException -> {
                            view.dismiss()
                        }

                        else -> {
                            view.hideKeyboard()
                        }
                    }
                })
        }
    }

    /**
     * Reads the cost from the stored order field, not from the argument, and uses 0 while no order
     * is stored.
     */
    private fun reportOrderCost(order: Order) {
        val orderAmount = this.order?.cost ?: 0L
        view.showOrderUpdated(orderAmount, order)
    }


    /**
     * Writes the entered entrance, floor and flat into the cart's address; this is skipped when
     * the cart has none. It then builds the order request from presenter fields. The email goes in
     * as emailPayment if not blank, else emailDeliveryPayment if not blank, else null; with the
     * first blank and the second filled, the second is used.
     */
    private fun submitOrder(isDelivery: Boolean,
                            phone: String,
                            name: String,
                            surname: String,
                            comment: String,
                            entrance: String,
                            floor: String,
                            flat: String,
                            emailPayment: String,
                            emailDeliveryPayment: String,
                            byReference: Boolean) {
        cart?.let { cart ->
            cart.address?.entrance = entrance
            cart.address?.floor = floor
            cart.address?.apartment = flat

            val request = OrderRequest(
                if (isDelivery) "delivery" else "pickup",
                Store.getPaymentCode(paymentType), if (paymentType == Store.PaymentType.BONUSES) Store.getPaymentCode(deliveryPaymentType) else null,
                if (isAsap) null else deliveryDate, selectedId, phone, name, surname, comment,
                if (storeType == Store.StoreType.GINZA_SHOP) needsChange else null,
                if (storeType == Store.StoreType.GINZA_SHOP && !needsChange) storeBonuses else null,
                if (!emailPayment.isBlank()) emailPayment else if (!emailDeliveryPayment.isBlank()) emailDeliveryPayment else null,
                byReference
            )
            // createOrder is subscribed only after updateCart emits, so the server sees the new
            // address details first. A failure in either call reaches the same error handler.
            cartRepository.updateCart(cart).flatMap {
                orderRepository.createOrder(request)
            }
                .subscribeWithError({ order ->
                    this@CheckoutPresenter.order = order
                    view.showCartSummary(false, this@CheckoutPresenter.cart)

                    // Online card or SBP for either payment field leads to card selection with the
                    // new order id and cardId. GOOGLE_PAY goes to cancelOrder. Any other type
                    // opens the order directly.
                    if (paymentType == Store.PaymentType.CARD_ONLINE ||
                        paymentType == Store.PaymentType.SBP ||
                        deliveryPaymentType == Store.PaymentType.CARD_ONLINE ||
                        deliveryPaymentType == Store.PaymentType.SBP
                    ) {
                        view.showCardSelected(order.id, cardId)
                    } else if (paymentType == Store.PaymentType.GOOGLE_PAY || deliveryPaymentType == Store.PaymentType.GOOGLE_PAY) {
                        cancelOrder(order)
                    } else if (paymentType == Store.PaymentType.SBP || deliveryPaymentType == Store.PaymentType.SBP) {
                        reportOrderCost(order)
                    } else {
                        view.showOrder(order, true)
                    }

                }, { throwable ->
                    val cart = this@CheckoutPresenter.cart
                    view.showCartSummary(false, cart)
                    when (throwable) {
                        is ApiException -> {
                            val headers = throwable.headers
                            // Headers are checked in a fixed order, and the first key present
                            // supplies the message. With both delivery_at and promo_code present,
                            // the delivery_at value is shown; with none, the exception description
                            // is used.
                            val text = if (headers?.containsKey("payment_type") == true) {
                                headers["payment_type"]
                            } else if (headers?.containsKey("delivery_payment_type") == true) {
                                headers["delivery_payment_type"]
                            } else if (headers?.containsKey("delivery_at") == true) {
                                headers["delivery_at"]
                            } else if (headers?.containsKey("promo_code") == true) {
                                headers["promo_code"]
                            } else {
                                throwable.description
                            }
                            view.showPromo(text)
                        }

                        is NetworkException -> {
                            view.dismiss()
                        }

                        else -> {
                            view.hideKeyboard()
                        }
                    }
                })
        }
    }

    /**
     * Shows the busy summary, then calls confirmDelivery for the order. Success reports the stored
     * order's cost, or 0. Failure shows the API description or the throwable message and clears
     * the busy state.
     */
    private fun cancelOrder(order: Order) {
        view.showCartSummary(true, cart)
        orderRepository.confirmDelivery(order.id)
            .subscribeWithError({
                val amount = this@CheckoutPresenter.order?.cost ?: 0L
                view.showOrderPlaced(amount, order)
            }, { throwable ->
                if (throwable is ApiException) {
                    view.showPromo(throwable.description)
                } else {
                    view.showPromo(throwable.message)
                }
                view.showCartSummary(false, cart)
            })
    }


    /**
     * Compares each field with the current address and assigns only the ones that differ. The save
     * runs once, and only if something changed. With no address, a non-null argument still counts
     * as a change, but refreshAddress then does nothing.
     */
    fun updateAddressDetails(entrance: String?, floor: String?, apartment: String?) {
        var addressUpdated = false
        if (address?.entrance != entrance) {
            address?.entrance = entrance
            addressUpdated = true
        }

        if (address?.floor != floor) {
            address?.floor = floor
            addressUpdated = true
        }

        if (address?.apartment != apartment) {
            address?.apartment = apartment
            addressUpdated = true
        }

        if (addressUpdated)
            refreshAddress()
    }

    /**
     * Resets the delivery payment to CASH and re-shows the options. The bonus flag is true when
     * the store's bonuses plus the user's registration points cover productCost: 300 + 200 against
     * 450 gives 500 ≥ 450, so it is true.
     */
    fun onPaymentTypeChanged(paymentType: Store.PaymentType) {
        this.paymentType = paymentType
        deliveryPaymentType = Store.PaymentType.CASH

        cart?.let { cart ->
            cart.store?.let { store ->
                val bonuses = user?.registrationBonusPoints ?: 0L
                val checkPhoneBonus = store.bonuses + bonuses >= cart.productCost

                view.showPaymentOptions(store.paymentTypes, paymentType, checkPhoneBonus)
            }
            view.showCart(cart, paymentType)
        }
    }

    fun onDeliveryPaymentTypeChanged(deliveryPaymentType: Store.PaymentType) {
        this.deliveryPaymentType = deliveryPaymentType

        cart?.let { cart ->
            cart.store?.let { store ->
                val paymentTypes = store.paymentTypes.toMutableList()
                paymentTypes.remove(Store.PaymentType.BONUSES)
                val storeByType = store.type == Store.StoreType.GINZA_SHOP.type
                view.showPaymentTypes(paymentTypes, deliveryPaymentType, paymentType, cart.deliveryCost == 0L, storeByType)
            }
        }
    }

    fun onSelectedIdChanged(selectedId: Long) {
        this.selectedId = selectedId

        view.showStore(this.selectedId, Store.StoreType.getByType(cart?.store?.type))
    }

    fun setCartLocked(isCartLocked: Boolean) {
        this.isCartLocked = isCartLocked
    }

    fun setStoreBonuses(storeBonuses: HashMap<Long, Long>) {
        this.storeBonuses = storeBonuses
    }

    fun reloadView() {
        view.showSummary()
    }

    /**
     * Builds the request from the current presenter fields and replaces any request still in
     * flight. On a returned cart it updates storeType, payment options and the cart view. With no
     * store on the cart, the bonus flag defaults to true.
     */
    fun calculateCart(phone: String, name: String, surname: String, comment: String,
                      useBonuses: Boolean, byReference: Boolean = false) {
        val request = CalculateCartRequest(
            if (isDelivery) "delivery" else "pickup",
            Store.getPaymentCode(paymentType), if (isAsap) null else deliveryDate, selectedId, comment, phone, name, surname,
            Store.getPaymentCode(deliveryPaymentType), needsChange, useBonuses
        )

        cartDisposable?.dispose()
        cartDisposable = cartRepository.calculateCart(request).subscribeWithError({ response ->
            response.data?.cart?.let { cart ->
                storeType = Store.StoreType.getByType(cart.store?.type)

                if (cart.store?.type == Store.StoreType.GINZA_SHOP.type) {
                    paymentType = Store.PaymentType.BONUSES
                    view.showConfirmation()
                } else {
                    val bonuses = user?.registrationBonusPoints ?: 0L
                    val checkPhoneBonus = (cart.store?.let { store -> store.bonuses + bonuses >= cart.productCost }
                        ?: true)

                    val paymentTypes = cart.store?.paymentTypes ?: emptyList()
                    view.showPaymentOptions(paymentTypes, paymentType, checkPhoneBonus, false)
                }
                view.showCart(cart, paymentType)
                // Stored before updatePaymentOptions, which reads the field rather than the local
                // cart.
                this@CheckoutPresenter.cart = cart

                updatePaymentOptions()
            }
        }, { throwable ->
            if (!byReference)
                when (throwable) {
                    is ApiException -> {
                        val headers = throwable.headers
                        val text = if (headers?.containsKey("payment_type") == true) {
                            headers["payment_type"]
                        } else if (headers?.containsKey("delivery_payment_type") == true) {
                            headers["delivery_payment_type"]
                        } else if (headers?.containsKey("delivery_at") == true) {
                            headers["delivery_at"]
                        } else if (headers?.containsKey("promo_code") == true) {
                            headers["promo_code"]
                        } else {
                            throwable.description
                        }
                        view.showPromo(text)
                    }

                    is NetworkException -> {
                        view.hideProgress()
                    }

                    else -> {
                        view.hideKeyboard()
                    }
                }
        })
    }

    /**
     * Does nothing for a null id; otherwise calls deleteOrder. Success clears the busy summary and
     * failure shows the blocked state.
     */
    fun checkOrderStatus(orderId: Long?) {
        if (orderId == null) return
        orderRepository.deleteOrder(orderId).subscribeWithError({
            view?.showCartSummary(false, cart)
        }, {
            view.showBlocked()
        })
    }

    /**
     * A GINZA_SHOP cart with no change requested and not locked opens the discount totals instead
     * of continuing. Otherwise pickup paid by CARD_ONLINE is checked against the minimum order:
     * cost 400 with minimum 500 shows the counts with 500 and the discount percent. Nothing
     * happens without a cart or store.
     */
    fun onCheckoutClicked() {
        if (cart?.store?.type == Store.StoreType.GINZA_SHOP.type && !needsChange && !isCartLocked) {
            showCartTotal(true)
        } else {
            cart?.let { cart ->
                cart.store?.let { store ->
                    if (!isDelivery && paymentType == Store.PaymentType.CARD_ONLINE) {
                        if (cart.cost < store.minOrder) {
                            view.showCounts(store.minOrder, cart.discount?.percent ?: 0)
                        } else {
                            view.showSuccess()
                        }
                    } else {
                        view.showSuccess()
                    }
                }
            }
        }
    }

    /**
     * Calls cancelOrder with the token. On failure it also calls checkOrderStatus, which sends
     * deleteOrder for the same id, before mapping the error.
     */
    fun confirmPayment(token: String, orderId: Long) {
        orderRepository.cancelOrder(token, orderId).subscribeWithError({
            view.showCartSummary(false, cart)
            order?.let { view.showOrder(it, true) }
        }, {
            view.showCartSummary(false, cart)
            checkOrderStatus(orderId)
            when (it) {
                is ApiException -> {
                    view.showPromo(it.description)
                }
                is NetworkException -> {
                    view.dismiss()
                }
                else -> {
                    view.hideKeyboard()
                }
            }
        })
    }

    /**
     * page is used as an item offset. The list counts as complete once offset plus received items
     * reaches the server total: offset 10 plus 5 items against a total of 15 is last. A null or
     * empty page marks the end and shows an empty list. The loading flag is cleared after success
     * and after failure.
     */
    fun loadComments(page: Int, bottom: Boolean) {
        if (bottom) bottomIsLoading = true else topIsLoading = true

        userRepository.getCards(page).subscribeWithError({
            val cards = if (it.data?.items.isNullOrEmpty()) {
                if (bottom) bottomIsLastPage = true else topIsLastPage = true
                emptyList<Card>()
            } else {
                val size = it.data?.total ?: 0
                val offset = page + it.data?.items?.size!!
                if (bottom) bottomIsLastPage = offset >= size else topIsLastPage = offset >= size
                it.data?.items!!
            }

            view.showCards(cards, bottom)

            if (bottom) bottomIsLoading = false else topIsLoading = false
        }, {
            if (bottom) bottomIsLoading = false else topIsLoading = false
            when (it) {
                is ApiException -> {
                    view.showPromo(it.description)
                }

                is NetworkException -> {
                    view.hideProgress()
                }

                else -> {
                    view.hideKeyboard()
                }
            }
        })
    }

    /**
     * Only logged-in users go on to the address check; others get showRefresh.
     */
    fun placeOrder(isDelivery: Boolean, phone: String, name: String, surname: String, comment: String,
                   entrance: String, floor: String, flat: String, emailPayment: String, emailDeliveryPayment: String,
                   byReference: Boolean) {
        if (userRepository.isLoggedIn())
            submitCheckout(
                isDelivery,
                phone,
                name,
                surname,
                comment,
                entrance,
                floor,
                flat,
                emailPayment,
                emailDeliveryPayment,
                byReference
            )
        else view.showRefresh()
    }

    fun showOrderDialog() {
        view.showTimeout()
    }

    fun showSchedule() {
        cart?.store?.schedule?.let { schedule ->
            view.showSchedule(schedule, deliveryDate)
        }
    }

    fun useAsapDelivery() {
        isAsap = true
    }

    /**
     * With a stored date, it leaves ASAP mode and shows the date and time labels; with none, it
     * switches to ASAP. A missing store defaults to open.
     */
    fun updateDeliveryTime(context: Context) {
        deliveryDate?.let { deliveryDate ->
            isAsap = false

            val calendar = Calendar.getInstance()
            calendar.time = deliveryDate
            view.showPair(
                StoreSchedule.getRelativeDateLabel(context, calendar),
                StoreSchedule.formatTimeSlot(context, calendar)
            )
        } ?: run {
            isAsap = true
            view.showAsapDelivery(cart?.store?.open ?: true)
        }
    }

    fun showOrderResult(byReference: Boolean) {
        order?.let { order ->
            view.showOrder(order, byReference)
        }
    }

    fun openStore() {
        cart?.store?.let {
            view.showOrderId(it.id)
        }
    }

    @SuppressLint("UseSparseArrays")
    fun loadCart(context: Context) {
        view.showEmpty()

        // Runs in order: user auth data, then auto-points stores, then getCart, whose response
        // supplies the cart. user is set before the later steps read it.
        userRepository.getUserAuthData().flatMap { authDataResponse ->
            user = authDataResponse.data?.user

            // Nested flatMaps make getCart wait until the bonus map is rebuilt. Each auto-points
            // store id is mapped to 0 after clearing the old entries.
            storeRepository.getAutoPointsStores(Store.StoreBonusType.CART.type).flatMap {
                storeBonuses.clear()
                it.data?.stores?.forEach { store ->
                    storeBonuses[store.id] = 0L
                }

                cartRepository.getCart()
            }
        }.subscribeWithError({ response ->
            response.data?.cart?.let {
                cart = it

                view.hideProgress()

                response.data?.cart?.store?.let {
                    view.showTitle(it.finishTime)
                    view.showPhone(it.startTime)
                }

                // The cart's own address wins over the user's saved one; when both are null, no
                // address is shown and the field keeps its old value.
                var address: Address? = null
                if (it.address != null) {
                    address = it.address
                } else {
                    address = user?.address
                }

                address?.let { address ->
                    this@CheckoutPresenter.address = address
                    view.showAddressDelivery(address, false)
                }

                val paymentTypes = it.store?.paymentTypes

                // The store's first payment type seeds both payment fields; an empty or missing
                // list leaves the previous values.
                if (!paymentTypes.isNullOrEmpty()) {
                    this@CheckoutPresenter.paymentType = paymentTypes.first()
                    this@CheckoutPresenter.deliveryPaymentType = paymentTypes.first()
                }

                it.store?.let { store ->
                    if (store.delivery != null && store.pickup != null)
                        view.showToggles(it.store?.delivery!!, it.store?.pickup!!)

                    // Runs after cart is assigned, because updateScheduleStatus reads
                    // cart.store.open for the view.
                    store.schedule?.let { schedule ->
                        updateScheduleStatus(context, schedule)
                    }
                }

                storeType = Store.StoreType.getByType(it.store?.type)

                // Overrides the payment type chosen above: GINZA_SHOP carts always pay with
                // BONUSES.
                if (it.store?.type == Store.StoreType.GINZA_SHOP.type) {
                    paymentType = Store.PaymentType.BONUSES
                    view.showConfirmation()
                } else {
                    val bonuses = user?.registrationBonusPoints ?: 0L
                    val checkPhoneBonus = (it.store?.let { store -> store.bonuses + bonuses >= it.productCost }
                        ?: true)

                    val paymentTypes = it.store?.paymentTypes ?: emptyList()
                    view.showPaymentOptions(paymentTypes, paymentType, checkPhoneBonus, false)

                    // isDelivery is still its default true here unless setDelivery(false) ran
                    // earlier, so on a first load this check is normally skipped.
                    if (!isDelivery && paymentType == Store.PaymentType.CARD_ONLINE) {
                        it.store?.let { store ->
                            if (it.cost < store.minOrder)
                                view.showCounts(store.minOrder, it.discount?.percent ?: 0)
                        }
                    }
                }

                view.showUser(user)
                view.showCart(it, paymentType)

                view.showStore(selectedId, Store.StoreType.getByType(it.store?.type))

                view.clearInput()

                // Page 0 is fetched only after a cart arrived. An empty result hides the dialog,
                // and its errors use the load mapping: showAddress, dismiss or showNetworkError.
                userRepository.getComments(0).subscribeWithError({
                    val empty = it.data?.items.isNullOrEmpty()
                    if (empty) {
                        view.hideDialog()
                    } else
                        it.data?.items?.let { comments ->
                            view.showComments(comments)
                        }
                }, { t ->
                    when (t) {
                        is ApiException -> {
                            view.showAddress(t)
                        }

                        is NetworkException -> {
                            view.dismiss()
                        }

                        else -> {
                            view.showNetworkError()
                        }
                    }
                })
            }
        }, { t ->
            when (t) {
                is ApiException -> {
                    view.showAddress(t)
                }

                is NetworkException -> {
                    view.dismiss()
                }

                else -> {
                    view.showNetworkError()
                }
            }
        })
    }

    /**
     * Passes the cart cost and the whole storeBonuses map; discounts are shown only when asked, as
     * onCheckoutClicked does.
     */
    fun showCartTotal(showDiscounts: Boolean = false) {
        cart?.let {
            view.showDiscounts(it.cost, storeBonuses, showDiscounts)
        }
    }

    fun setCardId(cardId: Long?) {
        this.cardId = cardId
    }

    /**
     * The field and the cart's address change immediately, before the server answers, so they keep
     * the new value even if updateCart fails. Success adopts the server's address only when the
     * returned cart has one.
     */
    fun changeAddress(address: Address) {
        this.address = address
        cart?.let { cart ->
            cart.address = address
            cartRepository.updateCart(cart).subscribeWithError({ response ->
                response.data?.cart?.let {
                    it.address?.let { address ->
                        this@CheckoutPresenter.address = address
                        view.showAddressDelivery(address)
                        view.showCart(it, paymentType)
                    }
                }
            }, { throwable ->
                when (throwable) {
                    is ApiException -> {
                        view.showPromo(throwable.description)
                    }
                    is NetworkException -> {
                        view.hideProgress()
                    }
                    else -> {
                        view.hideKeyboard()
                    }
                }
            })
        }

    }

    fun updateComment(comment: String, position: Int) {
        view.showField(comment, position)
    }

    fun selectCard(cardId: Long?, position: Int) {
        // A card id of 0 is stored as null; selectCard(0, 2) keeps no card and shows step 2.
        this.cardId = if (cardId != null && cardId == 0L) null else cardId
        view.showStep(position)
    }

    fun selectCardFromList(cardId: Long?, position: Int) {
        this.cardId = if (cardId != null && cardId == 0L) null else cardId
        view.showMessageRes(position)
    }

    fun setNeedsChange(needsChange: Boolean) {
        this.needsChange = needsChange
    }

    /**
     * onLoadMore passes the adapter's item count minus 2 as the offset, so 12 items gives
     * loadComments(10, true), and no adapter gives 0. Loading starts when 2 items remain, and a
     * row from LoadingAdapter is shown while loading.
     */
    fun attachBottomScroll(recyclerView: RecyclerView) {
        // Pagination callbacks: load next page, is loading, all pages loaded
        bottomScrollListener = object : Paginate.Callbacks {
            override fun onLoadMore() {
                val adapter = recyclerView.adapter
                loadComments(if (adapter != null) adapter.itemCount - 2 else 0, true)
            }

            override fun isLoading(): Boolean = bottomIsLoading

            override fun hasLoadedAllItems(): Boolean = bottomIsLastPage
        }
        Paginate.with(recyclerView, bottomScrollListener).setLoadingTriggerThreshold(2).addLoadingListItem(true).setLoadingListItemCreator(LoadingAdapter()).build()
    }

    /**
     * Same wiring as the bottom list, but with the top flags; the bottom argument of loadComments
     * picks which flags change and how showCards places the items.
     */
    fun attachTopScroll(recyclerView: RecyclerView) {
        // Pagination callbacks: load next page, is loading, all pages loaded
        topScrollListener = object : Paginate.Callbacks {
            override fun onLoadMore() {
                val adapter = recyclerView.adapter
                loadComments(if (adapter != null) adapter.itemCount - 2 else 0, false)
            }

            override fun isLoading(): Boolean = topIsLoading

            override fun hasLoadedAllItems(): Boolean = topIsLastPage
        }
        Paginate.with(recyclerView, topScrollListener).setLoadingTriggerThreshold(2).addLoadingListItem(true).setLoadingListItemCreator(LoadingAdapter()).build()
    }

    fun addComment(comment: Comment) {
        view.showComment(comment)
    }

    fun setComments(comments: List<Comment>) {
        view.showComments(comments)
    }

    fun setDelivery(isDelivery: Boolean) {
        this.isDelivery = isDelivery
    }

    /**
     * isAsap is cleared even for a null date, in which case requests still send no date because
     * deliveryDate is null. A non-null date shows the loading state and the labels.
     */
    fun setDeliveryDate(context: Context, deliveryDate: Date?) {
        this@CheckoutPresenter.deliveryDate = deliveryDate
        isAsap = false

        deliveryDate?.let {
            val calendar = Calendar.getInstance()
            calendar.time = deliveryDate

            view.showLoading(cart?.store?.open ?: true)

            view.showPair(
                StoreSchedule.getRelativeDateLabel(context, calendar),
                StoreSchedule.formatTimeSlot(context, calendar)
            )
        }
    }

    /**
     * The empty state shows exactly when paying with BONUSES. The bonus panel shows for BONUSES
     * outside GINZA_SHOP stores. The amount is the user's bonuses for GINZA_SHOP stores and the
     * store's bonuses otherwise, with the registration points passed alongside.
     */
    fun updatePaymentOptions() {
        cart?.let { cart ->
            cart.store?.let { store ->
                val types = store.paymentTypes.toMutableList()
                types.remove(Store.PaymentType.BONUSES)

                if (paymentType == Store.PaymentType.BONUSES) view.showEmptyState(true) else view.showEmptyState(false)
                val storeByType = store.type == Store.StoreType.GINZA_SHOP.type
                view.showPaymentTypes(types, deliveryPaymentType, paymentType, cart.deliveryCost == 0L, storeByType)
                view.showBonuses(
                    paymentType == Store.PaymentType.BONUSES && store.type != Store.StoreType.GINZA_SHOP.type,
                    if (this@CheckoutPresenter.cart?.store?.type == Store.StoreType.GINZA_SHOP.type) user?.bonuses else this@CheckoutPresenter.cart?.store?.bonuses,
                    user?.registrationBonusPoints
                )
            }
        }
    }
}
