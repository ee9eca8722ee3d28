/*
 * Shows a placed order in a bottom sheet dialog: store card, address, date or time, cost
 * breakdown, calories and the product list. Launcher.show packs the order and an optional noCall
 * flag into the fragment arguments, and lazy properties read them back on first use. onCreateView
 * makes the sheet open fully expanded. onViewCreated injects dependencies, attaches this view to
 * the presenter, binds clicks and then hands the order over. The OrderFormalizeView methods are
 * the entry points the presenter can call to render. The injected CartAdapter is shared:
 * setupProducts configures it, and the favorite callbacks update it.
 */
package cart

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.base.KeyboardActivity
import app.base.LifecycleBottomSheet
import app.binding.FormalizeBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import app.ext.dpToPx
import app.ext.formatPriceLong
import app.ext.formatPriceWithCurrencyLong
import app.ext.formatWholeLong
import app.ext.gone
import app.ext.htmlToSpanned
import app.ext.invisible
import app.ext.loadImage
import app.ext.show
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.text.SimpleDateFormat
import java.util.Date
import javax.inject.Inject
import providers.bind
import providers.makeSnackbar
import ru.teldevia.R
import ru.teldevia.data.model.Order
import ru.teldevia.data.model.ProductInCart
import ru.teldevia.data.model.Store
import ru.teldevia.presentation.ui.ginzashop.GinzaShopActivity
import ru.teldevia.presentation.ui.store.detail.StoreActivity

class OrderFormalizeBottomFragment : LifecycleBottomSheet(), OrderFormalizeView {

    /**
     * Creates the dialog and its arguments. noCall is stored only when non-null, so passing null
     * leaves its key absent.
     */
    companion object Launcher {
        private const val arg_order = "ru.teldevia.presentation.ui.orderformalizebottom.arg_order"
        private const val arg_noCall = "ru.teldevia.presentation.ui.orderformalizebottom.arg.no.call"
        private const val argKey = "ru.teldevia.presentation.ui.orderformalizebottom"

        fun show(fragmentManager: FragmentManager, order: Order?, noCall: Boolean?) {
            val dialog = OrderFormalizeBottomFragment()
            val args = Bundle()
            args.putParcelable(arg_order, order)
            noCall?.run {
                args.putBoolean(arg_noCall, this)
            }
            dialog.arguments = args
            dialog.show(fragmentManager, argKey)
        }

    }

    @Inject
    lateinit var presenter: OrderFormalizePresenter

    @Inject
    lateinit var adapter: CartAdapter

    val binding by viewBinding(FormalizeBinding::bind)

    /**
     * A missing key, no arguments at all, or a stored value that is not an Order all give null.
     * API 33+ uses the typed getParcelable. Older releases use the deprecated untyped call with a
     * safe cast.
     */
    private val order: Order? by lazy {
        arguments?.let {
            if (it.containsKey(arg_order)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getParcelable(arg_order, Order::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    val order = it.getParcelable<Parcelable>(arg_order)
                    order as? Order
                }
            } else null
        }
    }

    /**
     * Bundle.getBoolean returns false for an absent key. So when show() gets a null noCall, the
     * result is false. The true default applies only when arguments itself is null.
     */
    private val noCall: Boolean by lazy {
        arguments?.getBoolean(arg_noCall) ?: true

    }


    /**
     * The three formatters are built once per fragment, on first use, by the provider objects.
     */
    private val dayMonthFormat: SimpleDateFormat by lazy(DayMonthFormatProvider)

    private val dayMillis: Long by lazy(DayMillisProvider)

    private val timeFormat: SimpleDateFormat by lazy(TimeFormatProvider)

    /**
     * Builds a label of the form day plus time. Today gives the today string and tomorrow gives
     * the tomorrow string. Any other day, earlier or later, gives the day number and month name
     * from dayMonthFormat. The time always comes from the HH:mm formatter, e.g. 18:30.
     */
    private fun formatDeliveryDate(date: Date): String {
        val day = when {
            DateUtils.isToday(date.time) -> getString(R.string.today)
            // Subtracting one day makes tomorrow's date land on today. For example, tomorrow 10:00
            // minus 86,400,000 ms counts as today, so it is labelled tomorrow.
            DateUtils.isToday(date.time - dayMillis) -> getString(R.string.tomorrow)
            else -> dayMonthFormat.format(date)
        }
        return getString(R.string.order_formalize_bottom_formatted_date, day, timeFormat.format(date))
    }

    /**
     * For fav (a GINZA_SHOP order), this switches the adapter to favorites-only and registers no
     * listeners. Otherwise it forwards quantity and favorite changes to the presenter. The items
     * are loaded before the adapter is attached.
     */
    private fun setupProducts(products: List<ProductInCart>, fav: Boolean) {
        if (fav) {
            adapter.enableFavoritesOnly()

        } else {
            adapter.setOnQuantityChangedListener { productInCart -> presenter.onQuantityChanged(productInCart) }
            adapter.setOnFavoriteChangedListener { productId -> presenter.onFavoriteChanged(productId) }

        }

        binding.recyclerFormalize.apply {
            // The list does not scroll on its own, so the outer NestedScrollView drives all
            // scrolling and reports it to onScrollChanged.
            ViewCompat.setNestedScrollingEnabled(this, false)
            // Inside apply, a bare adapter means the RecyclerView's property, so the fragment's
            // injected adapter needs the qualified this.
            this@OrderFormalizeBottomFragment.adapter.setItems(products)
            adapter = this@OrderFormalizeBottomFragment.adapter
        }
    }

    private fun bindClickListeners() {
        binding.apply {
            imageClose.setOnClickListener(::onCloseClicked)
            // Only the vertical offset is passed on; the other offsets are ignored.
            nestedFormalize.setOnScrollChangeListener { v: NestedScrollView?, _: Int, scrollY: Int, _: Int, _: Int -> onScrollChanged(v, scrollY) }
            buttonAddAll.setOnClickListener(::onFavoritesClicked)
        }
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    /**
     * The threshold is 8 dp converted to pixels, e.g. 16 px at density 2. Past it, the close frame
     * shows and the cap image becomes invisible, keeping its space. At or above the top, the
     * reverse happens and the close frame is removed from layout.
     */
    private fun onScrollChanged(v: NestedScrollView?, scrollY: Int) {
        if (scrollY > 8.dpToPx()) {
            binding.frameClose.show()
            binding.imageCapOpen.invisible()

        } else {
            binding.frameClose.gone()
            binding.imageCapOpen.show()
        }
    }

    /**
     * Collects the product id of every order item, duplicates included, and sends them to the
     * presenter in one call. A null order does nothing.
     */
    private fun onFavoritesClicked(view: View) {
        val products = mutableListOf<Long>()
        order?.run {
            items.forEach {
                products.add(it.product.id)
            }
            presenter.addAllFavorites(products)

        }

    }

    /**
     * Requires a BottomSheetDialog that contains design_bottom_sheet; otherwise the cast or !!
     * throws. skipCollapsed makes a downward drag hide the sheet instead of stopping at the peek
     * height.
     */
    private fun expandBottomSheet(di: DialogInterface) {
        val bottomSheetDialog = di as BottomSheetDialog
        val bottomSheet = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)
        BottomSheetBehavior.from(bottomSheet!!).apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            setSkipCollapsed(true)
        }

    }

    override fun showFavorites(products: List<Long>) {
        adapter.updateFavorites(products)

    }

    /**
     * The operator-call visibility follows noCall even when order is null. A null order leaves
     * everything else unchanged.
     */
    @SuppressLint("SetTextI18n") override fun showOrder(order: Order?, needShowCaloricity: Boolean) {
        if (noCall) {
            binding.textCallOperator.gone()
        } else {
            binding.textCallOperator.show()
        }
        if (order != null) {
            // The plain let also runs when store is null. it is then null, never equals the
            // GINZA_SHOP type, and takes the else branch. GINZA_SHOP gets 20 dp bottom padding, no
            // add-all button, and a store card that opens the shop screen. Others get 100 dp and a
            // store screen opened with the store id.
            order.store?.type.let {
                if (it == Store.StoreType.GINZA_SHOP.type) {
                    binding.layoutBottomBlock.setPadding(0, 0, 0, 20.dpToPx())
                    binding.frameLayoutAddFavoritesAll.gone()
                    binding.constraintStore.bind {
                        requireActivity().startActivityForResult(GinzaShopActivity.Launcher.createIntent(requireContext()), 284)
                    }

                } else {
                    binding.layoutBottomBlock.setPadding(0, 0, 0, 100.dpToPx())
                    binding.frameLayoutAddFavoritesAll.show()
                    binding.constraintStore.bind {
                        requireActivity().startActivityForResult(StoreActivity.createIntent(requireContext(), order.store?.id), 284)
                    }

                }

            }
            binding.textCallOperator.text = getString(R.string.order_formalize_bottom_operator_call)
            binding.imageKitchen.loadImage(order.store?.image)
            binding.textNameKitchen.text = order.store?.storeTitle
            if (order.store?.type != Store.StoreType.GINZA_SHOP.type) {
                // Distance is divided by 1000 as a Double, so 2500 becomes 2.5. If store or
                // distance is null, null is passed to the template.
                binding.textAddressKitchen.text = getString(R.string.store_description, order.store?.address, (order.store?.distance?.toDouble()?.div(1000)))
            }

            // Only "delivery" fills the address. Any other type hides the address field and uses
            // the cooking-time hint.
            if (order.type == "delivery") {
                binding.inputDate.hint = getString(R.string.order_formalize_bottom_date)
                binding.editAddress.setText(order.address?.address)

            } else {
                binding.inputAddress.gone()
                binding.inputDate.hint = getString(R.string.when_to_сook)
            }
            if (order.deliveryAt == null) {
                binding.editDate.setText(R.string.make_order_time_fast)

            } else {
                binding.editDate.setText(formatDeliveryDate(order.deliveryAt))

            }
            // This runs after the generic address and date steps, so for a GINZA_SHOP pickup it
            // overrides them: the address field reappears with pickup text and the date field is
            // hidden.
            if (order.store?.type == Store.StoreType.GINZA_SHOP.type) {
                if (order.type == "pickup") {
                    binding.inputAddress.show()
                    binding.inputAddress.hint = getString(R.string.pickup_address)
                    binding.editAddress.setText(R.string.pickup_ginza_shop)
                    binding.inputDate.gone()
                }
                binding.textSumOrder.text = order.productCost.formatPriceLong()

                // For GINZA_SHOP, a positive delivery cost is shown as both the delivery line and
                // the total, with currency. With zero or negative delivery cost, the delivery line
                // reads free and the total is the product cost without currency.
                if (order.deliveryCost > 0) {
                    binding.textDelivery.text = order.deliveryCost.formatPriceWithCurrencyLong()
                    binding.textTotal.text = order.deliveryCost.formatPriceWithCurrencyLong()

                } else {
                    binding.textDelivery.text = getString(R.string.delivery_cost_free)
                    binding.textTotal.text = order.productCost.formatPriceLong()

                }
                // The summary uses the quantity plural and the same amount rule as the total
                // above. The HTML string is then converted to spanned text.
                binding.textSum.text = (requireContext().getString(R.string.order_desscription, requireContext().resources.getQuantityString(R.plurals.products, order.quantity.toInt(), order.quantity), if (order.deliveryCost > 0) order.deliveryCost.formatPriceWithCurrencyLong() else order.productCost.formatPriceLong())).htmlToSpanned()

            } else {
                // With BONUSES payment, product cost is shown without the currency; any other
                // payment type shows it with currency.
                if (order.paymentTypeEnum == Store.PaymentType.BONUSES) {
                    binding.textSumOrder.text = order.productCost.formatPriceLong()

                } else {
                    binding.textSumOrder.text = order.productCost.formatPriceWithCurrencyLong()

                }
                if (order.deliveryCost > 0) {
                    binding.textDelivery.text = order.deliveryCost.formatPriceWithCurrencyLong()
                } else {
                    binding.textDelivery.text = getString(R.string.delivery_cost_free)
                }
                // The summary and the total share one rule. BONUSES with delivery cost ≤ 0 shows
                // the product cost without currency. BONUSES with a positive delivery cost shows
                // the delivery cost with currency. Any other payment type shows the full cost with
                // currency.
                binding.textSum.text = requireContext().getString(R.string.order_desscription, requireContext().resources.getQuantityString(R.plurals.products, order.quantity.toInt(), order.quantity), if (order.paymentTypeEnum == Store.PaymentType.BONUSES)
                    if (order.deliveryCost <= 0) order.productCost.formatPriceLong()
                    else order.deliveryCost.formatPriceWithCurrencyLong()
                else order.cost.formatPriceWithCurrencyLong()).htmlToSpanned()
                binding.textTotal.text =
                        if (order.paymentTypeEnum == Store.PaymentType.BONUSES)
                            if (order.deliveryCost <= 0) order.productCost.formatPriceLong()
                            else order.deliveryCost.formatPriceWithCurrencyLong()
                        else
                            order.cost.formatPriceWithCurrencyLong()

            }

            // GINZA_SHOP orders put the adapter into favorites-only mode.
            setupProducts(order.items, order.store?.type == Store.StoreType.GINZA_SHOP.type)
            if (order.store?.type == Store.StoreType.GINZA_SHOP.type) {
                binding.linearLayoutCompatCalories.gone()
                binding.textAddressKitchen.gone()

            } else {
                // Calories appear only when caloricity is non-null and the caller asked for them.
                if (order.caloricity != null && needShowCaloricity) {
                    binding.textCalories.text = getString(R.string.caloricity_template, order.caloricity.formatWholeLong())
                    binding.linearLayoutCompatCalories.show()

                } else {
                    binding.linearLayoutCompatCalories.gone()
                }
                binding.textAddressKitchen.show()

            }

        }

    }

    /**
     * The position is forwarded to the adapter as a newly added favorite.
     */
    override fun updateItemCount(position: Int) {
        adapter.addFavorite(position)

    }

    /**
     * The product id is forwarded to the adapter to drop that favorite.
     */
    override fun removeItem(productId: Int) {
        adapter.removeFavorite(productId)

    }

    override fun showNoInternet() {
        showError(getString(R.string.error_no_internet_message))

    }

    /**
     * A null order number is replaced by the congratulations string; status fills the template as
     * well.
     */
    override fun showOrderNumber(orderNumber: String?, status: Long) {
        binding.textOrderNumber.text = getString(R.string.order_formalize_bottom_order_number, orderNumber
                ?: getString(R.string.cangratulations), status)

    }

    /**
     * When dialog is non-null, the show listener expands the sheet each time it is displayed.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        setStyle(DialogFragment.STYLE_NO_FRAME, 0)
        dialog?.setOnShowListener { expandBottomSheet(it) }
        return inflater.inflate(R.layout.fragment_order_formalize_bottom, container, false)

    }

    /**
     * A null message falls back to the generic error text. The snackbar is shown only if
     * makeSnackbar returns one.
     */
    override fun showError(message: String?) {
        makeSnackbar(message ?: getString(R.string.error_description))?.show()

    }

    /**
     * presenter and adapter are lateinit, so injection must come before attachView. An activity
     * that is not a KeyboardActivity makes the cast throw; a null activity skips injection.
     * setOrder comes last, so the view is attached and the clicks are bound before the order
     * reaches the presenter.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as KeyboardActivity?)?.activityComponent?.injectTimeFormatter(this)
        presenter.attachView(this)
        bindClickListeners()
        presenter.setOrder(order)

    }

    /**
     * Resets the shared adapter's contents.
     */
    override fun clearItems() {
        adapter.reset()

    }
}
