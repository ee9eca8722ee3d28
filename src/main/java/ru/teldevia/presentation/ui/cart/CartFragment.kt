/*
 * Drives the shopping cart screen as the view side of CartPresenter, which pushes cart, item,
 * recommendation and error states into it through the CartView callbacks. Setup runs in a fixed
 * order: onViewCreated injects dependencies, attaches the presenter and wires the adapters, and
 * then every onStart selects the tab for the route and reloads the cart. Later callbacks depend on
 * shared fields: store and bonuses are set by showCart and showShopCheckout, and methods that
 * receive a null store fall back to the saved store. Checkout and login run as separate
 * activities, and their results come back through onActivityResult under request codes 1 and 2.
 * onDestroyView dismisses the open dialog, cancels any delayed age prompt and detaches the
 * presenter.
 */
package ru.teldevia.presentation.ui.cart

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.KeyboardActivity
import app.base.LifecycleFragment
import databinding.FragmentCartBinding
import app.binding.ShopProductItemBinding
import app.cart.CartAdapter
import app.cart.CartPresenter
import app.cart.CartView
import app.ext.formatPriceLong
import app.ext.formatPriceNoCurrencyLong
import app.ext.formatPriceInt
import app.ext.formatPriceWithCurrencyLong
import app.ext.formatWholeLong
import app.ext.gone
import app.ext.htmlToSpanned
import app.ext.loadImage
import app.ext.show
import app.home.ProductListAdapter
import app.navigation.FragmentRouter
import app.router.PushRouteStrategy
import app.router.Route
import com.google.android.material.bottomsheet.BottomSheetDialog
import productcard.ProductCardBottomSheetFragment
import productoptions.ProductOptionsBottomSheet
import providers.bind
import providers.makeSnackbar
import ru.teldevia.R
import ru.teldevia.data.model.Cart
import ru.teldevia.data.model.Product
import ru.teldevia.data.model.ProductInCart
import ru.teldevia.data.model.PromoCode
import ru.teldevia.data.model.Store
import ru.teldevia.data.model.User
import ru.teldevia.presentation.ui.auth.enterPhone.AuthEnterPhoneActivity
import ru.teldevia.presentation.ui.ginzashop.GinzaShopFragment
import ru.teldevia.presentation.ui.main.MainActivity
import ru.teldevia.presentation.ui.main.MainView
import ru.teldevia.presentation.ui.makeorder.MakeOrderActivity
import ru.teldevia.presentation.ui.store.detail.StoreDetailFragment
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import promocode.OrderPresenter
import by.kirich1409.viewbindingdelegate.viewBinding
import app.dialog.AlertDialog
import javax.inject.Inject

class CartFragment : LifecycleFragment(), CartView {

    /**
     * Injected in onViewCreated, so it is only usable from there on; attachView there is paired
     * with detachView in onDestroyView.
     */
    @Inject
    lateinit var presenter: CartPresenter

    /**
     * Injected adapter for the horizontal recommendations list; showRecommendations replaces its
     * products and click handlers each time it runs.
     */
    @Inject
    lateinit var homeScreenAdapter: ProductListAdapter

    /**
     * Created with the fragment, so it outlives view recreation; setupViews re-registers its
     * listeners on every new view.
     */
    private val cartAdapter = CartAdapter()

    /**
     * Holds only the most recently opened product dialog, so that onDestroyView can dismiss it.
     */
    private var bottomSheet: BottomSheetDialog? = null
    /**
     * Set in onAttach and again in onViewCreated, and cleared in onDestroyView; every use goes
     * through ?. because it can be null.
     */
    private var host: FragmentRouter? = null
    /**
     * Runs on the main looper so the delayed age dialog is built on the UI thread; pending posts
     * are removed in onDestroyView.
     */
    private val ageCheckHandler = Handler(Looper.getMainLooper())
    /**
     * Binds to the view inflated in onCreateView, so it is only valid between onViewCreated and
     * onDestroyView.
     */
    val binding: FragmentCartBinding by viewBinding(FragmentCartBinding::bind)

    /**
     * Reads the "route" parcelable with the typed getter on Android 13+ and with the deprecated
     * cast below that. If there are no arguments, no "route" key or a null value, it falls back to
     * Route.CART. For example, create() gives Route.CART, while createWithRoute(r) gives r.
     */
    private val routeLazy = lazy {
        arguments?.takeIf { it.containsKey("route") }?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("route", Route::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable("route") as? Route
            }
        } ?: Route.CART
    }

    /**
     * Resolved once, on first access, which is normally host?.selectTab in onStart.
     */
    private val route: Route by routeLazy

    /**
     * The last store received from showCart or showShopCheckout; item and recommendation callbacks
     * use it when the presenter passes a null store.
     */
    private var store: Store? = null
    /**
     * Set only in showCart; showItems reads it to decide whether to scroll back to the top.
     */
    private var storeChanged = false

    /**
     * Set only in showShopCheckout, from the user's bonuses or 0; it stays 0 if only showCart has
     * run, and it is passed on to validateCart.
     */
    private var bonuses = 0L

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Returns the inflated layout as is; the binding delegate attaches to this view later.
        return inflater.inflate(R.layout.fragment_cart, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as KeyboardActivity?)?.activityComponent?.injectCartFragment(this)
        // Overwrites the value from onAttach, and sets it to null when the activity does not
        // implement FragmentRouter.
        host = activity as? FragmentRouter
        presenter.attachView(this)
        presenter.trackScreenView()
        setupViews()
    }

    override fun onStart() {
        super.onStart()
        // Highlights the tab for this route every time the screen becomes visible.
        host?.selectTab(route)

        // Reloads on every start, so the cart is fresh after returning from checkout or a product
        // sheet.
        presenter.refreshCart()
    }

    private fun setupViews() {
        binding.recyclerViewCart.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerViewCart.adapter = cartAdapter

        // The recommendations adapter is not attached here; showRecommendations assigns it once
        // data arrives.
        binding.recyclerViewRecommended.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        homeScreenAdapter.setAnalyticTag("cart")
        homeScreenAdapter.setUseGridLayout(true)

        // Does nothing until showCart or showShopCheckout has set store. GINZA_SHOP stores get a
        // plain dialog with the product name and description, and other stores open
        // ProductCardBottomSheetFragment with the ids list and the tapped index.
        cartAdapter.setAddListener { ids, index, product ->
            store?.let {
                if (it.type == Store.StoreType.GINZA_SHOP.type) {
                    bottomSheet = BottomSheetDialog(requireContext())
                    bottomSheet?.let { bs ->
                        bs.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                        val b = ShopProductItemBinding.inflate(LayoutInflater.from(requireContext()))
                        bs.setContentView(b.root)

                        // htmlToSpanned followed by toString removes the markup, and trim removes
                        // surrounding whitespace.
                        b.textProductName.text = product.title.htmlToSpanned().toString().trim()
                        b.textProductDescription.text = product.description.htmlToSpanned().toString().trim()
                        bs.show()
                    }
                } else {
                    ProductCardBottomSheetFragment.Companion.show(ids, index, requireFragmentManager(), it, true, true)
                }
            }
        }

        // Item actions go straight to the presenter, which reports back through updateItem,
        // showItemLoading, showItemDetails and related callbacks.
        cartAdapter.setQuantityChangeListener { presenter.changeQuantity(it) }
        cartAdapter.setOptionsListener { presenter.openItemDetails(it) }
        cartAdapter.setRemoveListener { presenter.removeItem(it) }

        // Does not clear the cart directly; clearing only happens from the confirmation button in
        // showUserName.
        binding.textViewDropCart.bind { presenter.loadUserProfile() }
        // Checkout is not opened here; it opens in showCheckoutButton when the presenter calls
        // that method.
        binding.buttonConfirmOrder.bind { presenter.refreshCartIfAuthorized() }
        // The promo code sheet is shown with the child fragment manager, so it is tied to this
        // fragment's lifecycle.
        binding.textViewPromocode.bind { OrderPresenter.Companion.show(this, childFragmentManager) }
    }

    /**
     * Scrolls the cart back to the top once the scroll view has been laid out.
     */
    private fun scheduleScroll() {
        // post waits until the current layout pass ends, so fullScroll works on the final content
        // height.
        binding.nestedViewCart.post { scrollRecycler() }
    }

    private fun scrollRecycler() {
        binding.nestedViewCart.fullScroll(View.FOCUS_UP)
    }

    /**
     * Both answers build a new User with id 0 from the copied phone, name, surname and email, and
     * differ only in the adult flag. Fields that are not listed take the User defaults.
     */
    private fun showAdultConfirm(user: User) {
        AlertDialog.Builder(requireActivity())
            .setTitleColor(R.color.black)
            .setTitle(getString(R.string.confirm_adult_dialog_title))
            .setMessage(getString(R.string.confirm_adult_dialog))
            .setPositiveButton(getString(R.string.yes)) { dialog, _ ->
                dialog.dismiss()
                val userWithAdultValue = User(
                    id = 0L,
                    phone = user.phone,
                    name = user.name,
                    surname = user.surname,
                    email = user.email,
                    adult = true
                )
                presenter.updateUser(userWithAdultValue)
            }
            .setNegativeButton(getString(R.string.no)) { dialog, _ ->
                dialog.dismiss()
                val userWithAdultValue = User(
                    id = 0L,
                    phone = user.phone,
                    name = user.name,
                    surname = user.surname,
                    email = user.email,
                    adult = false
                )
                presenter.updateUser(userWithAdultValue)
            }
            .show()
    }

    override fun setDeliveryAvailable(deliveryAvailable: Boolean) {
        // The delivery flag is passed straight to the adapter's calorie display switch.
        cartAdapter.setShowCalories(deliveryAvailable)
    }

    override fun showCheckoutButton() {
        // Request code 1 is matched in onActivityResult to read the placed order.
        startActivityForResult(MakeOrderActivity.createIntent(requireContext()), 1)
    }

    override fun updateItem(item: ProductInCart, store: Store?) {
        // A null store falls back to the last saved cart store.
        cartAdapter.updateItem(item, store ?: this.store)
    }

    override fun showItems(items: List<ProductInCart>, overrideStore: Store?) {
        cartAdapter.setItems(items, overrideStore ?: this.store)
        // Items are scrolled to the top only after showCart has detected a store switch.
        if (storeChanged) {
            scheduleScroll()
        }
    }

    override fun onCartChanged() {}

    @SuppressLint("SetTextI18n")
    override fun showCart(cart: Cart, isCaloricHidden: Boolean) {
        // Compares store ids before store is overwritten. A previous id of 5 and a new id of 7
        // give true; the same id, or no previous store (the first load), gives false.
        storeChanged = store != null && store?.id != cart.store?.id
        store = cart.store

        // showShopCheckout hides this footer, so it has to be shown again on each call.
        show(binding.constraintLayoutCartFooter)

        binding.textViewOrderPriceSide.text = cart.productCost.formatPriceNoCurrencyLong()

        val labelPriceSell = binding.textViewOrderPriceSell

        // Strikes through the old price only when it differs. For example, productCost 900 and
        // oldProductCost 1000 show 900 next to a struck-out 1000. Assigning paintFlags replaces
        // every other paint flag on the label.
        if (cart.productCost != cart.oldProductCost) {
            labelPriceSell.text = cart.oldProductCost.formatPriceNoCurrencyLong()
            labelPriceSell.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
            show(labelPriceSell)
        } else {
            gone(labelPriceSell)
        }

        // Glide's RoundedCorners takes its radius in pixels.
        binding.imageViewRestaurantLogo.loadImage(cart.store?.image, RoundedCorners(8))
        binding.textViewRestaurantName.text = cart.store?.storeTitle
        if(cart.store?.type == Store.StoreType.GINZA_SHOP.type) {
            gone(binding.textViewRestaurantAddress)
        }else{
            // The distance is divided by 1000.0 before formatting, so 2500 is passed to the
            // template as 2.5.
            binding.textViewRestaurantAddress.text = getString(
                R.string.store_description,
                cart.store?.address,
                cart.store?.distance?.div(1000.0)
            )
            show(binding.textViewRestaurantAddress)
        }

        // Calories are hidden when the caller asks for it or when the total is 0.
        if (isCaloricHidden || cart.caloricity == 0L) {
            gone(binding.textViewTotalCaloriesTitle)
            gone(binding.textViewTotalCalories)
        } else {
            binding.textViewTotalCalories.text = getString(R.string.caloricity_template, cart.caloricity.formatWholeLong())
            show(binding.textViewTotalCaloriesTitle)
            show(binding.textViewTotalCalories)
        }

        // The bonus row appears only when the cart earns a non-zero number of points.
        if (cart.bonusPoint == 0L) {
            gone(binding.constraintLayoutTotalPoints)
        } else {
            binding.textViewTotalPoints.text = getString(R.string.add_bonus, cart.bonusPoint.formatPriceLong())
            show(binding.constraintLayoutTotalPoints)
        }

        // Rebound on every call, so the click uses the latest cart. GINZA_SHOP opens the shop
        // screen, and other stores open store details with the store id, or -1 when there is no
        // store. Both are pushed under the current route.
        binding.viewRestaurantLayout.bind {
            host?.showFragment(
                if (cart.store?.type == Store.StoreType.GINZA_SHOP.type) {
                    GinzaShopFragment.newInstance(route)
                } else {
                    StoreDetailFragment.Companion.newInstance(cart.store?.id ?: -1, route)
                },
                PushRouteStrategy(route)
            )
        }

        // Also re-enables the promo button, undoing showLoginPrompt.
        applyPromoCode(cart.promoCode)
    }

    override fun showUpdateNotice() {
        // Shows nothing itself; it asks the presenter to revalidate the cart with the current
        // bonuses.
        presenter.validateCart(bonuses)
    }

    @SuppressLint("SetTextI18n")
    override fun showShopCheckout(cartGinza: Cart, user: User?, isCaloricHidden: Boolean) {
        // Unlike showCart, this does not update storeChanged, so a store switch here does not
        // trigger the scroll in showItems.
        store = cartGinza.store
        bonuses = user?.bonuses ?: 0

        // The footer and the separator are both hidden for this checkout layout.
        gone(binding.constraintLayoutCartFooter)
        gone(binding.imageViewCartFooterSeparator)

        // Shows cost with formatPriceLong, while showCart shows productCost without a currency.
        binding.textViewOrderPriceSide.text = cartGinza.cost.formatPriceLong()
        binding.imageViewRestaurantLogo.loadImage(cartGinza.store?.image, RoundedCorners(8))
        binding.textViewYourGinzaBalls.text = getString(R.string.your_point)
        // Shows a balance of 0 when there is no user.
        binding.textViewYourGinzaBallsCounter.text = (user?.bonuses ?: 0L).formatPriceLong()
        binding.textViewYourGinzaBallsCounter.setBackgroundResource(R.drawable.bg_store_bonus_active)
        binding.textViewRestaurantName.text = cartGinza.store?.storeTitle

        if (cartGinza.store?.type == Store.StoreType.GINZA_SHOP.type) {
            gone(binding.textViewRestaurantAddress)
        } else {
            binding.textViewRestaurantAddress.text = getString(
                R.string.store_description,
                cartGinza.store?.address,
                cartGinza.store?.distance?.div(1000.0)
            )
            show(binding.textViewRestaurantAddress)
        }

        if (isCaloricHidden || cartGinza.caloricity == 0L) {
            gone(binding.textViewTotalCaloriesTitle)
            gone(binding.textViewTotalCalories)
        } else {
            binding.textViewTotalCalories.text = getString(R.string.caloricity_template, cartGinza.caloricity.formatWholeLong())
            show(binding.textViewTotalCaloriesTitle)
            show(binding.textViewTotalCalories)
        }

        if (cartGinza.bonusPoint == 0L) {
            gone(binding.constraintLayoutTotalPoints)
        } else {
            binding.textViewTotalPoints.text = getString(R.string.add_bonus, cartGinza.bonusPoint.formatPriceLong())
            show(binding.constraintLayoutTotalPoints)
        }

        binding.viewRestaurantLayout.bind {
            host?.showFragment(
                if (cartGinza.store?.type == Store.StoreType.GINZA_SHOP.type) {
                    GinzaShopFragment.newInstance(route)
                } else {
                    StoreDetailFragment.Companion.newInstance(cartGinza.store?.id ?: -1, route)
                },
                PushRouteStrategy(route)
            )
        }

        applyPromoCode(cartGinza.promoCode)
    }

    override fun showEmptyProducts() {
        // Hides the whole recommendations block together with its separator.
        gone(binding.cartViewRecommendations)
        gone(binding.imageViewCartFooterSeparator)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun showRecommendations(items: List<Product>, store: Store?) {
        // The separator is shown only when there is at least one recommendation.
        if (items.isNotEmpty()) {
            show(binding.imageViewCartFooterSeparator)
        } else {
            gone(binding.imageViewCartFooterSeparator)
        }

        homeScreenAdapter.setAnalyticTag("cart")
        // The store id falls back from the passed store, to the saved store, to -1.
        val targetStore = store ?: this.store
        val targetStoreId = store?.id ?: this.store?.id ?: -1L
        homeScreenAdapter.replaceProducts(items, targetStore, targetStoreId)
        homeScreenAdapter.setActionsEnabled(false)
        // Re-resolves the store when tapped, so a later cart load that changes the saved store is
        // seen. A position with no product does nothing.
        homeScreenAdapter.setOnItemClick { position ->
            val targetStore = store ?: this.store
            targetStore?.let {
                homeScreenAdapter.getProductAt(position)?.let { product ->
                    if (it.type == Store.StoreType.GINZA_SHOP.type) {
                        bottomSheet = BottomSheetDialog(requireContext())
                        bottomSheet?.let { bs ->
                            bs.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                            val b = ShopProductItemBinding.inflate(LayoutInflater.from(requireContext()))
                            bs.setContentView(b.root)

                            b.textProductName.text = product.title.htmlToSpanned().toString().trim()
                            b.textProductDescription.text = product.description.htmlToSpanned().toString().trim()
                            bs.show()
                        }
                    } else {
                        // Opens the card for this single product, so the list holds one id and the
                        // index is 0.
                        ProductCardBottomSheetFragment.show(
                            listOf(product.id), 0,
                            requireFragmentManager(), it, true, false
                        )
                    }
                }
            }
        }
        // Only the pair's second element is passed on to addToCart.
        homeScreenAdapter.setOnAddToCart { presenter.addToCart(it.second) }
        binding.recyclerViewRecommended.adapter = homeScreenAdapter
        // A full rebind is needed because both the product list and the adapter binding were just
        // replaced.
        homeScreenAdapter.notifyDataSetChanged()
    }

    override fun showLoginPrompt() {
        // The disabled state stays until applyPromoCode runs again.
        binding.textViewPromocode.text = getString(R.string.promocode_disabled_button)
        binding.textViewPromocode.isEnabled = false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handles a checkout result. The screen always returns to the store list first, and the
        // order sheet opens only when "is_successful" is true, which is the default when the extra
        // is missing. The activity must be a MainView and a MainActivity, or these casts throw.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            val order = MakeOrderActivity.getOrder(data)
            val flag = MakeOrderActivity.isNoCall(data)
            val isSuccessful = data.getBooleanExtra("is_successful", true)
            (requireActivity() as MainView).showStoreList()
            if (isSuccessful) {
                (requireActivity() as MainActivity).openOrderBottomSheet(order, flag)
            }
        }
        // Handles a login result: only an explicit "login" true rechecks the adult status and
        // reloads the cart.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK && data != null) {
            if (data.getBooleanExtra("login", false)) {
                presenter.checkAdultStatus()
                presenter.refreshCart()
            }
        }
    }

    override fun showUserName(name: String) {
        // An empty name selects the message for a user who is not signed in; only the positive
        // button calls clearCart.
        AlertDialog.Builder(requireContext())
            .setIcon(R.drawable.ic_clear_order)
            .setMessage(if (name.isNotEmpty()) getString(R.string.do_you_want_drop_cart, name) else getString(R.string.do_you_want_drop_cart_unauth))
            .setNegativeButton(getString(R.string.cancel)) { dialog, _ -> dialog.dismiss() }
            .setPositiveButton(getString(R.string.clean_out)) { dialog, _ ->
                presenter.clearCart()
                dialog.dismiss()
            }
            .show()
    }

    override fun showItemLoading(item: ProductInCart, store: Store?) {
        cartAdapter.markItemLoading(item, store ?: this.store)
    }

    override fun showItemAdded(item: ProductInCart, store: Store?) {
        // The reported item is taken out of the cart list with removeCartItem.
        cartAdapter.removeCartItem(item, store ?: this.store)
    }

    override fun showNetworkError() {
        // Both error states retry by reloading the whole cart.
        binding.flipper.setStateInternetError { presenter.refreshCart() }
    }

    override fun showGenericError() {
        binding.flipper.setStateUnknownError { presenter.refreshCart() }
    }

    /**
     * GINZA_SHOP amounts are formatted with formatPriceInt; other stores widen the value to Long
     * and use the currency formatter.
     */
    override fun showMinOrderWarning(reason: Int, isGinza: Boolean) {
        AlertDialog.Builder(requireContext())
            .setIcon(R.drawable.ic_cash)
            .setMessage(getString(R.string.min_order_price_message, if (isGinza) reason.formatPriceInt() else reason.toLong().formatPriceWithCurrencyLong()))
            .setPositiveButton(getString(R.string.ok)) { dialog, _ ->
                dialog.dismiss()
            }
            .show()
    }

    override fun showInactiveItems() {
        makeSnackbar(getString(R.string.error_is_not_active))?.show()
        // Scrolls to the top so the start of the item list is in view under the message.
        binding.nestedViewCart.smoothScrollTo(0, 0)
    }

    override fun showErrorItems() {
        makeSnackbar(getString(R.string.choose_options))?.show()
        binding.nestedViewCart.smoothScrollTo(0, 0)
        // Turns on the options-error highlight in the adapter; nothing in this class turns it off.
        cartAdapter.setShowErrorModification(true)
    }

    override fun showItemQuantityError(productId: Long, quantity: Long) {
        cartAdapter.setItemErrorQuantity(productId, quantity)
    }

    override fun showMaxAmountExceeded() {
        makeSnackbar(getString(R.string.min_order_points_message))?.show()
        binding.nestedViewCart.smoothScrollTo(0, 0)
    }

    override fun showEmptyCart() {
        // The empty state is reconfigured on every call, and the button rebinds its click handler
        // each time.
        binding.flipper.setEmptyAnimimation(R.raw.bag)
        binding.flipper.titleEmpty.setText(R.string.cart_empty_title)
        binding.flipper.textEmpty.setText(R.string.cart_empty_subtitle)
        binding.flipper.textAsButtonEmpty.setText(R.string.go_to_main)
        binding.flipper.textAsButtonEmpty.bind {
            val fragmentActivity = requireActivity()
            // The link does nothing unless the activity implements MainView.
            if (fragmentActivity is MainView) fragmentActivity.showStoreList()
        }
        binding.flipper.showEmpty()
    }

    override fun showItemDetails(item: ProductInCart) {
        ProductOptionsBottomSheet.newInstance(item).apply {
            // Reloads the cart when the options sheet closes, so edited options appear. The sheet
            // uses the activity's fragment manager with an empty tag.
            onDismissListener = { this@CartFragment.presenter.refreshCart() }
        }.show(requireActivity().supportFragmentManager, "")
    }

    override fun showUserAgeCheck(user: User) {
        // Shows the prompt after 500 ms; if the view is destroyed first, onDestroyView removes the
        // pending post.
        ageCheckHandler.postDelayed({
            showAdultConfirm(user)
        }, 500)
    }

    override fun showLoginScreen() {
        // Request code 2 is handled in onActivityResult, which reloads the cart after a login.
        startActivityForResult(AuthEnterPhoneActivity.Navigator.createIntent(requireContext()), 2)
    }

    override fun hideLoading() {
        binding.flipper.showData()
    }

    override fun showLoading() {
        binding.flipper.showLoading()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Keeps the previous host when the context is not a router.
        if (context is FragmentRouter) {
            host = context
        }
    }

    override fun onDestroyView() {
        // Teardown order: close the dialog, drop any pending age prompt, detach the presenter,
        // then clear the host, all before the binding becomes invalid.
        bottomSheet?.dismiss()
        bottomSheet = null
        ageCheckHandler.removeCallbacksAndMessages(null)
        presenter.detachView()
        host = null
        super.onDestroyView()
    }

    /**
     * An active promo code gets the green style, its value and a code label; no code restores the
     * white style and the default text. Both branches enable the button.
     */
    fun applyPromoCode(promoCode: PromoCode?) {
        if (promoCode != null) {
            binding.textViewPromocode.setBackgroundResource(R.drawable.bg_rounded_green_8_border_ripple)
            binding.textViewPromocode.setTextColor(ContextCompat.getColor(requireContext(), R.color.pine_green))
            binding.textViewPromocode.text = getString(R.string.activated_promocode_discount_value, promoCode.value)

            show(binding.textViewActivatedPromocode)
            binding.textViewActivatedPromocode.text = getString(R.string.activated_promocode_template, promoCode.code)
        } else {
            binding.textViewPromocode.setBackgroundResource(R.drawable.bg_rounded_white_8_border_ripple)
            binding.textViewPromocode.setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
            binding.textViewPromocode.text = getString(R.string.i_have_promocode)

            gone(binding.textViewActivatedPromocode)
        }

        binding.textViewPromocode.isEnabled = true
    }

    companion object {

        /**
         * Sets no arguments, so the route resolves to Route.CART.
         */
        fun create(): CartFragment = CartFragment()

        fun createWithRoute(route: Route): CartFragment {
            val fragment = CartFragment()
            val args = Bundle()
            // The key has to match the "route" key that routeLazy reads.
            args.putParcelable("route", route)
            fragment.arguments = args
            return fragment
        }
    }
}
