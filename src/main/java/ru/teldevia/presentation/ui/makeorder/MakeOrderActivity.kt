/*
 * Runs the checkout screen. It collects contact details, address, time, comment and payment
 * choices, asks CheckoutPresenter to recalculate or place the order, and draws whatever the
 * presenter sends back through the CheckoutView callbacks. The presenter is injected and attached
 * in onCreate and detached in onDestroy. Most user actions either call the presenter directly or
 * first pass validateContactFields, validateAddressFields and validatePaymentEmails, which put
 * errors on the TextInputLayouts and move focus to the first bad field. Shared fields such as
 * isDelivery, paymentType, deliveryPaymentType, storeType, timeFrom and timeTo decide labels,
 * visibility and working-hours checks, so the result depends on which callback wrote them last.
 * Child screens report back through onActivityResult by request code, and the companion reads the
 * order and no-call flag that showOrder returns to the caller.
 */
package ru.teldevia.presentation.ui.makeorder

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.KeyboardActivity
import app.ext.ApiException
import app.ext.gone
import app.ext.show
import app.ext.showKeyboard
import app.ext.formatPriceLong
import app.ext.formatPriceInt
import app.ext.formatPriceWithCurrencyLong
import app.ext.setTextSilently
import altelin.AlteLinFragment
import altelin.AlteLinListener
import altelin.AlteLinType
import checkout.ui.CheckoutPresenter
import checkout.ui.CheckoutView
import checkout.ui.CommentAdapter
import checkout.ui.OrderCardAdapter
import checkout.ui.PaymentTypeAdapter
import checkout.ui.ValidationResult
import com.github.razir.progressbutton.hideProgress
import com.github.razir.progressbutton.showProgress
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.PaymentDataRequest
import com.google.android.material.textfield.TextInputLayout
import app.dialog.AlertDialog
import java.util.Date
import javax.inject.Inject
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import providers.EditableTextWatcher
import providers.GooglePayConfig
import providers.PhoneMaskWatcher
import providers.makeSnackbar
import providers.StoreSchedule
import providers.bind
import ru.teldevia.R
import ru.teldevia.data.enums.StartFrom
import ru.teldevia.data.model.Address
import ru.teldevia.data.model.Card
import ru.teldevia.data.model.Cart
import ru.teldevia.data.model.Comment
import ru.teldevia.data.model.IsValidContainer
import ru.teldevia.data.model.Order
import ru.teldevia.data.model.SbpBank
import ru.teldevia.data.model.Schedule
import ru.teldevia.data.model.Store
import ru.teldevia.data.model.Store.PaymentType.BONUSES
import ru.teldevia.data.model.Store.PaymentType.CARD_ONLINE
import ru.teldevia.data.model.Store.PaymentType.CASH
import ru.teldevia.data.model.Store.StoreType.DELIVERY_PRODUCTS
import ru.teldevia.data.model.Store.StoreType.FLOWERS_AND_GIFTS
import ru.teldevia.data.model.Store.StoreType.GINZA_SHOP
import ru.teldevia.data.model.Store.StoreType.RESTAURANT
import ru.teldevia.data.model.User
import ru.teldevia.data.model.WriteOffBonus
import ru.teldevia.databinding.ActivityMakeOrderBinding
import app.binding.PaymentTypesSheetBinding
import ru.teldevia.presentation.ui.address.SelectAddressMapActivity
import ru.teldevia.presentation.ui.auth.enterPhone.AuthEnterPhoneActivity
import ru.teldevia.presentation.ui.bonuspoints.writeoffpoints.WriteOffPointsActivity
import ru.teldevia.presentation.ui.makeorder.comments.CommentsActivity
import ru.teldevia.presentation.ui.makeorder.selecttime.SelectDeliveryTimeActivity
import ru.teldevia.presentation.ui.payment.PaymentActivity
import ru.teldevia.presentation.ui.sbp.SbpActivity
import ru.teldevia.presentation.ui.store.detail.StoreDetailMapActivity
import by.kirich1409.viewbindingdelegate.viewBinding

/**
 * Implements CheckoutView so the presenter can drive every section of the screen, and
 * AlteLinListener so that onPaymentCancel can trigger an order status check.
 */
class MakeOrderActivity : KeyboardActivity(),
    CheckoutView,
    AlteLinListener {

    @Inject
    lateinit var presenter: CheckoutPresenter

    val binding: ActivityMakeOrderBinding by viewBinding(ActivityMakeOrderBinding::bind)

    /**
     * True means delivery mode. Only the two toggle buttons and showToggles change it. It picks
     * the layout in setRequestedDelivery, decides whether validateAddressFields checks entrance,
     * floor and flat, and is passed to placeOrder and to the delivery time picker.
     */
    private var isDelivery = true

    /**
     * Guards showConfirmation so presenter.setNeedsChange(false) is sent only on the first call of
     * that callback.
     */
    private var isFirstLaunch = true
    /**
     * Holds the cards in recyclerCards. showCards uses it when isTop is false, and showMessageRes
     * sends selections to it. Both adapters stay null until onCreate builds them.
     */
    private var cardsAdapter: OrderCardAdapter? = null
    /**
     * Holds the cards in recyclerDeliveryCards. showCards uses it when isTop is true, and showStep
     * sends selections to it.
     */
    private var deliveryCardsAdapter: OrderCardAdapter? = null
    private var commentsAdapter: CommentAdapter? = null

    /**
     * Kept so showMessage can check whether its dialog is still on screen before it builds another
     * one.
     */
    private var distantAddressDialog: AlertDialog? = null
    /**
     * Main payment method, set only by showPaymentOptions. showCartSummary, showSuccess and the
     * sign-in result read it. Its needEmail flag decides whether editTextEmailPayment is validated
     * and sent.
     */
    private var paymentType: Store.PaymentType = CASH
    /**
     * Second payment method, used when the main one is BONUSES. showPaymentTypes sets it only in
     * the non-auto BONUSES branch. Its needEmail flag controls the delivery email field, and
     * CARD_ONLINE here also triggers the working-hours check in showSuccess.
     */
    private var deliveryPaymentType: Store.PaymentType = CASH
    /**
     * Changed only in showCart, and only when the cart store has a type string.
     * setRequestedDelivery reads whatever value was stored last, so a pickup redraw before any
     * cart arrives uses RESTAURANT.
     */
    private var storeType: Store.StoreType = RESTAURANT

    private var needReload = false

    /**
     * onCreate hands this container to PhoneMaskWatcher. validateContactFields reads isValid()
     * from it instead of checking the phone text itself.
     */
    private var validContainer = IsValidContainer()

    /**
     * Only sendOrderIfReady assigns this field, and only to true. Once set, later edits no longer
     * trigger calculateCart from that path.
     */
    private var orderInProgress = false

    /**
     * Called by the phone, name and surname watchers and by the no-call switch. It checks only
     * that the three fields are non-blank; it does not check phone mask validity and shows no
     * errors. Example: showUser leaves the phone as a single space when the user has none; isBlank
     * counts that as blank, so typing a name and surname alone does not start calculateCart. The
     * working-hours check also blocks the request while the store is closed.
     */
    private fun sendOrderIfReady() {
        if (!binding.editTextPhoneNumber.text.toString().isBlank() &&
            !binding.editTextName.text.toString().isBlank() &&
            !binding.editTextSurname.text.toString().isBlank() && !isOutsideWorkingHours() &&
            !orderInProgress
        ) {
            // The flag is set before the call so that a watcher firing during calculateCart cannot
            // send a second request.
            orderInProgress = true
            presenter.calculateCart(
                binding.editTextPhoneNumber.text.toString(),
                binding.editTextName.text.toString(),
                binding.editTextSurname.text.toString(),
                binding.editTextComment.text.toString(), binding.switchNoCall.isChecked
            )
        }
    }

    /**
     * Stays false until the asynchronous isReadyToPay task from setupGooglePay completes.
     * showPaymentOptions reads it when it builds its list, so a call made before the task finishes
     * leaves GOOGLE_PAY out of that list.
     */
    private var isGooglePayAvailable = false

    /**
     * Set by showOrderPlaced, showOrderUpdated and the SBP result. Its id goes to confirmPayment
     * and checkOrderStatus. Most callers send 0 when it is null, but onPaymentCancel sends null.
     */
    private var order: Order? = null
    /**
     * Measured from bottomSheet in a post callback in onCreate. showSchedule passes it to the time
     * picker and uses 0 while it is still null.
     */
    private var headerHeight: Int? = 0
    private var sbpBank: SbpBank? = null

    /**
     * visible enables the fast-delivery radio button. Whatever the argument, the specific-time
     * button ends up checked.
     */
    override fun showLoading(visible: Boolean) {
        binding.radioButtonTimeFast.isEnabled = visible
        binding.radioButtonTimeSpecific.isChecked = true
    }

    /**
     * A null message falls back to error_unknown. Several methods also use this snackbar for
     * working-hours and network errors.
     */
    override fun showPromo(message: String?) {
        makeSnackbar(message ?: getString(R.string.error_unknown)).show()
    }

    /**
     * Shows the generic error snackbar; it does not hide the keyboard. The keyboard is hidden
     * through hideKeyboard2 elsewhere.
     */
    override fun hideKeyboard() {
        makeSnackbar(R.string.error_unknown).show()
    }

    /**
     * Shows the minimum-order-points message as a snackbar.
     */
    override fun showSummary() {
        makeSnackbar(getString(R.string.min_order_points_message)).show()
    }

    /**
     * Shows the all-comments block and hides the payment, bonuses and comments sections.
     * setOnClickListener and setOnCheckedChangeListener replace earlier listeners, so repeated
     * calls do not stack handlers.
     */
    override fun showConfirmation() {
        binding.layoutAllComments.visibility = View.VISIBLE
        binding.includePayment.root.visibility = View.GONE
        binding.layoutBonuses.visibility = View.GONE
        binding.layoutComments.visibility = View.GONE
        binding.textViewWriteOff.setOnClickListener { presenter.showCartTotal() }
        binding.switchBonusAuto.setOnCheckedChangeListener { buttonView: CompoundButton, isChecked: Boolean ->
            onSwitchChanged(
                buttonView,
                isChecked
            )
        }
        // Only the first call sends false to the presenter. Later calls leave whatever value the
        // switch last sent.
        if (isFirstLaunch) {
            isFirstLaunch = false
            presenter.setNeedsChange(false)
        }
    }

    /**
     * Sends the switch state to the presenter. The manual write-off text is enabled and black only
     * while the switch is off, and disabled and brown_grey while it is on.
     */
    private fun onSwitchChanged(buttonView: CompoundButton, isChecked: Boolean) {
        presenter.setNeedsChange(isChecked)
        binding.textViewWriteOff.isEnabled = !isChecked
        binding.textViewWriteOff.setTextColor(
            ContextCompat.getColor(
                this,
                if (isChecked) R.color.brown_grey else R.color.black
            )
        )
    }

    /**
     * Draws prices and the checkout button label. Similar branching is repeated in
     * showCartSummary when the progress spinner ends.
     */
    override fun showCart(cart: Cart, paymentType: Store.PaymentType) {
        // getShowNoCall decides whether relativeLayoutOnlyBonusWrap is visible.
        if (cart.getShowNoCall()) binding.relativeLayoutOnlyBonusWrap.show() else binding.relativeLayoutOnlyBonusWrap.gone()
        binding.textViewStoreAddress.text = cart.store?.address
        val deliveryCost = cart.deliveryCost
        // A positive delivery cost shows the cost template with no icon. Zero or less shows the
        // free text with a check icon on the left. Both branches set all four drawables, so an
        // icon left from an earlier free cart is cleared when a paid one arrives.
        if (deliveryCost > 0) {
            binding.textViewAddressDeliveryCostMessage.text = getString(
                R.string.address_delivery_cost_tempate,
                cart.deliveryCost.formatPriceWithCurrencyLong()
            )
            binding.textViewAddressDeliveryCostMessage.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                null,
                null
            )
        } else {
            binding.textViewAddressDeliveryCostMessage.text =
                getString(R.string.address_delivery_cost_free)
            binding.textViewAddressDeliveryCostMessage.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(this, R.drawable.ic_check_small),
                null,
                null,
                null
            )
        }
        // A null store type leaves storeType unchanged. The GINZA_SHOP check on the next line then
        // uses the previous value, while the price branch below compares the raw cart string and
        // treats null as not GINZA_SHOP.
        val intStoreType: String? = cart.store?.type
        if (intStoreType != null) storeType = Store.StoreType.getByType(intStoreType)
        if (storeType == GINZA_SHOP) binding.textViewAddressDeliveryCostMessage.visibility =
            View.GONE else binding.textViewAddressDeliveryCostMessage.visibility = View.VISIBLE
        // For GINZA_SHOP or BONUSES, product and total amounts are printed without currency. A
        // positive delivery cost replaces the total. Example: productCost 1500, deliveryCost 200,
        // cost 1700 under BONUSES gives order price 1500, while delivery, total and the button all
        // show 200 with currency.
        if (cart.store?.type == GINZA_SHOP.type || paymentType == BONUSES) {
            binding.textViewOrderPrice.text =
                cart.productCost.formatPriceLong()
            if (cart.deliveryCost > 0) {
                binding.textViewDeliveryPrice.text =
                    cart.deliveryCost.formatPriceWithCurrencyLong()
                binding.textViewTotalPrice.text =
                    cart.deliveryCost.formatPriceWithCurrencyLong()
                binding.btnMakeOrder.text =
                    getString(
                        R.string.make_order_title_template, cart.deliveryCost.formatPriceWithCurrencyLong()
                    )
            } else {
                binding.textViewDeliveryPrice.text =
                    getString(R.string.delivery_cost_free)
                binding.textViewTotalPrice.text =
                    cart.cost.formatPriceLong()
                binding.btnMakeOrder.text =
                    getString(
                        R.string.make_order_title_template,
                        cart.cost.formatPriceLong()
                    )
            }
        } else {
            // For every other store and payment type, each amount carries the currency, and the
            // total and the button both come from cart.cost.
            binding.textViewTotalPrice.text = cart.cost.formatPriceWithCurrencyLong()
            binding.textViewOrderPrice.text = cart.productCost.formatPriceWithCurrencyLong()
            if (cart.deliveryCost > 0) binding.textViewDeliveryPrice.text = cart.deliveryCost
                .formatPriceWithCurrencyLong() else binding.textViewDeliveryPrice.text =
                getString(R.string.delivery_cost_free)
            binding.btnMakeOrder.text =
                getString(
                    R.string.make_order_title_template,
                    cart.cost.formatPriceWithCurrencyLong()
                )
        }
        // Rewired on every cart update. The specific-time option asks the presenter for the
        // schedule, and the fast option switches the presenter to ASAP delivery.
        binding.radioButtonTimeSpecific.setOnClickListener { presenter.showSchedule() }
        binding.radioButtonTimeFast.setOnClickListener { presenter.useAsapDelivery() }
    }

    /**
     * Keeps the order so the Google Pay result can use its id later. The request JSON is built
     * from the order id as a string. When GooglePayConfig returns null, nothing is launched and no
     * message is shown. resolveTask returns its outcome to onActivityResult under
     * MAKE_ORDER_GOOGLE_PAY_REQUEST_CODE.
     */
    override fun showOrderPlaced(orderId: Long, order: Order?) {
        this@MakeOrderActivity.order = order
        val googlePayConfig = GooglePayConfig
        val paymentDataRequestJson = googlePayConfig.buildPaymentDataRequest(
            orderId.toString()
        )
        if (paymentDataRequestJson != null) {
            AutoResolveHelper.resolveTask(
                googlePayConfig.createPaymentsClient(this@MakeOrderActivity).loadPaymentData(
                    PaymentDataRequest.fromJson(paymentDataRequestJson.toString())
                ), this@MakeOrderActivity, MAKE_ORDER_GOOGLE_PAY_REQUEST_CODE
            )
        }
    }

    /**
     * The message takes price as an Int and count formatted by formatPriceInt. Yes finishes the
     * activity and then dismisses the dialog; No only dismisses it.
     */
    override fun showCounts(count: Int, price: Int) {
        AlertDialog.Builder(this)
            .setIcon(R.drawable.ic_info_for_dialog)
            .setMessage(
                getString(
                    R.string.dialog_discount_pickup_online_payment_text,
                    price,
                    count.formatPriceInt()
                )
            )
            .setNegativeButton(getString(R.string.no)
            ) { dialog, _ -> dialog.dismiss() }
            .setPositiveButton(getString(R.string.yes)
            ) { dialog, _ ->
                finish()
                dialog.dismiss()
            }.show()
    }

    /**
     * Toggles the delivery-payment card and nothing else.
     */
    override fun showEmptyState(visible: Boolean) {
        if (visible) binding.cardViewDeliveryPayment.show() else binding.cardViewDeliveryPayment.gone()
    }

    /**
     * Preselection runs only when the new list is non-empty and an adapter holds exactly one item.
     * Because && binds tighter than ||, the cardsAdapter test applies whatever isTop is. A card
     * marked default wins; otherwise the first card is chosen. Example: [A, B(default)] marks B
     * and sends setCardId(B.id). The presenter learns the id before the cards reach the adapter.
     */
    override fun showCards(cards: List<Card>, isTop: Boolean) {
        if (isTop && deliveryCardsAdapter?.itemCount == 1 && cards.isNotEmpty() ||
            cardsAdapter?.itemCount == 1 && cards.isNotEmpty()
        ) {
            var isDefaultCard = false
            for (card in cards) {
                if (card.default) {
                    card.selected = true
                    isDefaultCard = true
                    presenter.setCardId(card.id)
                    break
                }
            }
            if (!isDefaultCard) {
                cards[0].selected = true
                presenter.setCardId(cards[0].id)
            }
        }
        // Before onCreate builds the adapters, the list is dropped without notice.
        val adapter = if (isTop) deliveryCardsAdapter else cardsAdapter
        if (adapter == null) return
        adapter.addCards(cards)
    }

    /**
     * A non-null title becomes timeTo, the closing time used by isOutsideWorkingHours. Null keeps
     * the current value.
     */
    override fun showTitle(title: String?) {
        timeTo = title ?: timeTo
    }

    /**
     * Opens card payment for the order. The result comes back under REQUEST_CODE_CARD_PAYMENT.
     */
    override fun showCardSelected(orderId: Long, cardId: Long?) {
        startActivityForResult(
            PaymentActivity.createIntent(this, orderId, cardId),
            REQUEST_CODE_CARD_PAYMENT
        )
    }

    /**
     * The block appears only when isVisible is true and bonuses is non-null. The user's balance
     * row needs a non-null, non-zero value. Example: (true, 500, 0) shows 500 and hides the
     * balance row.
     */
    override fun showBonuses(isVisible: Boolean, bonuses: Long?, userBonuses: Long?) {
        if (isVisible && bonuses != null) {
            binding.layoutBonuses.show()
            binding.textViewBonuses.text = bonuses.formatPriceLong()
            if (userBonuses != null && userBonuses != 0L) {
                binding.layoutHelloPoints.show()
                binding.textViewHelloPoints.text = userBonuses.formatPriceLong()
            } else {
                binding.layoutHelloPoints.gone()
            }
        } else {
            binding.layoutBonuses.gone()
        }
    }

    /**
     * Hides nestedMakeOrder. showComments makes it visible again.
     */
    override fun hideDialog() {
        binding.nestedMakeOrder.visibility = View.GONE
    }

    /**
     * Passes the integer on to cardsAdapter.selectCard. showStep does the same for
     * deliveryCardsAdapter.
     */
    override fun showMessageRes(messageRes: Int) {
        cardsAdapter?.selectCard(messageRes)
    }

    /**
     * While loading, the button shows a black spinner. When loading ends, the label follows the
     * same rules as showCart, but it reads the paymentType field instead of a parameter and uses 0
     * for a null cart. Example: GINZA_SHOP with deliveryCost 0 and cost 900 gives a label of 900
     * without currency.
     */
    override fun showCartSummary(isLoading: Boolean, cart: Cart?) {
        if (isLoading) {
            binding.btnMakeOrder.showProgress { progressColor = Color.BLACK }
        } else {
            val isGinzaShop = cart?.store?.type == GINZA_SHOP.type
            binding.btnMakeOrder.hideProgress(
                if (!isGinzaShop && paymentType != BONUSES) {
                    getString(
                        R.string.make_order_title_template,
                        (cart?.cost ?: 0L).formatPriceWithCurrencyLong()
                    )
                } else if ((cart?.deliveryCost ?: 0L) > 0L) {
                    getString(
                        R.string.make_order_title_template,
                        (cart?.deliveryCost ?: 0L).formatPriceWithCurrencyLong()
                    )
                } else {
                    getString(
                        R.string.make_order_title_template,
                        (cart?.cost ?: 0L).formatPriceLong()
                    )
                }
            )
        }
    }

    /**
     * Opens the store map screen for the given store id.
     */
    override fun showOrderId(storeId: Long) {
        startActivity(StoreDetailMapActivity.createIntent(this, storeId))
    }

    override fun showStep(messageRes: Int) {
        deliveryCardsAdapter?.selectCard(messageRes)
    }

    /**
     * The storeId value is written into the count label and then parsed back to drive the buttons.
     * Decrement is enabled above 0, and increment is enabled below Int.MAX_VALUE. Example: 0 greys
     * out decrement and keeps increment enabled. GINZA_SHOP hides the whole counter.
     */
    override fun showStore(storeId: Long, storeType: Store.StoreType) {
        if (storeType != GINZA_SHOP) {
            binding.layoutCount.visibility = View.VISIBLE
            binding.textViewCount.text = storeId.toString()
            setEnabled(binding.textViewCount.text.toString().toLong() > 0)
            binding.btnCountInc.isEnabled =
                binding.textViewCount.text.toString().toLong() < Int.MAX_VALUE
        } else {
            binding.layoutCount.visibility = View.GONE
        }
    }

    /**
     * Affects only the decrement button: its enabled state and its black or brown_grey colour.
     */
    private fun setEnabled(isEnabled: Boolean) {
        binding.btnCountDec.isEnabled = isEnabled
        binding.btnCountDec.setTextColor(
            ContextCompat.getColor(
                this, if (isEnabled) R.color.black
                else R.color.brown_grey
            )
        )
    }

    /**
     * The phone is first set to a single space and then replaced if the user has one, so the field
     * never stays at its earlier text. Both email fields get the same address, and a null user
     * leaves the names and emails empty.
     */
    override fun showUser(user: User?) {
        binding.editTextPhoneNumber.setText(" ")
        user?.phone?.let {
            binding.editTextPhoneNumber.setText(it)
        }
        binding.editTextName.setText(user?.name)
        binding.editTextSurname.setText(user?.surname)
        binding.editTextEmailPayment.setText(user?.email)
        binding.editTextEmailDeliveryPayment.setText(user?.email)
    }

    /**
     * Turns each store-to-points entry into a WriteOffBonus. HashMap iteration order carries into
     * the list. Then it opens WriteOffPointsActivity through its launcher.
     */
    override fun showDiscounts(
        points: Long,
        stores: HashMap<Long, Long>,
        isFromCheckout: Boolean
    ) {
        val storeList = ArrayList<WriteOffBonus>()
        for ((key, value) in stores) {
            storeList.add(WriteOffBonus(key, value))
        }
        WriteOffPointsActivity.launcher.open(this, points, storeList, true, isFromCheckout)
    }

    /**
     * Text is set before selection. The comment watcher added in showComments clears the chip
     * selection on any text change, so this order keeps the chosen chip highlighted even if that
     * watcher fires.
     */
    override fun showField(comment: String?, position: Int) {
        binding.editTextComment.setTextSilently(comment)
        commentsAdapter?.selectPosition(position)
    }

    /**
     * Same ordering as showField: text first, then selection.
     */
    override fun showComment(comment: Comment) {
        binding.editTextComment.setTextSilently(comment.comment)
        commentsAdapter?.selectComment(comment)
    }

    /**
     * shortAddress is preferred, and address is used when it is null. A recalculation follows only
     * in delivery mode with valid contacts. The validation step may show errors and move focus.
     */
    override fun showAddressDelivery(address: Address, isDelivery: Boolean) {
        binding.editTextDeliveryAddress.text = address.shortAddress ?: address.address
        binding.editTextEntrance.setText(address.entrance)
        binding.editTextFloor.setText(address.floor)
        binding.editTextFlat.setText(address.apartment)
        if (isDelivery && validateContactFields().valid) presenter.calculateCart(
            binding.editTextPhoneNumber.text.toString(),
            binding.editTextName.text.toString(),
            binding.editTextSurname.text.toString(),
            binding.editTextComment.text.toString(), binding.switchNoCall.isChecked
        )
    }

    /**
     * Switches the state flipper to the loaded content.
     */
    override fun hideProgress() {
        binding.stateViewFlipper.showData()
    }

    override fun showRetry() {
        binding.stateViewFlipper.showUnknownError()
    }

    override fun showNetworkError() {
        showPromo(getString(R.string.error_no_internet_message))
    }

    /**
     * Puts the flipper in its no-internet state. Its retry action reloads the cart.
     */
    override fun dismiss() {
        binding.stateViewFlipper.setStateInternetError {
            needReload = false
            presenter.loadCart(this)
        }
    }

    /**
     * Shows the loading state of the flipper.
     */
    override fun showEmpty() {
        binding.stateViewFlipper.showLoading()
    }

    /**
     * isOnly affects only the title. The delivery-payment card stays visible only when isOnly is
     * false, type is BONUSES and isAuto is false. Every other combination reaches the gone() call
     * at the end. Example: (false, BONUSES, auto true) shows the select title and hides the card.
     */
    override fun showPaymentTypes(
        defaultTypes: List<Store.PaymentType>, paymentType: Store.PaymentType,
        type: Store.PaymentType, isAuto: Boolean, isOnly: Boolean
    ) {
        if (isOnly) {
            binding.textViewPaymentTitle.setText(R.string.payment)
        } else {
            binding.textViewPaymentTitle.setText(R.string.select_payment_type_title)
            if (type == BONUSES) {
                if (!isAuto) {
                    binding.cardViewDeliveryPayment.show()
                    deliveryPaymentType = paymentType
                    binding.includeDeliveryPayment.paymentIcon.visibility = View.VISIBLE
                    binding.includeDeliveryPayment.titleText
                        .text = Store.getPaymentTitle(this, paymentType)
                    binding.includeDeliveryPayment.paymentIcon
                        .setImageResource(Store.getPaymentImage(paymentType))
                    // Closes any open payment sheet once the presenter has applied a new delivery
                    // method.
                    binding.bottomSheet.dismissSheet()
                    binding.includeDeliveryPayment.root.isEnabled = true
                    // Each tap inflates a fresh sheet, and the paymentType captured by this call
                    // is the one highlighted. CARD_ONLINE outside working hours shows the end-time
                    // error; any other choice goes to onDeliveryPaymentTypeChanged.
                    binding.includeDeliveryPayment.root.setOnClickListener {
                        hideKeyboard2()
                        val sheetBinding =
                            PaymentTypesSheetBinding.inflate(
                                LayoutInflater.from
                                    (this)
                            )
                        binding.bottomSheet.showWithSheetView(sheetBinding.root)
                        val types = defaultTypes
                        sheetBinding.recyclerViewPaymentTypes.layoutManager =
                            LinearLayoutManager(this)
                        sheetBinding.recyclerViewPaymentTypes.adapter = PaymentTypeAdapter(
                            types,
                            paymentType,
                            onItemClick = {
                                if (isOutsideWorkingHours() && it == CARD_ONLINE) {
                                    showPromo(getString(R.string.end_time_error))
                                } else {
                                    presenter.onDeliveryPaymentTypeChanged(it)
                                }
                            })
                    }
                    // Saved cards and the email field follow the chosen delivery method: cards
                    // only for CARD_ONLINE, and email only when the method needs one.
                    if (paymentType == CARD_ONLINE) {
                        binding.layoutDeliveryCards.visibility = View.VISIBLE
                    } else {
                        binding.layoutDeliveryCards.visibility = View.GONE
                    }
                    if (paymentType.needEmail) {
                        binding.textInputEmailDeliveryPayment.visibility = View.VISIBLE
                    } else {
                        binding.textInputEmailDeliveryPayment.visibility = View.GONE
                    }
                    return
                }
            }
        }
        binding.cardViewDeliveryPayment.gone()
    }

    /**
     * Returns the order, the no-call switch state and isGold to the caller. The companion's
     * getOrder and isNoCall read the first two keys, and then the activity closes with its exit
     * transition.
     */
    override fun showOrder(order: Order, isGold: Boolean) {
        val data = Intent().apply {
            putExtra("extra_order", order)
            putExtra("extra_no_call", binding.switchNoCall.isChecked)
            putExtra("is_successful", isGold)
        }
        setResult(Activity.RESULT_OK, data)
        finishAfterTransition()
    }

    override fun showAddress(apiError: ApiException?) {
        binding.stateViewFlipper.setStateError()
    }

    /**
     * Address validation runs contact validation too. Its focus flag goes into the email checks,
     * so only the first invalid field takes focus and the keyboard. Nothing is sent unless both
     * steps pass.
     */
    override fun showSuccess() {
        val addressDetailsValidation = validateAddressFields()
        val paymentEmailValidation = validatePaymentEmails(addressDetailsValidation.focus)
        if (addressDetailsValidation.valid && paymentEmailValidation.valid) {
            // The time check applies when online card payment is involved, either directly or as
            // the delivery method under BONUSES. Example: BONUSES with CARD_ONLINE delivery while
            // closed shows end_time_error and places no order.
            val timeCheckRequired =
                paymentType == CARD_ONLINE ||
                    (paymentType == BONUSES && deliveryPaymentType == CARD_ONLINE)
            if (isOutsideWorkingHours() && timeCheckRequired) {
                showPromo(getString(R.string.end_time_error))
                return
            }
            // Email arguments are empty strings when the matching payment method needs no email,
            // even if the fields contain text.
            presenter.placeOrder(
                isDelivery,
                binding.editTextPhoneNumber.text.toString(),
                binding.editTextName.text.toString(),
                binding.editTextSurname.text.toString(),
                binding.editTextComment.text.toString(),
                binding.editTextEntrance.text.toString(),
                binding.editTextFloor.text.toString(),
                binding.editTextFlat.text.toString(),
                if (paymentType.needEmail) binding.editTextEmailPayment.text.toString() else "",
                if (deliveryPaymentType.needEmail) binding.editTextEmailDeliveryPayment.text.toString() else "",
                binding.switchNoCall.isChecked
            )
        }
    }

    fun showDetail() {
    }

    /**
     * Keeps the order so the SBP result and later status checks can use its id. SbpActivity
     * replies under REQUEST_CODE_SBP.
     */
    override fun showOrderUpdated(orderId: Long, order: Order) {
        this@MakeOrderActivity.order = order
        startActivityForResult(
            SbpActivity.createIntent(
                this@MakeOrderActivity,
                orderId,
                order
            ),
            REQUEST_CODE_SBP
        )
    }

    /**
     * (true, false) hides the pickup button and highlights delivery. (false, true) hides the
     * delivery button and switches to pickup without a recalculation. Other combinations change
     * nothing. isDelivery is set first because setRequestedDelivery reads it.
     */
    override fun showToggles(sendUpdate: Boolean, setToggle: Boolean) {
        if (sendUpdate && !setToggle) {
            binding.btnStoreOrder.gone()
            binding.btnDeliveryOrder.setBackgroundResource(R.drawable.bg_button_active)
        } else if (!sendUpdate && setToggle) {
            binding.btnDeliveryOrder.gone()
            isDelivery = false
            setRequestedDelivery(false)
            binding.btnStoreOrder.setBackgroundResource(R.drawable.bg_button_active)
        }
    }

    /**
     * The mode is pushed to the presenter before the layout changes. Pass false to redraw without
     * calling calculateCart, as onCreate and showToggles do.
     */
    private fun setRequestedDelivery(sendUpdate: Boolean = true) {
        presenter.setDelivery(isDelivery)
        if (isDelivery) {
            binding.cardViewTimeWrap.show()
            binding.btnDeliveryOrder.setBackgroundResource(R.drawable.bg_button_left_active)
            binding.btnStoreOrder.setBackgroundResource(R.drawable.bg_button_right_inactive)
            binding.cardViewDeliveryAddress.show()
            binding.cardViewStoreAddress.gone()
            binding.textViewTimeTitle.text = getString(R.string.make_order_time_delivery)
            binding.textViewUserTitle.text = getString(R.string.order_user_title)
            // Only the delivery branch asks the presenter to refresh payment options.
            presenter.updatePaymentOptions()
        } else {
            // In pickup mode, GINZA_SHOP hides the time card; every other type shows it.
            if (storeType == GINZA_SHOP) {
                binding.cardViewTimeWrap.gone()
            } else {
                binding.cardViewTimeWrap.show()
            }
            binding.btnDeliveryOrder.setBackgroundResource(R.drawable.bg_button_left_inactive)
            binding.btnStoreOrder.setBackgroundResource(R.drawable.bg_button_right_active)
            binding.cardViewDeliveryAddress.gone()
            binding.cardViewStoreAddress.show()
            binding.textViewTimeTitle.text = getString(R.string.make_order_time_pickup)
            binding.textViewUserTitle.text = getString(R.string.order_user_pickup_title)
            binding.btnStoreOnMap.visibility = View.VISIBLE
            binding.textViewGinzaPickup.visibility = View.GONE
            // The enum constants are compared with ===, which matches == for enums. A type outside
            // these four leaves the title text as it was. GINZA_SHOP also swaps the map button for
            // the pickup note.
            if (storeType === RESTAURANT) {
                binding.textViewStoreAddressTitle
                    .text = getString(R.string.make_order_store_restaurant_address_title)
            } else if (storeType === DELIVERY_PRODUCTS) {
                binding.textViewStoreAddressTitle
                    .text = getString(R.string.make_order_store_products_address_title)
            } else if (storeType === FLOWERS_AND_GIFTS) {
                binding.textViewStoreAddressTitle
                    .text = getString(R.string.make_order_store_flowers_address_title)
            } else if (storeType === GINZA_SHOP) {
                binding.btnStoreOnMap.visibility = View.GONE
                binding.textViewGinzaPickup.visibility = View.VISIBLE
                binding.textViewStoreAddressTitle
                    .text = getString(R.string.make_order_store_ginza_address_title)
            }
            binding.textViewStoreAddressTitle.text
            // In pickup mode the delivery-payment card is always hidden.
            binding.cardViewDeliveryPayment.gone()
        }
        // With the default sendUpdate of true, a recalculation follows only when validation
        // passes. Validation may show errors and move focus as a side effect.
        if (sendUpdate && validateContactFields().valid) presenter.calculateCart(
            binding.editTextPhoneNumber.text.toString(),
            binding.editTextName.text.toString(),
            binding.editTextSurname.text.toString(),
            binding.editTextComment.text.toString(), binding.switchNoCall.isChecked
        )
    }

    /**
     * Shows at most three comment chips. Example: five comments give chips 0 to 2 and a visible
     * all-comments button that opens the presenter's dialog. subList returns a view of the given
     * list. Each call builds a new adapter and adds another text watcher to editTextComment.
     */
    override fun showComments(comments: List<Comment>) {
        binding.nestedMakeOrder.visibility = View.VISIBLE
        val maxSize = 3
        var commentList = comments
        if (comments.size > maxSize) {
            binding.btnAllComments.visibility = View.VISIBLE
            binding.btnAllComments.setOnClickListener { presenter.showOrderDialog() }
            commentList = commentList.subList(0, maxSize)
        } else {
            binding.btnAllComments.visibility = View.GONE
        }
        commentsAdapter = CommentAdapter(commentList) { comment: String, position: Int ->
            presenter.updateComment(
                comment,
                position
            )
        }
        binding.recyclerComments.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerComments.adapter = commentsAdapter
        binding.editTextComment.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Typing in the comment field clears the highlighted chip.
                commentsAdapter?.selectComment(null)
            }

            override fun afterTextChanged(s: Editable) {}
        })
    }

    /**
     * A non-null value becomes timeFrom, the opening time used by isOutsideWorkingHours.
     */
    override fun showPhone(phone: String?) {
        timeFrom = phone ?: timeFrom
    }

    /**
     * Enabling also checks the fast option. Disabling leaves its checked state as it was.
     */
    override fun showAsapDelivery(isEnabled: Boolean) {
        binding.radioButtonTimeFast.isEnabled = isEnabled
        if (isEnabled) binding.radioButtonTimeFast.isChecked = true
    }

    /**
     * Recalculates with the current field values when contacts are valid. Otherwise the validation
     * errors stay on screen and no request is made.
     */
    override fun clearInput() {
        if (validateContactFields().valid) {
            presenter.calculateCart(
                binding.editTextPhoneNumber.text.toString(),
                binding.editTextName.text.toString(),
                binding.editTextSurname.text.toString(),
                binding.editTextComment.text.toString(), binding.switchNoCall.isChecked
            )
        } else {
            needReload = false
        }
    }

    /**
     * Hides the keyboard, opens the time picker with the measured header height or 0, and applies
     * a fade. The reply arrives under MAKE_ORDER_DELIVERY_TIME_REQUEST_CODE.
     */
    override fun showSchedule(schedule: Schedule, date: Date?) {
        hideKeyboard2()
        startActivityForResult(
            SelectDeliveryTimeActivity.createIntent(
                this,
                isDelivery,
                schedule,
                headerHeight ?: 0,
                date
            ), MAKE_ORDER_DELIVERY_TIME_REQUEST_CODE
        )
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    /**
     * Opens the comments screen. Its reply arrives under MAKE_ORDER_COMMENT_REQUEST_CODE.
     */
    override fun showTimeout() {
        startActivityForResult(
            CommentsActivity.createIntent(this),
            MAKE_ORDER_COMMENT_REQUEST_CODE
        )
    }

    /**
     * A new dialog is built only when none exists or the last one is no longer showing, so
     * repeated calls do not stack dialogs. The phone goes into the description text.
     */
    override fun showMessage(phone: String?) {
        if (distantAddressDialog == null || distantAddressDialog?.isShowing != true) {
            distantAddressDialog = AlertDialog.Builder(this)
                .setIcon(R.drawable.ic_adresses)
                .setTitle(R.string.distant_address_dialog_title)
                .setMessage(getString(R.string.distant_address_dialog_description, phone))
                .setPositiveButton(getString(R.string.ok))
                { dialog, _ -> dialog.dismiss() }
                .create()
            distantAddressDialog?.show()
        }
    }

    /**
     * Opens sign-in. On RESULT_OK, onActivityResult places the order with the current field values
     * without running validation again.
     */
    override fun showRefresh() {
        startActivityForResult(
            AuthEnterPhoneActivity.createIntent(this), MAKE_ORDER_SIGN_IN_REQUEST_CODE
        )
    }

    override fun showBlocked() {
        finishAfterTransition()
    }

    /**
     * Uses the stored order id and passes null when no order is stored.
     */
    override fun onPaymentCancel() {
        presenter.checkOrderStatus(order?.id)
    }

    /**
     * Stores the chosen method in paymentType for the later summary and validation. GOOGLE_PAY is
     * removed from a copy, so defaultTypes is left as it was.
     */
    override fun showPaymentOptions(
        defaultTypes: List<Store.PaymentType>, paymentType: Store.PaymentType,
        type: Boolean, isAuto: Boolean
    ) {
        binding.layoutAllComments.visibility = View.GONE
        binding.includePayment.root.visibility = View.VISIBLE
        binding.includePayment.titleText
            .text = Store.getPaymentTitle(this, paymentType)
        this.paymentType = paymentType
        binding.includePayment.paymentIcon.setImageResource(Store.getPaymentImage(paymentType))
        binding.bottomSheet.dismissSheet()
        val payTypes = ArrayList(defaultTypes)
        if (!isGooglePayAvailable && payTypes.contains(Store.PaymentType.GOOGLE_PAY)) {
            payTypes.remove(Store.PaymentType.GOOGLE_PAY)
        }
        binding.includePayment.root.setOnClickListener {
            hideKeyboard2()
            val sheetBinding = PaymentTypesSheetBinding.inflate(LayoutInflater.from(this))
            binding.bottomSheet.showWithSheetView(sheetBinding.root)
            sheetBinding.recyclerViewPaymentTypes.layoutManager = LinearLayoutManager(this)
            // Picking BONUSES while type is false reloads the view. Any other pick needs valid
            // contacts; if they are invalid, the sheet closes with the errors shown. CARD_ONLINE
            // outside working hours shows end_time_error instead of changing the method.
            val adapter =
                PaymentTypeAdapter(payTypes, paymentType, type) { paymentType: Store.PaymentType ->
                    if (paymentType === BONUSES && !type) {
                        presenter.reloadView()
                    } else if (validateContactFields().valid) {
                        if (isOutsideWorkingHours() && paymentType == CARD_ONLINE)
                            showPromo(getString(R.string.end_time_error))
                        else presenter.onPaymentTypeChanged(paymentType)
                    } else binding.bottomSheet.dismissSheet()
                }
            sheetBinding.recyclerViewPaymentTypes.adapter = adapter
        }
        // layoutComments is visible only for CARD_ONLINE.
        if (paymentType === CARD_ONLINE) {
            binding.layoutComments.visibility = View.VISIBLE
        } else {
            binding.layoutComments.visibility = View.GONE
        }
        if (paymentType.needEmail) {
            binding.textInputEmailPayment.visibility = View.VISIBLE
        } else {
            binding.textInputEmailPayment.visibility = View.GONE
        }
        // With isAuto and valid contacts, the cart is recalculated first. updatePaymentOptions
        // runs on every call, after that step.
        if (isAuto && validateContactFields().valid) presenter.calculateCart(
            binding.editTextPhoneNumber.text.toString(),
            binding.editTextName.text.toString(),
            binding.editTextSurname.text.toString(),
            binding.editTextComment.text.toString(), binding.switchNoCall.isChecked
        )
        presenter.updatePaymentOptions()
    }

    /**
     * Passes the stored opening and closing strings to StoreSchedule.isOpenNow and negates the
     * result.
     */
    private fun isOutsideWorkingHours(): Boolean {
        return !StoreSchedule.isOpenNow(timeFrom, timeTo)
    }

    /**
     * Checks phone, name and surname in that order. Only the first invalid field gets focus and
     * the keyboard. Each error-clearing branch hides the keyboard only while no earlier field has
     * claimed focus. The result is valid when all three layouts end with a null or blank error.
     */
    private fun validateContactFields(): ValidationResult {
        var needFocus = false
        if (!validContainer.isValid()) {
            binding.textInputNumber.error = getString(R.string.phone_error)
            currentFocus?.clearFocus()
            binding.editTextPhoneNumber.requestFocus()
            binding.editTextPhoneNumber.showKeyboard()
            needFocus = true
        } else if (binding.textInputNumber.error != "") {
            binding.textInputNumber.error = ""
            hideKeyboard2()
            currentFocus?.clearFocus()
        }
        if (binding.editTextName.text?.trim().isNullOrBlank()) {
            binding.textInputName.error = getString(R.string.name_error)
            if (!needFocus) {
                currentFocus?.clearFocus()
                binding.editTextName.requestFocus()
                binding.editTextName.showKeyboard()
                needFocus = true
            }
        } else if (binding.textInputName.error != "") {
            binding.textInputName.error = ""
            if (!needFocus) {
                hideKeyboard2()
                currentFocus?.clearFocus()
            }
        }
        if (binding.editTextSurname.text?.trim().isNullOrBlank()) {
            binding.textInputSurname.error = getString(R.string.second_name_error)
            if (!needFocus) {
                currentFocus?.clearFocus()
                binding.editTextSurname.requestFocus()
                binding.editTextSurname.showKeyboard()
            }
        } else if (!binding.textInputSurname.error.isNullOrBlank()) {
            binding.textInputSurname.error = ""
            if (!needFocus) {
                hideKeyboard2()
                currentFocus?.clearFocus()
            }
        }
        val valid = binding.textInputNumber.error.isNullOrBlank() &&
            binding.textInputName.error.isNullOrBlank() &&
            binding.textInputSurname.error.isNullOrBlank()
        return ValidationResult(valid, needFocus)
    }

    /**
     * Pickup mode checks contacts only. In delivery mode, invalid contacts count as already
     * holding focus, so the address fields do not take it. Example: valid contacts and an empty
     * entrance give the entrance error, focus on entrance, and an invalid result.
     */
    private fun validateAddressFields(): ValidationResult {
        if (!isDelivery) {
            return validateContactFields()
        }
        var needFocus = !validateContactFields().valid
        if (binding.editTextEntrance.text?.trim().isNullOrBlank()) {
            binding.textInputEntrance.error = getString(R.string.entrance_error)
            if (!needFocus) {
                currentFocus?.clearFocus()
                binding.editTextEntrance.requestFocus()
                binding.editTextEntrance.showKeyboard()
                needFocus = true
            }
        } else {
            binding.textInputEntrance.error = ""
            if (!needFocus) {
                hideKeyboard2()
                currentFocus?.clearFocus()
            }
        }
        if (binding.editTextFloor.text?.trim().isNullOrBlank()) {
            binding.textInputFloor.error = getString(R.string.floor_error)
            if (!needFocus) {
                currentFocus?.clearFocus()
                binding.editTextFloor.requestFocus()
                binding.editTextFloor.showKeyboard()
                needFocus = true
            }
        } else {
            binding.textInputFloor.error = ""
            if (!needFocus) {
                hideKeyboard2()
                currentFocus?.clearFocus()
            }
        }
        if (binding.editTextFlat.text?.trim().isNullOrBlank()) {
            binding.textInputFlat.error = getString(R.string.flat_error)
            if (!needFocus) {
                currentFocus?.clearFocus()
                binding.editTextFlat.requestFocus()
                binding.editTextFlat.showKeyboard()
            }
        } else {
            binding.textInputFlat.error = ""
            if (!needFocus) {
                hideKeyboard2()
                currentFocus?.clearFocus()
            }
        }
        // Invalid contacts alone make the result invalid, through needFocus, even when all three
        // address fields are filled.
        val valid = !needFocus &&
            binding.textInputEntrance.error.isNullOrBlank() &&
            binding.textInputFloor.error.isNullOrBlank() &&
            binding.textInputFlat.error.isNullOrBlank()
        return ValidationResult(valid, needFocus)
    }

    /**
     * The focus flag passes from the payment email to the delivery email, so the delivery field
     * takes focus only if nothing before it did. Both must pass.
     */
    private fun validatePaymentEmails(needFocus: Boolean): ValidationResult {
        val paymentEmailResult = validateEmail(
            needFocus,
            paymentType,
            binding.editTextEmailPayment,
            binding.textInputEmailPayment
        )
        val deliveryEmailResult = validateEmail(
            paymentEmailResult.focus,
            deliveryPaymentType,
            binding.editTextEmailDeliveryPayment,
            binding.textInputEmailDeliveryPayment
        )
        return ValidationResult(
            valid = paymentEmailResult.valid && deliveryEmailResult.valid,
            focus = deliveryEmailResult.focus
        )
    }

    /**
     * A method that needs no email passes validation and passes the incoming focus flag through
     * unchanged.
     */
    private fun validateEmail(
        needFocus: Boolean,
        type: Store.PaymentType,
        editText: EditText,
        inputLayout: TextInputLayout
    ): ValidationResult {
        if (!type.needEmail) {
            return ValidationResult(valid = true, focus = needFocus)
        }

        val emailInput = editText.text?.toString().orEmpty()
        val isEmpty = emailInput.trim().isBlank()
        val isInvalid = !Regex("^[a-zA-Z0-9._+-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+$").matches(emailInput)

        // Blank input gets the empty-field message, and any other mismatch gets the incorrect
        // message. An invalid result always reports focus as taken, so later fields leave focus
        // alone.
        return if (isEmpty || isInvalid) {
            inputLayout.error = if (isEmpty) {
                getString(R.string.field_email_empty)
            } else {
                getString(R.string.field_email_incorrect)
            }
            if (!needFocus) {
                currentFocus?.clearFocus()
                editText.requestFocus()
                editText.showKeyboard()
            }
            ValidationResult(valid = false, focus = true)
        } else {
            inputLayout.error = ""
            if (!needFocus) {
                hideKeyboard2()
                currentFocus?.clearFocus()
            }
            ValidationResult(valid = true, focus = needFocus)
        }
    }

    /**
     * Fills the specific-time option label with the two times.
     */
    override fun showPair(time1: String, time2: String) {
        binding.radioButtonTimeSpecific.text =
            getString(R.string.make_order_time_specific_value, time1, time2)
    }

    /**
     * Called after a successful card payment; passes true to showOrderResult.
     */
    private fun onPaymentCompleted() {
        presenter.showOrderResult(true)
    }

    /**
     * Replaced by showTitle; read as the closing time by isOutsideWorkingHours.
     */
    private var timeTo = "23:59"
    /**
     * Replaced by showPhone; read as the opening time by isOutsideWorkingHours.
     */
    private var timeFrom = "00:00"

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Acts only when the result carries the stores map. The map is read with an unchecked
            // cast. The cart is locked before the bonuses are set. When the complete-order flag is
            // true, checkout starts as if the button had been pressed.
            REQUEST_CODE_WRITE_OFF_POINTS -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    val stores: HashMap<Long, Long>? = data.getSerializableExtra(
                        "ru.teldevia.presentation.ui.bonuspoints.writeoffpoints.extra_stores"
                    ) as HashMap<Long, Long>?
                    if (stores != null) {
                        presenter.setCartLocked(true)
                        presenter.setStoreBonuses(stores)
                        if (data.getBooleanExtra(
                                "ru.teldevia.presentation.ui.bonuspoints.writeoffpoints.extra_complete_order",
                                false
                            )
                        ) {
                            presenter.onCheckoutClicked()
                        }
                    }
                }
            }
            // On API 33 and above the typed getter is used; below that, the value is cast and
            // anything else becomes null. Only a non-null address reaches the presenter, and a
            // cancelled picker changes nothing.
            REQUEST_CODE_ADDRESS_CHANGE -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    val address: Address? = if (data.hasExtra("address")) {
                        if (Build.VERSION.SDK_INT >= 33) {
                            data.getParcelableExtra("address", Address::class.java)
                        } else {
                            data.getParcelableExtra<Parcelable>("address") as? Address
                        }
                    } else {
                        null
                    }
                    address?.let {
                        presenter.changeAddress(it)
                    }
                }
            }
            // Any result code other than RESULT_OK and 666 is ignored.
            REQUEST_CODE_CARD_PAYMENT -> {
                if (resultCode == Activity.RESULT_OK) {
                    onPaymentCompleted()
                } else if (resultCode == 666) {
                    showPromo(getString(R.string.online_card_payment_error))
                }
            }
            REQUEST_CODE_SBP -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        data?.getLongExtra("result_extra_price", 0L)
                        // The stored order is replaced by the returned one. When that extra is
                        // missing, order becomes null, and later status checks send 0.
                        this.order = if (data != null && data.hasExtra("result_extra_order")) {
                            if (Build.VERSION.SDK_INT >= 33) {
                                data.getParcelableExtra("result_extra_order", Order::class.java)
                            } else {
                                data.getParcelableExtra<Parcelable>("result_extra_order") as? Order
                            }
                        } else {
                            null
                        }
                        this.sbpBank = if (data != null && data.hasExtra("result_extra_sbp_bank")) {
                            if (Build.VERSION.SDK_INT >= 33) {
                                data.getParcelableExtra("result_extra_sbp_bank", SbpBank::class.java)
                            } else {
                                data.getParcelableExtra<Parcelable>("result_extra_sbp_bank") as? SbpBank
                            }
                        } else {
                            null
                        }
                        // Opens the AlteLin fragment in its SBP_RUN_PAYMENT mode.
                        AlteLinFragment.show(
                            supportFragmentManager,
                            AlteLinType.SBP_RUN_PAYMENT
                        )
                    }
                    else -> {
                        // Any result other than RESULT_OK, including cancel, asks the presenter
                        // for the status of the stored order, or 0.
                        presenter.checkOrderStatus(order?.id ?: 0)
                    }
                }
            }
            // Places the order right after a successful sign-in, using the field values as they
            // are now.
            MAKE_ORDER_SIGN_IN_REQUEST_CODE -> if (resultCode == Activity.RESULT_OK) {
                presenter.placeOrder(
                    isDelivery,
                    binding.editTextPhoneNumber.text.toString(),
                    binding.editTextName.text.toString(),
                    binding.editTextSurname.text.toString(),
                    binding.editTextComment.text.toString(),
                    binding.editTextEntrance.text.toString(),
                    binding.editTextFloor.text.toString(),
                    binding.editTextFlat.text.toString(),
                    if (paymentType.needEmail) binding.editTextEmailPayment.text.toString() else "",
                    if (deliveryPaymentType.needEmail) binding.editTextEmailDeliveryPayment.text.toString() else "",
                    binding.switchNoCall.isChecked
                )
            }
            // A successful pick passes its date, which may be null if the extra is absent. A
            // cancel or missing data asks the presenter to refresh the delivery time instead.
            MAKE_ORDER_DELIVERY_TIME_REQUEST_CODE -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    val date: Date? = if (data.hasExtra("date_time")) {
                        if (Build.VERSION.SDK_INT >= 33) {
                            data.getSerializableExtra("date_time", Date::class.java)
                        } else {
                            data.getSerializableExtra("date_time") as? Date
                        }
                    } else {
                        null
                    }
                    presenter.setDeliveryDate(this, date)
                } else {
                    presenter.updateDeliveryTime(this)
                }
            }
            // setComments always runs on success, with an empty list when the extra is missing,
            // and non-Comment items are skipped. A single returned comment is then added
            // separately.
            MAKE_ORDER_COMMENT_REQUEST_CODE -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    val comments = ArrayList<Comment>()
                    if (data.hasExtra("comments")) {
                        val extra: List<Parcelable>? = if (Build.VERSION.SDK_INT >= 33) {
                            data.getParcelableArrayListExtra("comments", Comment::class.java)
                        } else {
                            data.getParcelableArrayListExtra<Parcelable>("comments")
                        }
                        for (item in extra ?: emptyList()) {
                            if (item is Comment) {
                                comments.add(item)
                            }
                        }
                    }
                    presenter.setComments(comments)
                    val comment: Comment? = if (data.hasExtra("comment")) {
                        if (Build.VERSION.SDK_INT >= 33) {
                            data.getParcelableExtra("comment", Comment::class.java)
                        } else {
                            data.getParcelableExtra<Parcelable>("comment") as? Comment
                        }
                    } else {
                        null
                    }
                    comment?.let {
                        presenter.addComment(it)
                    }
                }
            }
            MAKE_ORDER_GOOGLE_PAY_REQUEST_CODE -> {
                when (resultCode) {
                    // A successful result with no data or no payment data returns without any
                    // status check.
                    Activity.RESULT_OK -> {
                        val paymentData = data?.let { PaymentData.getFromIntent(it) }
                        // The payment data is turned into a Base64 token and confirmed against the
                        // stored order id, or 0.
                        val token = if (paymentData != null) {
                            GooglePayConfig.toBase64Token(paymentData)
                        } else {
                            return
                        }
                        presenter.confirmPayment(token, order?.id ?: 0)
                    }
                    // Both an error and a cancel lead to a status check. Any other result code is
                    // ignored.
                    AutoResolveHelper.RESULT_ERROR -> {
                        presenter.checkOrderStatus(order?.id ?: 0)
                    }
                    Activity.RESULT_CANCELED -> {
                        presenter.checkOrderStatus(order?.id ?: 0)
                    }
                }
            }
        }
    }

    /**
     * An open bottom sheet takes the back press first; otherwise the default back handling runs.
     */
    override fun onBackPressed() {
        if (binding.bottomSheet.isSheetShowing()) {
            binding.bottomSheet.dismissSheet()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Order matters here. The content view must exist before the binding is used, injection must
     * come before attachView, and attachView must come before setRequestedDelivery, because that
     * call already invokes presenter.setDelivery. The card adapters are built before loadCart so
     * showCards has somewhere to put its results.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_make_order)
        activityComponent.injectMakeOrderActivity(this)
        presenter.attachView(this)
        // Card taps in the horizontal top list go to selectCardFromList, and the presenter gets
        // that RecyclerView for scroll handling.
        cardsAdapter = OrderCardAdapter(this) { id, position ->
            presenter.selectCardFromList(
                id,
                position
            )
        }
        binding.recyclerCards.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerCards.adapter = cardsAdapter
        presenter.attachTopScroll(binding.recyclerCards)
        // Card taps in the delivery list go to selectCard, and this RecyclerView is attached as
        // the bottom scroll.
        deliveryCardsAdapter = OrderCardAdapter(this) { id, position ->
            presenter.selectCard(id, position)
        }
        binding.recyclerDeliveryCards.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerDeliveryCards.adapter = deliveryCardsAdapter
        presenter.attachBottomScroll(binding.recyclerDeliveryCards)
        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
        // Draws the default delivery layout without calculateCart, so no request goes out before
        // loadCart.
        setRequestedDelivery(false)
        // Starts the asynchronous Google Pay readiness check that sets isGooglePayAvailable.
        setupGooglePay()

        // Formats input to the given mask and updates validContainer and the number layout.
        // validateContactFields relies on that container.
        binding.editTextPhoneNumber
            .addTextChangedListener(
                PhoneMaskWatcher(
                    "+7 (###) ###-##-##",
                    isValid = validContainer,
                    textInputLayout = binding.textInputNumber
                )
            )

        // Registered after the mask watcher, so it runs after formatting. Each completed edit
        // tries sendOrderIfReady.
        binding.editTextPhoneNumber.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable) {
                    sendOrderIfReady()
                }
            }
        )

        // Name and surname each have two watchers: one clears the field error and one calls
        // sendOrderIfReady.
        binding.editTextName.addTextChangedListener(object : EditableTextWatcher() {
            override fun afterChanged(text: Editable) {
                binding.textInputName.error = ""
            }
        })
        binding.editTextName.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable) {
                    sendOrderIfReady()
                }
            }
        )

        binding.editTextSurname.addTextChangedListener(object : EditableTextWatcher() {
            override fun afterChanged(text: Editable) {
                binding.textInputSurname.error = ""
            }
        })
        binding.editTextSurname.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable) {
                    sendOrderIfReady()
                }
            }
        )
        // The address and email watchers only clear their field's error once the text changes.
        binding.editTextEntrance.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                binding.textInputEntrance.error = ""
            }
        })
        binding.editTextFloor.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                binding.textInputFloor.error = ""
            }
        })
        binding.editTextFlat.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                binding.textInputFlat.error = ""
            }
        })
        binding.editTextEmailPayment.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                binding.textInputEmailPayment.error = ""
            }
        })
        binding.editTextEmailDeliveryPayment.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                binding.textInputEmailDeliveryPayment.error = ""
            }
        })
        // Toggling no-call also tries sendOrderIfReady.
        binding.switchNoCall.setOnCheckedChangeListener { _, _ ->
            sendOrderIfReady()
        }
        // Switching mode requires valid contacts. When they are valid, setRequestedDelivery and
        // clearInput both call calculateCart, so one switch sends it twice.
        binding.btnDeliveryOrder.setOnClickListener {
            if (!isDelivery && validateContactFields().valid) {
                isDelivery = true
                setRequestedDelivery()
                clearInput()
            }
        }
        binding.btnStoreOrder.setOnClickListener {
            if (isDelivery && validateContactFields().valid) {
                isDelivery = false
                setRequestedDelivery()
                clearInput()
            }
        }
        // Reads the displayed count and sends one less to the presenter. The label changes only
        // when showStore comes back. Example: showing 1 sends 0; the following showStore(0)
        // disables decrement. At 0 the button disables itself.
        binding.btnCountDec.setOnClickListener {
            if (!binding.btnCountInc.isEnabled) {
                binding.btnCountInc.isEnabled = true
            }
            var num: Long = binding.textViewCount.text.toString().toLong()
            if (num > 0) {
                if (!binding.btnCountDec.isEnabled) {
                    setEnabled(true)
                }
                presenter.onSelectedIdChanged(--num)
            } else {
                setEnabled(false)
            }
        }

        // Sends one more than the displayed count. The cap is Int.MAX_VALUE even though the value
        // is a Long; at the cap, increment is disabled. Example: showing 5 sends 6.
        binding.btnCountInc.setOnClickListener {
            if (!binding.btnCountDec.isEnabled) {
                setEnabled(true)
            }
            var num: Long = binding.textViewCount.text.toString().toLong()
            if (num < Int.MAX_VALUE) {
                if (!binding.btnCountInc.isEnabled) {
                    binding.btnCountInc.isEnabled = true
                }
                presenter.onSelectedIdChanged(++num)
            } else {
                binding.btnCountInc.isEnabled = false
            }
        }

        // The address field and the edit button both open the address map. The choice returns
        // under REQUEST_CODE_ADDRESS_CHANGE.
        binding.editTextDeliveryAddress.bind {
            startActivityForResult(
                SelectAddressMapActivity.createIntent(this, StartFrom.MAKE_ORDER), REQUEST_CODE_ADDRESS_CHANGE
            )
        }
        binding.btnEditDeliveryAddress.bind {
            startActivityForResult(
                SelectAddressMapActivity.createIntent(this, StartFrom.MAKE_ORDER), REQUEST_CODE_ADDRESS_CHANGE
            )
        }
        binding.btnStoreOnMap.setOnClickListener { presenter.openStore() }
        // Checkout goes straight to the presenter, which then calls back into showSuccess or the
        // other view methods.
        binding.btnMakeOrder.setOnClickListener { presenter.onCheckoutClicked() }

        // The cart loads only after every listener and adapter is wired, so the first callbacks
        // find the views ready.
        presenter.loadCart(this@MakeOrderActivity)
        // Posting waits for layout, so the measured height is not the pre-layout zero.
        binding.bottomSheet.post {
            headerHeight = binding.bottomSheet.height
        }
        // Whenever the listener reports false, the presenter gets the current entrance, floor and
        // flat text, so address edits reach it without a separate save.
        KeyboardVisibilityEvent.setEventListener(this) { isHeightChanged ->
            if (!isHeightChanged) presenter.updateAddressDetails(
                binding.editTextEntrance.text.toString(),
                binding.editTextFloor.text.toString(),
                binding.editTextFlat.text.toString()
            )
        }
    }

    /**
     * Detaches the presenter before the activity is torn down, so later presenter callbacks do not
     * reach this view.
     */
    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    /**
     * A null readiness request leaves isGooglePayAvailable false. Because of short-circuit
     * evaluation, task.result is read only after the task succeeds, and only a true result enables
     * Google Pay.
     */
    private fun setupGooglePay() {
        val paymentsClient = GooglePayConfig
        val isReadyToPayJson = paymentsClient.buildIsReadyToPayRequest()
        isReadyToPayJson?.let {
            paymentsClient.createPaymentsClient(this).isReadyToPay(IsReadyToPayRequest.fromJson(it.toString()))
                .addOnCompleteListener { task -> isGooglePayAvailable = task.isSuccessful && task.result == true }
        }
    }

    /**
     * Each request code picks one branch in onActivityResult, so the codes must stay distinct.
     */
    companion object {
        private const val MAKE_ORDER_DELIVERY_TIME_REQUEST_CODE = 1
        private const val REQUEST_CODE_ADDRESS_CHANGE = 2
        private const val MAKE_ORDER_SIGN_IN_REQUEST_CODE = 3
        private const val REQUEST_CODE_CARD_PAYMENT = 4
        private const val MAKE_ORDER_COMMENT_REQUEST_CODE = 5
        private const val MAKE_ORDER_GOOGLE_PAY_REQUEST_CODE = 6
        private const val REQUEST_CODE_SBP = 7
        private const val REQUEST_CODE_WRITE_OFF_POINTS = 3536

        fun createIntent(context: Context): Intent {
            return Intent(context, MakeOrderActivity::class.java)
        }

        /**
         * Defaults to true when the extra is missing.
         */
        fun isNoCall(intent: Intent): Boolean {
            return intent.getBooleanExtra("extra_no_call", true)
        }

        /**
         * Returns null when the extra is absent or is not an Order, reading it with the typed
         * getter on API 33 and above.
         */
        fun getOrder(intent: Intent): Order? {
            if (!intent.hasExtra("extra_order")) {
                return null
            }
            return if (Build.VERSION.SDK_INT >= 33) {
                intent.getParcelableExtra("extra_order", Order::class.java)
            } else {
                intent.getParcelableExtra<Parcelable>("extra_order") as? Order
            }
        }
    }
}
