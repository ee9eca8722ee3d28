/*
 * Hosts the five-tab main screen. A bottom navigation bar drives a FragmentNavigator that swaps
 * fragments in the container, and MainPresenter calls back through the MainView methods to select
 * tabs, show messages, toggle one shared progress dialog and open sheets. onCreate injects and
 * attaches the presenter, creates the router and the dialog, asks the presenter to navigate, and
 * then configures the bar. Unfinished orders passed in the launch intent feed a dialog that offers
 * to pay or cancel the first one, through Google Pay or the payment screen, and the outcomes come
 * back through onActivityResult. Back presses go first to an open product search, then to a
 * fragment back handler, and then to the router.
 */
package ru.teldevia.presentation.ui.main

import app.dialog.AlertDialog
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewTreeObserver
import android.view.animation.LinearInterpolator
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.KeyboardActivity
import categoryproducts.CategoryProductsView
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem
import com.aurelhubert.ahbottomnavigation.notification.AHNotification
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.PaymentDataRequest
import app.binding.BottomStoreFilterBinding
import app.ext.createProgressDialog
import app.ext.formatPrice
import app.ext.gone
import app.ext.show
import app.favorites.FavoritesFragment
import app.home.HomeFragment
import javax.inject.Inject
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import app.locale.LocaleManager
import app.locale.LocaleUpdater
import app.navigation.FragmentRouter
import app.navigation.MainPresenter
import cart.OrderFormalizeBottomFragment
import app.profile.ProfileFragment
import android.app.ProgressDialog
import app.router.FragmentNavigator
import app.router.Route
import app.router.PushRouteStrategy
import app.router.StackBackHandler
import ru.teldevia.R
import ru.teldevia.data.enums.StartFrom
import ru.teldevia.data.model.Order
import ru.teldevia.data.model.Store
import ru.teldevia.data.model.StoreTagKitchen
import ru.teldevia.presentation.ui.address.SelectAddressMapActivity
import ru.teldevia.presentation.ui.cart.CartFragment
import ru.teldevia.presentation.ui.payment.PaymentActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.welvemex.KitchenTagAdapter
import app.welvemex.WelveMexFragment
import providers.GooglePayConfig
import providers.bind
import providers.makeSnackbar
import by.kirich1409.viewbindingdelegate.viewBinding

class MainActivity : KeyboardActivity(), MainView, FragmentRouter {

    companion object {
        /**
         * Intent extra keys that the lazy properties read back. A missing LANGUAGE_CHANGE extra
         * reads as false.
         */
        private const val LANGUAGE_CHANGE = "ru.teldevia.change.language"
        private const val UNFINISHED_ORDERS = "ru.teldevia.unfinished.orders"
        /**
         * Request codes that onActivityResult uses to tell a Google Pay result from a
         * payment-screen result. Both are matched before the cart and product codes.
         */
        private const val PAYMENT_PROCEED_REQUEST = 6
        private const val UNFINISHED_PAYMENT_REQUEST = 23

        // Request or result code that asks to open the cart
        private const val OPEN_CART_CODE = 386

        // Result code sent after a product has been added to the cart
        private const val PRODUCT_ADDED_RESULT = 777

        /**
         * Launch intent for a normal start. The language flag is false, and the orders are copied
         * into an ArrayList, the type putParcelableArrayListExtra needs, so an empty list still
         * stores an empty extra.
         */
        fun newIntent(context: Context, unfinishedOrders: List<Order>): Intent {
            val intent = Intent(context, MainActivity::class.java)
            intent.putExtra(LANGUAGE_CHANGE, false)
            intent.putParcelableArrayListExtra(UNFINISHED_ORDERS, ArrayList(unfinishedOrders))
            return intent
        }

        /**
         * Launch intent after a language change. No orders extra is written, so unfinishedOrders
         * is empty: onCreate opens the profile tab and skips loadProfile.
         */
        fun newLanguageIntent(context: Context): Intent {
            val intent = Intent(context, MainActivity::class.java)
            intent.putExtra(LANGUAGE_CHANGE, true)
            return intent
        }
    }

    /**
     * Set by injection in onCreate. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var presenter: MainPresenter

    /**
     * Both stay null until onCreate creates them, and onDestroy clears loadingDialog again.
     */
    private var fragmentRouter: FragmentNavigator? = null
    private var loadingDialog: ProgressDialog? = null

    /**
     * Bound from the activity's root view when first read. That first read in onCreate comes after
     * setContentView, which supplies the root view.
     */
    val binding by viewBinding(ActivityBindingFactory())
    private val changeLanguage: Boolean by lazy { intent.getBooleanExtra(LANGUAGE_CHANGE, false) }
    /**
     * Empty when the intent lacks the extra or the list it holds is null. Otherwise only the items
     * that are Order instances are kept, in their original order.
     */
    private val unfinishedOrders: List<Order> by lazy {
        intent?.takeIf { it.hasExtra(UNFINISHED_ORDERS) }
            ?.let {
                // API 33 and later use the typed getter. Older versions use the deprecated untyped
                // one, which is why the result is held as Parcelable and cast below.
                val orders: List<Parcelable>? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getParcelableArrayListExtra(UNFINISHED_ORDERS, Order::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    it.getParcelableArrayListExtra(UNFINISHED_ORDERS)
                }
                ArrayList<Order>().apply {
                    (orders ?: emptyList()).forEach { order ->
                        (order as? Order)?.let(this::add)
                    }
                }
            }.orEmpty()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs first, so the binding delegate and the view lookups below find the inflated layout.
        setContentView(R.layout.activity_main)
        // Injection must come before attachView, because presenter is lateinit until here.
        activityComponent.injectMainActivity(this)
        presenter.attachView(this)

        // Created before navigateAfterStart, so any navigation the presenter triggers has a
        // router. While the router is null, showFragment and switchTab do nothing.
        fragmentRouter = FragmentNavigator(R.id.fragmentContainer, supportFragmentManager)

        // Below API 26, the stored language from LocaleManager is set on the bottom bar's context,
        // and the result is handed to LocaleUpdater together with getLocaleTarget().
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            LocaleUpdater.update(
                LocaleManager.setLanguage(
                    binding.bottomNavigation.context,
                    LocaleManager.getLanguage(
                        this
                    )
                ),
                getLocaleTarget()
            )
        }

        // Made before the presenter starts navigating, because showOrderSuccess and
        // dismissLoadingDialog dereference the dialog with !!.
        loadingDialog = createProgressDialog()

        presenter.navigateAfterStart()

        // The bar is hidden while the soft keyboard is open and slides back up through
        // animateBottomNav when the keyboard closes.
        KeyboardVisibilityEvent.setEventListener(this) { isKeyboardVisible ->
            if (isKeyboardVisible) hideBottomNavigation()
            else animateBottomNav(true)
        }

        // The order of the items fixes the tab indices used everywhere else: 0 MAIN, 1 REST, 2
        // CART, 3 FAV, 4 MORE. onTabSelected, selectTab, updateCartBadge, showLoading and the
        // language branch all rely on this order.
        binding.bottomNavigation.apply {
            // Titles are always hidden, so the app_name label on each item is never shown.
            setTitleState(AHBottomNavigation.TitleState.ALWAYS_HIDE)
            addItem(AHBottomNavigationItem(R.string.app_name, R.drawable.ic_home_active, R.drawable.ic_home))
            addItem(AHBottomNavigationItem(R.string.app_name, R.drawable.ic_rests_active, R.drawable.ic_rests))
            addItem(AHBottomNavigationItem(R.string.app_name, R.drawable.ic_cart_active, R.drawable.ic_cart))
            addItem(AHBottomNavigationItem(R.string.app_name, R.drawable.ic_fav_active, R.drawable.ic_fav))
            addItem(AHBottomNavigationItem(R.string.app_name, R.drawable.ic_more_active, R.drawable.ic_more))
            setNotificationTextColor(ContextCompat.getColor(context, R.color.black))
            setTitleTextSizeInSp(10f, 10f)

            // Registered after the items are added. Every tap goes through onTabSelected.
            setOnTabSelectedListener(::onTabSelected)
        }

        presenter.refreshAuthData()

        // setCurrentItem with false moves the highlight without firing onTabSelected, so the
        // language variant of the profile fragment is pushed here explicitly.
        if (changeLanguage) {
            binding.bottomNavigation.setCurrentItem(4, false)
            fragmentRouter?.let {
                val route = Route.MORE
                it.showFragment(ProfileFragment.newInstanceForLanguage(route), PushRouteStrategy(route))
            }
        }
        // Only a launch that carried at least one order calls loadProfile. The first() calls
        // further down depend on this list being non-empty.
        if (unfinishedOrders.isNotEmpty()) {
            presenter.loadProfile()
        }
    }

    /**
     * Maps a tab index to its route and a new fragment and pushes it, passing wasSelected through
     * to the navigator. An index outside 0..4 or a null router does nothing. Returning true lets
     * the bar mark the tab as selected.
     */
    private fun onTabSelected(position: Int, wasSelected: Boolean): Boolean {
        fragmentRouter?.let { router ->
            when (position) {
                0 -> {
                    val route = Route.MAIN
                    router.showFragment(HomeFragment.newInstance(route), PushRouteStrategy(route), wasSelected)
                }

                1 -> {
                    val route = Route.REST
                    router.showFragment(WelveMexFragment.newInstance(route), PushRouteStrategy(route), wasSelected)
                }

                2 -> {
                    val route = Route.CART
                    router.showFragment(CartFragment.createWithRoute(route), PushRouteStrategy(route), wasSelected)
                }

                3 -> {
                    val route = Route.FAV
                    router.showFragment(FavoritesFragment.newInstance(route), PushRouteStrategy(route), wasSelected)
                }

                4 -> {
                    val route = Route.MORE
                    router.showFragment(ProfileFragment.newInstance(route), PushRouteStrategy(route), wasSelected)
                }
            }
        }

        return true
    }

    /**
     * Every gain or loss of focus is forwarded, and the presenter decides whether the main hint
     * appears.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        presenter.showMainHint(hasFocus)
    }

    /**
     * Delegates to the sheet's own show helper on the activity's fragment manager. Either argument
     * may be null.
     */
    override fun openOrderBottomSheet(order: Order?, noCall: Boolean?) {
        OrderFormalizeBottomFragment.show(supportFragmentManager, order, noCall)
    }

    /**
     * Shows the payment success message and closes the progress dialog.
     */
    override fun hideOrderSheet() {
        makeSnackbar(R.string.payment_success).show()
        dismissLoadingDialog()
    }

    /**
     * The guard keeps a second call from showing the dialog again while it is already up.
     */
    override fun showOrderSuccess() {
        if (!loadingDialog!!.isShowing) {
            loadingDialog!!.show()
        }
    }

    /**
     * Closes the progress dialog and shows the generic error text.
     */
    override fun clearCart() {
        dismissLoadingDialog()
        makeSnackbar(R.string.error_description).show()
    }

    /**
     * A null or non-positive count sets a notification with no text on the cart tab (index 2),
     * which replaces the earlier count. A count of 3, for example, sets the text "3".
     */
    override fun updateCartBadge(itemCount: Long?) {
        val item = AHNotification()
        if ((itemCount ?: 0L) > 0L) {
            item.setText("$itemCount")
        }
        binding.bottomNavigation.setNotification(item, 2)
    }

    /**
     * Null until onCreate builds the router.
     */
    fun getFragmentRouter(): FragmentNavigator? {
        return fragmentRouter
    }

    /**
     * Only moves the highlight. Passing false keeps onTabSelected from firing, so no fragment is
     * pushed, and routes without a tab are ignored.
     */
    override fun selectTab(route: Route) {
        when (route) {
            Route.MAIN -> binding.bottomNavigation.setCurrentItem(0, false)
            Route.REST -> binding.bottomNavigation.setCurrentItem(1, false)
            Route.CART -> binding.bottomNavigation.setCurrentItem(2, false)
            Route.FAV -> binding.bottomNavigation.setCurrentItem(3, false)
            Route.MORE -> binding.bottomNavigation.setCurrentItem(4, false)
            else -> Unit
        }
    }

    /**
     * Highlights the home tab without firing the listener, then pushes a new HomeFragment itself
     * under the MAIN route.
     */
    override fun showStoreList() {
        binding.bottomNavigation.setCurrentItem(0, false)
        fragmentRouter?.showFragment(HomeFragment(), PushRouteStrategy(Route.MAIN))
    }

    /**
     * Each call fills the activity's bottom sheet with a freshly inflated filter layout. The
     * accept button hands the result to onAcceptClick and closes the sheet, while the reset button
     * clears the choices and leaves the sheet open.
     */
    override fun showStoreListFilter(
        tags: List<StoreTagKitchen>,
        hasBonus: Boolean,
        onAcceptClick: (List<StoreTagKitchen>, Boolean) -> Unit,
        canShowBonus: Boolean
    ) {
        val filterBinding = BottomStoreFilterBinding.inflate(LayoutInflater.from(this))
        val bottomSheet = binding.bottomSheet
        bottomSheet.showWithSheetView(filterBinding.root)
        bottomSheet.sheetView
        filterBinding.run {
            // Recolours the label as the switch toggles: black_87 when on and brown_grey when off.
            switchOnlyBonus.setOnCheckedChangeListener { buttonView, isChecked ->
                textFilterSwitchText.setTextColor(
                    ContextCompat.getColor(
                        this@MainActivity,
                        if (isChecked) R.color.black_87 else R.color.brown_grey
                    )
                )
            }
            // Without bonus support, the bonus row and its shadow are removed from the layout.
            // Otherwise both are shown.
            if (!canShowBonus) {
                relativeLayoutOnlyBonusWrap.gone()
                viewShadow.gone()
            } else {
                relativeLayoutOnlyBonusWrap.show()
                viewShadow.show()
            }
            // Set after the listener is attached, so a true value fires it and recolours the
            // label. A false value on an unchecked switch fires nothing.
            switchOnlyBonus.isChecked = hasBonus
            // The tags scroll horizontally, and the adapter receives the list passed in.
            tagKitchenList.run {
                layoutManager = LinearLayoutManager(this@MainActivity, LinearLayoutManager.HORIZONTAL, false)
                adapter = KitchenTagAdapter(tags)
            }
            // If the adapter is missing or its tags are null, the callback is skipped, but the
            // sheet is dismissed either way.
            btnAccept.bind {
                val adapter = tagKitchenList.adapter as KitchenTagAdapter?
                adapter?.tags?.let {
                    onAcceptClick(it, filterBinding.switchOnlyBonus.isChecked)
                }
                binding.bottomSheet.dismissSheet()
            }

            // Clears the adapter's selection and unchecks the switch, which can fire the recolour
            // listener. The sheet stays open.
            btnResetFilter.bind {
                val adapter = tagKitchenList.adapter as KitchenTagAdapter?
                adapter?.clearSelection()
                switchOnlyBonus.isChecked = false
            }
        }
    }

    /**
     * Waits for the bar's next layout pass and removes its own listener so it runs once. It then
     * attaches HintPositionListener to the tab at index 4, so the hint is placed only after that
     * tab has been laid out.
     */
    override fun showLoading() {
        binding.bottomNavigation.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding.bottomNavigation.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val lastTabView = binding.bottomNavigation.getViewAtPosition(4)
                lastTabView.viewTreeObserver.addOnGlobalLayoutListener(
                    HintPositionListener(
                        lastTabView,
                        this@MainActivity
                    )
                )
            }
        })
        // Requests the fade animations for the activity's pending transition.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    /**
     * Delegates to showStoreList, which highlights the home tab and pushes the home fragment.
     */
    override fun hideLoading() {
        showStoreList()
    }

    /**
     * Opens the address map screen and tells it the start came from StartFrom.DASHBOARD.
     */
    override fun openCart() {
        startActivity(
            SelectAddressMapActivity.createIntent(
                this, StartFrom.DASHBOARD
            )
        )
    }

    /**
     * Same effect as clearCart: the dialog closes and the generic error text is shown.
     */
    override fun openSearch() {
        dismissLoadingDialog()
        makeSnackbar(R.string.error_description).show()
    }

    /**
     * Only closes the progress dialog.
     */
    override fun refreshOrders() {
        dismissLoadingDialog()
    }

    /**
     * A null message falls back to the generic error text.
     */
    override fun showMessage(msg: String?) {
        makeSnackbar(
            msg ?: getString(R.string.error_description)
        ).show()
    }

    /**
     * FragmentRouter entry point for pushing fragments. It does nothing while the router is null.
     */
    override fun showFragment(
        fragment: Fragment,
        addStackStrategy: PushRouteStrategy,
        wasSelected: Boolean
    ) {
        fragmentRouter?.showFragment(fragment, addStackStrategy, wasSelected)
    }

    override fun switchTab(route: Route) {
        fragmentRouter?.switchTo(route)
    }

    /**
     * When animated, the bar slides down by its own height over 180 ms and is marked gone when the
     * slide ends. Otherwise it is gone at once and its translation is left unchanged.
     * animateBottomNav reverses the slide.
     */
    override fun hideBottomNavigation(animated: Boolean) {
        if (animated) {
            binding.bottomNavigation.run {
                animate()
                    .translationY(height.toFloat())
                    .setInterpolator(LinearInterpolator())
                    .setDuration(180)
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            gone()
                        }
                    })
            }
        } else {
            binding.bottomNavigation.gone()
        }
    }

    /**
     * The dialog is dismissed before the field is cleared, because dismissLoadingDialog needs it
     * non-null. The presenter is detached before super.onDestroy.
     */
    override fun onDestroy() {
        dismissLoadingDialog()
        loadingDialog = null
        presenter.detachView()
        super.onDestroy()
    }

    /**
     * Requires the dialog created in onCreate. A dialog that is not showing is left alone.
     */
    fun dismissLoadingDialog() {
        if (loadingDialog!!.isShowing) {
            loadingDialog!!.dismiss()
        }
    }

    /**
     * Reopens the order sheet for the first unfinished order. first() throws if the list is empty.
     */
    private fun showOrderPrompt() {
        openOrderBottomSheet(unfinishedOrders.first())
    }

    /**
     * Builds the unfinished-order dialog from the first order. name fills the title, and the
     * message gets the store title (empty if missing) and the amount to pay.
     */
    override fun showTitle(name: String?) {
        AlertDialog.Builder(this)
            .setIcon(R.drawable.ic_new_order)
            .setTitle(getString(R.string.unfinished_order_dialog_title, name))
            .setMessage(
                getString(
                    R.string.unfinished_order_dialog_message,
                    unfinishedOrders.first().store?.storeTitle.orEmpty(),
                    formatPrice(
                        if (unfinishedOrders.first().paymentTypeEnum == Store.PaymentType.BONUSES) {
                            // Bonus orders show only the delivery cost, while other orders show
                            // cost plus delivery. For example, cost 500 and delivery 100 show 600,
                            // or 100 for a bonus order.
                            unfinishedOrders.first().deliveryCost
                        } else {
                            unfinishedOrders.first().cost + unfinishedOrders.first().deliveryCost
                        }
                    )
                )
            )
            .setNegativeButton(
                getString(R.string.unfinished_order_dialog_negative),
                this::onCancelOrderClicked
            )
            .setPositiveButton(
                getString(R.string.unfinished_order_dialog_positive),
                listener = this::onPayOrderClicked
            )
            .show()
    }

    /**
     * Asks the presenter to cancel the first unfinished order, then closes the dialog.
     */
    private fun onCancelOrderClicked(dialog: DialogInterface, which: Int) {
        presenter.cancelOrder(unfinishedOrders.first().id)
        dialog.dismiss()
    }

    /**
     * Google Pay orders get a payment request built from order.cost, and its result returns under
     * PAYMENT_PROCEED_REQUEST. If buildPaymentDataRequest returns null, nothing starts. Other
     * orders open PaymentActivity for the order id, with the result returning under
     * UNFINISHED_PAYMENT_REQUEST. The dialog closes in every case.
     */
    private fun onPayOrderClicked(dialog: DialogInterface, which: Int) {
        val order = unfinishedOrders.first()
        if (order.paymentType == Store.getPaymentCode(Store.PaymentType.GOOGLE_PAY)) {
            GooglePayConfig.buildPaymentDataRequest(order.cost.toString())
                ?.run {
                    // The request is passed as its JSON string. AutoResolveHelper shows the Google
                    // Pay flow when it needs the user and delivers the outcome to
                    // onActivityResult.
                    AutoResolveHelper.resolveTask(
                        GooglePayConfig.createPaymentsClient(this@MainActivity)
                            .loadPaymentData(PaymentDataRequest.fromJson(this.toString())),
                        this@MainActivity,
                        PAYMENT_PROCEED_REQUEST
                    )
                }
        } else {
            startActivityForResult(
                PaymentActivity.createIntent(
                    this,
                    unfinishedOrders.first().id,
                    null
                ),
                UNFINISHED_PAYMENT_REQUEST
            )
        }
        dialog.dismiss()
    }

    /**
     * Reverses the animated hide: the bar becomes visible as the slide starts, so it is seen
     * moving back to translation 0. With false, the bar is only made visible.
     */
    fun animateBottomNav(isAnimated: Boolean) {
        if (isAnimated) {
            binding.bottomNavigation.run {
                animate()
                    .translationY(0f)
                    .setInterpolator(LinearInterpolator())
                    .setDuration(180)
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationStart(animation: Animator) {
                            show()
                        }
                    })
            }
        } else {
            binding.bottomNavigation.show()
        }
    }

    /**
     * Results are matched on the request code first. Only codes other than the two payment
     * requests reach the cart checks, so a result of OPEN_CART_CODE for a payment request does not
     * open the cart.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            PAYMENT_PROCEED_REQUEST -> {
                when (resultCode) {
                    // On success, the Google Pay token is Base64-encoded and sent with the first
                    // order's id for authorization. Missing intent data or payment data does
                    // nothing.
                    RESULT_OK -> data?.run {
                        PaymentData.getFromIntent(this)
                            ?.run {
                                presenter.authorize(
                                    GooglePayConfig.toBase64Token(this),
                                    unfinishedOrders.first().id
                                )
                            }
                    }

                    // A cancelled or failed Google Pay flow cancels the order.
                    RESULT_CANCELED,
                    AutoResolveHelper.RESULT_ERROR -> {
                        presenter.cancelOrder(unfinishedOrders.first().id)
                    }
                }
            }

            // A successful payment-screen result reopens the order sheet for the first order.
            // Other results are ignored.
            UNFINISHED_PAYMENT_REQUEST -> if (resultCode == RESULT_OK) {
                showOrderPrompt()
            }

            else -> when {
                // The cart code counts as either the request or the result code and is checked
                // before PRODUCT_ADDED_RESULT. For example, request 10 with result 777 skips this
                // branch and takes the next one.
                requestCode == OPEN_CART_CODE || resultCode == OPEN_CART_CODE -> {
                    // Any open product card is closed before the cart is pushed with wasSelected
                    // true.
                    dismissProductCard()
                    showFragment(CartFragment.create(), PushRouteStrategy(Route.CART), true)
                }

                resultCode == PRODUCT_ADDED_RESULT -> {
                    dismissProductCard()
                    makeSnackbar(R.string.order_add_to_cart, R.color.dark_mint_87).show()
                    showFragment(CartFragment.create(), PushRouteStrategy(Route.CART), true)
                }
            }
        }
    }

    /**
     * Closes the sheet only if a fragment with this tag exists and is a BottomSheetDialogFragment.
     */
    private fun dismissProductCard() {
        val productCardFragment =
            supportFragmentManager.findFragmentByTag("ru.teldevia.presentation.ui.productcard.tag_product_card")
        if (productCardFragment is BottomSheetDialogFragment) {
            productCardFragment.dismiss()
        }
    }

    /**
     * Scans every attached fragment. When several fragments match a type, the last one in the list
     * is kept.
     */
    override fun onBackPressed() {
        var categoryProductsFragment: CategoryProductsView? = null
        var backHandler: StackBackHandler? = null
        for (fragment in supportFragmentManager.fragments) {
            if (fragment is StackBackHandler) backHandler = fragment
            if (fragment is CategoryProductsView) categoryProductsFragment = fragment
        }
        // An open search in the category screen is closed first. Otherwise a back handler takes
        // the press, and after that the router. The system handles the press only when goBack()
        // returns false, and with a null router nothing happens.
        if (categoryProductsFragment?.isSearchVisible() == true) {
            categoryProductsFragment.closeSearch()
        } else if (backHandler != null) {
            backHandler.onBack()
        } else if (fragmentRouter?.goBack() == false) {
            super.onBackPressed()
        }
    }
}
