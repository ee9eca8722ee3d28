/*
 * Shows a product list with a toolbar info action and a price-range filter, and implements
 * CartView so the presenter decides what the screen shows. In onViewCreated the fragment injects
 * its dependencies, attaches itself to the presenter, sets up views and asks for a refresh, in
 * that order. The presenter then calls back to fill the adapter, store the full price bounds and
 * switch the state flipper. minPrice and maxPrice hold the full range, while minFilter and
 * maxFilter hold the user's chosen bounds, where null means unbounded. The filter sheet and the
 * number-entry sheet both use sheetBinding, so entered values appear in the filter labels.
 */
package ru.teldevia.presentation.ui.ginzashop

import android.content.Context
import android.content.DialogInterface
import android.graphics.Point
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.base.BaseActivity
import app.base.LifecycleFragment
import cart2.CartView
import cart2.StoreProductsPresenter
import com.google.android.material.bottomsheet.BottomSheetDialog
import databinding.FragmentGinzaShopBinding
import app.binding.InputBottomSheetBinding
import app.binding.ShopFilterItemBinding
import app.binding.ShopProductItemBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import app.ext.ApiException
import app.ext.formatPriceLong
import app.ext.gone
import app.ext.htmlToSpanned
import app.ext.isBlankText
import app.ext.moveCursorToEnd
import app.favorites.ProductListAdapter
import javax.inject.Inject
import app.navigation.FragmentRouter
import app.router.PushRouteStrategy
import app.router.Route
import ru.teldevia.R
import ru.teldevia.data.enums.InfoType
import ru.teldevia.data.model.Product
import ru.teldevia.data.model.ProductInCart
import ru.teldevia.data.model.ProductRequest
import ru.teldevia.data.model.Store
import ru.teldevia.presentation.ui.stock.detail.StockActivity
import ru.teldevia.presentation.ui.store.detail.StoreDetailFragment
import providers.bind
import providers.makeSnackbar
import app.dialog.AlertDialog
import ru.teldevia.presentation.views.RangeSeekBar

/**
 * Fragment screen that receives presenter callbacks through CartView and forwards user actions
 * back to the presenter or adapter.
 */
class GinzaShopFragment : LifecycleFragment(), CartView {

    companion object Factory {
        /**
         * Bundle key under which newInstance stores the route and the route property reads it
         * back.
         */
        private const val SUPPLEMENT_ARG = "ru.teldevia.presentation.ui.ginzashop.arg_route"

        /**
         * Callers that omit the route get Route.MORE, but a fragment created without arguments
         * falls back to Route.FAV in the route property instead.
         */
        fun newInstance(route: Route = Route.MORE): GinzaShopFragment =
            GinzaShopFragment().apply {
                arguments = Bundle().apply { putParcelable(SUPPLEMENT_ARG, route) }
            }
    }

    @Inject lateinit var presenter: StoreProductsPresenter
    @Inject lateinit var adapter: ProductListAdapter

    /**
     * Read once on first access; a missing key or a value that is not a Route yields Route.FAV.
     */
    private val route: Route by lazy {
        arguments?.takeIf { it.containsKey(SUPPLEMENT_ARG) }?.let { args ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                args.getParcelable(SUPPLEMENT_ARG, Route::class.java)
            } else {
                @Suppress("DEPRECATION") args.getParcelable<Parcelable>(SUPPLEMENT_ARG) as? Route
            }
        } ?: Route.FAV
    }

    /**
     * Binds the view already inflated in onCreateView, so it is usable only between onViewCreated
     * and onDestroyView.
     */
    val binding: FragmentGinzaShopBinding by viewBinding(BindingFactory())

    /**
     * Toolbar filter action, kept so its visibility and icon can change after setup; it stays null
     * if the menu has no such item.
     */
    private var filterItem: MenuItem? = null
    private var bottomSheet: BottomSheetDialog? = null
    private var sheetBinding: ShopFilterItemBinding? = null

    private var listener: FragmentRouter? = null
    /**
     * Full price range reported by updateProductQuantity; both stay 0 until that callback runs.
     */
    private var minPrice: Long = 0
    private var maxPrice: Long = 0
    /**
     * Chosen filter bounds; null on either side means no bound is sent to the presenter for that
     * side.
     */
    private var minFilter: Long? = null
    private var maxFilter: Long? = null

    private fun setupViews() {
        binding.products.itemAnimator = null
        binding.products.adapter = adapter
        binding.toolbar.setNavigationOnClickListener(::onBackClicked)
        filterItem = binding.toolbar.menu?.findItem(R.id.filter)
        // The filter action stays hidden until showEmptyState makes it visible.
        filterItem?.isVisible = false
        binding.toolbar.setOnMenuItemClickListener(::onMenuItemSelected)
    }

    private fun onBackClicked(view: View) {
        activity?.onBackPressed()
    }

    /**
     * Returns true for every item, so all toolbar menu clicks are consumed even when no branch
     * matches.
     */
    private fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            R.id.bonusInformation ->
                startActivity(StockActivity.createIntent(requireContext(), infoType = InfoType.GINZA_SHOP))
            R.id.filter -> showFilterDialog()
        }
        return true
    }

    /**
     * Each call builds a new sheet and binding and replaces the stored references, so only the
     * latest sheet is dismissed in onDestroyView.
     */
    private fun showFilterDialog() {
        bottomSheet = BottomSheetDialog(requireContext()).apply {
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
        val filterBinding = ShopFilterItemBinding.inflate(LayoutInflater.from(requireContext()))
        bottomSheet?.setContentView(filterBinding.root)
        sheetBinding = filterBinding

        // Labels start from the saved filter or the full range; for example, minFilter null and
        // minPrice 100 shows "100".
        val deliveryPrice = minFilter ?: minPrice
        sheetBinding?.textFromNumber?.text = "$deliveryPrice"
        val deliveryPriceTo = maxFilter ?: maxPrice
        sheetBinding?.textToNumber?.text = "$deliveryPriceTo"

        // The bar always spans the full price range, and its thumbs are then moved to the saved
        // bounds.
        val rangeBar =
            RangeSeekBar(minPrice.toDouble(), maxPrice.toDouble(), requireContext(), 24, 2)
        sheetBinding?.frameSeekBar?.addView(rangeBar)

        rangeBar.selectedMinValue = deliveryPrice.toDouble()
        rangeBar.selectedMaxValue = deliveryPriceTo.toDouble()
        // Dragging rewrites both labels with the values truncated to whole numbers, and
        // setNotifyWhileDragging makes this happen during the drag.
        rangeBar.setOnRangeSeekBarChangeListener { _, minValue, maxValue ->
            sheetBinding?.textFromNumber?.text = minValue.toInt().toString()
            sheetBinding?.textToNumber?.text = maxValue.toInt().toString()
        }
        rangeBar.setNotifyWhileDragging(true)

        // Tapping a label opens the number-entry sheet with that label's value and the opposite
        // bound; text that does not parse is passed as 0.
        sheetBinding?.textFromNumber?.bind {
            showRangeInputDialog(
                rangeBar, true,
                sheetBinding?.textFromNumber?.text?.toString()?.toLongOrNull() ?: 0,
                minPrice, maxPrice,
                sheetBinding?.textToNumber?.text?.toString()?.toLongOrNull() ?: 0
            )
        }
        sheetBinding?.textToNumber?.bind {
            showRangeInputDialog(
                rangeBar, false,
                sheetBinding?.textToNumber?.text?.toString()?.toLongOrNull() ?: 0,
                minPrice, maxPrice,
                sheetBinding?.textFromNumber?.text?.toString()?.toLongOrNull() ?: 0
            )
        }

        // Resetting moves the bar and labels back to the full range but applies nothing until the
        // confirm button is pressed.
        sheetBinding?.textDrop?.setOnClickListener {
            rangeBar.selectedMinValue = minPrice.toDouble()
            sheetBinding?.textFromNumber?.text = minPrice.toString()
            rangeBar.selectedMaxValue = maxPrice.toDouble()
            sheetBinding?.textToNumber?.text = maxPrice.toString()
        }
        // Confirming reads the labels, stores the filter, updates the icon, reloads products and
        // closes the sheet.
        sheetBinding?.buttonConfirm?.bind {
            val min = sheetBinding?.textFromNumber?.text?.toString()?.toLongOrNull()
            val max = sheetBinding?.textToNumber?.text?.toString()?.toLongOrNull()
            // A bound equal to the full price range is treated as no filter on that side
            minFilter = if (min == minPrice) null else min
            maxFilter = if (max == maxPrice) null else max
            // The icon shows the activated state whenever at least one side is bounded.
            filterItem?.setIcon(
                if (minFilter != null || maxFilter != null) R.drawable.ic_filter_activated
                else R.drawable.ic_filter
            )
            // These locals shadow the fields and multiply each bound by 100 before the request;
            // for example, a lower bound of 250 becomes 25000, and null stays null.
            val minPrice = minFilter?.let { it * 100 }
            val maxPrice = maxFilter?.let { it * 100 }
            presenter.loadProducts(minPrice = minPrice, maxPrice = maxPrice)
            bottomSheet?.dismiss()
        }

        bottomSheet?.show()
    }

    /**
     * Opens a second sheet for typing one bound and clamps the entry between the range limit and
     * the opposite bound before writing it to the bar and label.
     */
    private fun showRangeInputDialog(
        rangeSeekBar: RangeSeekBar<Double>,
        fromNumber: Boolean,
        currentValue: Long,
        minPrice: Long,
        maxPrice: Long,
        anotherValue: Long
    ) {
        val bottomDialog = BottomSheetDialog(requireContext())
        bottomDialog.apply {
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            val itemInputBottomSheetBinding =
                InputBottomSheetBinding.inflate(LayoutInflater.from(requireContext()))

            setContentView(itemInputBottomSheetBinding.root)
            itemInputBottomSheetBinding.editInputCount.setText("$currentValue")
            itemInputBottomSheetBinding.editInputCount.moveCursorToEnd()
            itemInputBottomSheetBinding.buttonConfirm.setOnClickListener {
                // Input that is not a number leaves the sheet open with nothing changed.
                val inputNumber = itemInputBottomSheetBinding.editInputCount.text.toString()
                    .toLongOrNull() ?: return@setOnClickListener
                if (fromNumber) {
                    // Lower bound: for example, with minPrice 100 and an upper bound of 800,
                    // entering 50 gives 100, entering 900 gives 800 and entering 300 is kept.
                    val value = when {
                        inputNumber < minPrice -> minPrice
                        inputNumber > anotherValue -> anotherValue.toLong()
                        else -> inputNumber
                    }
                    rangeSeekBar.selectedMinValue = value.toDouble()
                    sheetBinding?.textFromNumber?.text = "$value"
                } else {
                    // Upper bound: the entry is capped at maxPrice and cannot fall below the
                    // current lower bound.
                    val value = when {
                        inputNumber > maxPrice -> maxPrice
                        inputNumber < anotherValue -> anotherValue.toLong()
                        else -> inputNumber
                    }
                    rangeSeekBar.selectedMaxValue = value.toDouble()
                    sheetBinding?.textToNumber?.text = "$value"
                }
                dismiss()
            }
            show()
        }
    }

    /**
     * Builds a confirmation dialog whose title uses the payer name when one is given; cancel and
     * confirm both receive the same row index and request pair.
     */
    override fun showAlert(productInfo: Pair<Int, ProductRequest>, payerName: String?) {
        val title = when {
            payerName.isNullOrBlank() -> getString(R.string.new_order_alert_title_log_out)
            else -> getString(R.string.new_order_alert_title_log_in, payerName)
        }
        AlertDialog.Builder(requireContext())
            .setIcon(R.drawable.ic_new_order)
            .setTitle(title)
            .setMessage(R.string.new_order_alert_message)
            .setNegativeButton(getString(R.string.cancel)) { dialog, _ ->
                onDeleteClicked(
                    productInfo,
                    dialog
                )
            }
            .setPositiveButton(getString(R.string.new_order_alert_confirm)) { dialog, _ ->
                onOrderConfirmed(productInfo, dialog)
            }
            .show()
    }

    private fun onDeleteClicked(
        productInfo: Pair<Int, ProductRequest>,
        dialog: DialogInterface
    ) {
        // Redraws the row at the stored position so it shows its data again after the order is
        // declined.
        adapter.notifyItemChanged(productInfo.first)
        dialog.dismiss()
    }

    private fun onOrderConfirmed(
        productInfo: Pair<Int, ProductRequest>,
        dialog: DialogInterface
    ) {
        // Hands the request to the presenter to add it to the cart before closing the dialog.
        presenter.addProductToCart(productInfo.second)
        dialog.dismiss()
    }

    /**
     * Shows the title and description as plain text, converting the HTML and trimming the
     * surrounding whitespace.
     */
    private fun showProductDetails(product: Product) {
        BottomSheetDialog(requireContext()).apply {
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            val productInfo =
                ShopProductItemBinding.inflate(LayoutInflater.from(requireContext()))
            setContentView(productInfo.root)
            productInfo.textProductName.text = product.title.htmlToSpanned().toString().trim()
            productInfo.textProductDescription.text =
                product.description.htmlToSpanned().toString().trim()
            show()
        }
    }

    /**
     * Passed to the viewBinding delegate; it needs the fragment's view, so it fails if used before
     * onCreateView returns a view.
     */
    private class BindingFactory : (LifecycleFragment) -> FragmentGinzaShopBinding {
        override fun invoke(fragment: LifecycleFragment): FragmentGinzaShopBinding =
            FragmentGinzaShopBinding.bind(fragment.requireView())
    }

    /**
     * Stores the full price range used by the next filter sheet; a sheet that is already open
     * keeps its old range.
     */
    override fun updateProductQuantity(minPrice: Long, maxPrice: Long) {
        this.minPrice = minPrice
        this.maxPrice = maxPrice
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Navigation works only when the host implements FragmentRouter; otherwise the null
        // listener makes the store and tab calls do nothing.
        if (context is FragmentRouter) {
            listener = context
        }
    }

    /**
     * Shows the formatted amount on a background with a gold border; showProductRemoved uses the
     * same text with a light gold background.
     */
    override fun removeProduct(quantity: Long) {
        binding.pointsText.text = quantity.formatPriceLong()
        binding.pointsText.setBackgroundResource(R.drawable.bg_rounded_white_8_border_gold)
    }

    override fun showCartProducts(products: List<ProductInCart>?) {
        adapter.syncCartQuantities(products)
    }

    override fun showCartSummary(
        productsInCart: List<ProductInCart>?,
        totalCount: Int,
        adjusted: Boolean
    ) {
        adapter.applyCartUpdate(productsInCart, totalCount, adjusted)
    }

    /**
     * Passes the list view and the count to the presenter's paginator.
     */
    override fun showBadgeCount(count: Int) {
        presenter.attachPaginator(binding.products, count)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_ginza_shop, container, false)
    }

    /**
     * Shows the no-internet message as a snackbar instead of switching the flipper.
     */
    override fun showLoading() {
        showMessage(getString(R.string.error_no_internet_message))
    }

    override fun hideLoading() {
        binding.stateFlipper.showData()
    }

    /**
     * A null message falls back to the generic internet error text.
     */
    override fun showMessage(message: String?) {
        makeSnackbar(message ?: getString(R.string.error_internet))?.show()
    }

    /**
     * Switches the flipper to an error state, using the default description when the API gives a
     * blank one, with a retry action that refreshes.
     */
    override fun showProductDetails(apiError: ApiException) {
        binding.stateFlipper.apply {
            errorView.setBackgroundResource(R.color.white)
            setErrorImage(R.drawable.ic_img_error)
            titleError.text = context.getString(R.string.error_title)
            textError.text =
                if (apiError.description.isBlankText()) getString(R.string.error_description) else apiError.description
            textAsButtonError.text = getString(R.string.update)
            textAsButtonError.bind { presenter.refresh() }
            setStateError()
        }
    }

    /**
     * Reveals the filter action that setupViews hid.
     */
    override fun showEmptyState() {
        filterItem?.isVisible = true
    }

    override fun navigateBack() {
        binding.stateFlipper.setStateUnknownError { presenter.refresh() }
    }

    override fun showProductRemoved(quantity: Long) {
        binding.pointsText.text = quantity.formatPriceLong()
        binding.pointsText.setBackgroundResource(R.drawable.bg_rounded_light_gold_8)
    }

    override fun showEmptyCart() {
        binding.stateFlipper.showLoading()
    }

    override fun showCheckout() {
        binding.stateFlipper.setStateInternetError { presenter.refresh() }
    }

    override fun hideCheckout() {
        binding.linearPoints.gone()
    }

    /**
     * Dismisses any open filter sheet and drops its references so nothing keeps the destroyed view
     * alive, before the base class tears the view down.
     */
    override fun onDestroyView() {
        bottomSheet?.dismiss()
        bottomSheet = null
        sheetBinding = null
        super.onDestroyView()
    }

    /**
     * Cart mode is set even for a null list, but items and listeners are set only when a list is
     * present.
     */
    override fun showRecommendations(products: List<Product>?) {
        adapter.setCartMode(true)
        products?.let {
            // The current screen width in pixels is passed to the adapter along with the items.
            val windowSize = Point()
            activity?.windowManager?.defaultDisplay?.getSize(windowSize)
            adapter.setItems(it, windowSize.x)

            // A store of the Ginza type opens a new instance of this fragment with the same route,
            // any other opens its detail screen, and a null store passes id -1.
            adapter.setStoreListener { store ->
                listener?.showFragment(
                    if (store?.type == Store.StoreType.GINZA_SHOP.type)
                        newInstance(route)
                    else
                        StoreDetailFragment.newInstance(store?.id ?: -1L, route),
                    PushRouteStrategy(route)
                )
            }
            adapter.setProductClickListener { product -> showProductDetails(product) }
            adapter.setPageRequestListener { presenter.addProductWithStoreCheck(it) }
        }

    }

    override fun showSimilarProducts(products: List<Product>?) {
        adapter.addProducts(products)
    }

    /**
     * Selects the tab for this route every time the fragment starts, including on return from the
     * back stack.
     */
    override fun onStart() {
        super.onStart()
        listener?.selectTab(route = route)
    }

    /**
     * Injection must come before attachView and refresh, because the presenter and adapter are
     * lateinit and would throw if used first.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as BaseActivity?)?.activityComponent?.injectGinzaShopPresenter(this)
        presenter.attachView(this)
        setupViews()
        presenter.refresh()
    }
}
