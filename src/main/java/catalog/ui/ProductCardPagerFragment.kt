/*
 * Shows one product's card inside a pager hosted by ProductCardBottomSheetFragment, and implements
 * ProductCartView so an injected ProductCartPresenter can push product data, prices, ingredients,
 * cart state, favorites and progress states into the views. onViewCreated injects dependencies,
 * attaches the view, wires listeners in setupViews and asks the presenter to load the product. The
 * presenter then calls back the show, hide and update methods. User actions such as add, remove,
 * change quantity and toggle favorite go back to the presenter. The product id, store and two
 * display flags live in the arguments bundle built by show, and showStore can overwrite the store
 * there. Mutable state such as quantity, quantityStep, cartItem and lastItemCount is shared
 * between those callbacks, and a main-thread Handler runs delayed scroll nudges that onDestroyView
 * cancels.
 */
package catalog.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Point
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.updateLayoutParams
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.DiffUtil
import app.base.KeyboardActivity
import app.base.LifecycleFragment
import app.binding.InputBottomSheetBinding
import app.binding.ProductCardBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import app.dialog.AlertDialog
import app.ext.dpToPx
import app.ext.formatPriceWithCurrencyLong
import app.ext.formatWholeLong
import app.ext.gone
import app.ext.htmlToSpanned
import app.ext.isBlankText
import app.ext.loadImage
import app.ext.moveCursorToEnd
import app.ext.pxToDp
import app.ext.show
import app.ext.showKeyboard
import com.github.razir.progressbutton.bindProgressButton
import com.github.razir.progressbutton.hideProgress
import com.github.razir.progressbutton.showProgress
import com.google.android.material.bottomsheet.BottomSheetDialog
import javax.inject.Inject
import productcard.ProductCardBottomSheetFragment
import providers.bind
import providers.makeSnackbar
import ru.teldevia.R
import ru.teldevia.data.model.Cart
import ru.teldevia.data.model.Ingredient
import ru.teldevia.data.model.Product
import ru.teldevia.data.model.ProductDetailed
import ru.teldevia.data.model.ProductInCart
import ru.teldevia.data.model.ProductRequest
import ru.teldevia.data.model.Store

/**
 * Implements ProductCartView for the presenter, which is attached in onViewCreated after injection
 * and detached in onDestroy.
 */
class ProductCardPagerFragment : LifecycleFragment(), ProductCartView {

    @Inject
    lateinit var presenter: ProductCartPresenter

    @Inject
    lateinit var ingredientAdapter: IngredientAdapter

    @Inject
    lateinit var addCartAdapter: ProductCartAdapter

    @Inject
    lateinit var recommendAdapter: ProductAdapter

    /**
     * Fills recyclerSet, while recommendAdapter fills recyclerRecommend. Favorite, cart and
     * quantity updates are routed to one or the other by an isRecommendation flag.
     */
    @Inject
    lateinit var setAdapter: ProductAdapter

    private val binding: ProductCardBinding by viewBinding(ProductCardBinding::bind)

    /**
     * Only showProductDetails sets this. sendProductRequest reads its price, so it must be set
     * before an add button is pressed, or the lateinit access throws.
     */
    private lateinit var product: ProductDetailed


    /**
     * Mirrors the heart icon: showEmptyState sets it true and hideAlert sets it false. The
     * favorite button passes it to the presenter as the current state.
     */
    private var isFavorite = false
    /**
     * Set by showRecommendations. Once true, the composition toggle shows or hides the set title
     * and list instead of the ingredient list.
     */
    private var isSetMode = false
    /**
     * When true, titles pass through the text_with_emoji format, both in showTitle and in
     * setLoading.
     */
    private var hasEmojiText = false
    /**
     * Cart quantity taken from the first cart entry in showCartProducts. The delete button
     * subtracts quantityStep from it, and the quantity sheet opens with it.
     */
    private var quantity = 0L
    /**
     * First cart entry in the simple-counter mode. Its id and request form go to the presenter;
     * when it is null, -1 is sent as the id.
     */
    private var cartItem: ProductInCart? = null
    /**
     * Records which side of the 8dp scroll threshold was last handled, so paging, nested scrolling
     * and elevation switch only once per crossing.
     */
    private var isCompositionCollapsed: Boolean = true
    /**
     * Same idea for the 32dp threshold: the padding is reset to 0 once on the way down, and the
     * flag is set again on the way back up.
     */
    private var isCompositionShown: Boolean = true
    /**
     * Entry count from the last ingredient-mode cart update. A change triggers the scroll nudges,
     * and a change from 0 to 1 also hides the list until it reappears after 500 ms.
     */
    private var lastItemCount = 0

    private var lastSyncedQuantity = -1L
    /**
     * Unit label from showSubtitle, shown next to the quantity sheet's input.
     */
    private var unitName = ""

    /**
     * Refers to the quantity sheet created most recently by showBottomSheet, until onDestroyView
     * clears it. The watcher and the confirm button reach it only through safe calls.
     */
    private var bottomSheetBinding: InputBottomSheetBinding? = null
    private var bottomSheetDialog: BottomSheetDialog? = null
    /**
     * Multiple that quantities move by, set by showCount and starting at 1. Adds send one step,
     * delete subtracts one step, and snapQuantityFor rounds up to a multiple of it.
     */
    private var quantityStep: Long = 1

    /**
     * Runs the delayed scroll and layout work on the main thread. onDestroyView removes every
     * pending callback so none touches a destroyed view.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Null only when the fragment has no arguments; a missing key yields 0. Callers substitute -1
     * or 0 for null.
     */
    private val productIdArg: Long? by lazy {
        arguments?.getLong(ARG_PRODUCT_ID)
    }

    /**
     * Defaults to true when the key or the whole bundle is missing.
     */
    private val needShowStoreArg: Boolean by lazy {
        arguments?.getBoolean(ARG_NEED_SHOW_STORE, true) ?: true
    }

    /**
     * Defaults to true when the key or the whole bundle is missing. Passed to loadProduct when the
     * view is created.
     */
    private val needShowRecommendedArg: Boolean by lazy {
        arguments?.getBoolean(ARG_NEED_SHOW_RECOMMENDED, true) ?: true
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // The binding delegate binds lazily to this inflated view the first time binding is read.
        return inflater.inflate(R.layout.item_procuct_cart_product_in_pager, container, false)
    }

    /**
     * Wires every listener once per view creation. onViewCreated calls it after attaching the
     * presenter, so handlers may call the presenter right away.
     */
    private fun setupViews() {
        binding.linearProductDescription.apply {
            updateLayoutParams<ViewGroup.LayoutParams> { width = primaryIndex - 16.dpToPx() }
        }

        // After half a second, scrolls 2 px up and 2 px down so the listener below runs and
        // recomputes paddings. At the very top the upward step is clamped, so the net effect is 2
        // px down.
        handler.postDelayed({
            binding.nestedInPager.scrollBy(0, -2)
            binding.nestedInPager.scrollBy(0, 2)
        }, 500L)

        // Runs on every scroll change. One branch switches paging and elevation at 8dp, and the
        // other adjusts the bottom bar's side padding below 32dp.
        binding.nestedInPager.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            when {
                // Crossing above 8dp lets the parent page between products, lets the
                // recommendations list scroll nested and raises the bottom bar. Falling back below
                // 8dp undoes all three.
                scrollY > 8.dpToPx() -> {
                    if (isCompositionCollapsed) {
                        (parentFragment as ProductCardBottomSheetFragment).enablePaging()
                        binding.recyclerRecommend.isNestedScrollingEnabled = true
                        elevateBottomBar()
                        isCompositionCollapsed = false
                    }
                }

                else -> {
                    if (isCompositionCollapsed.not()) {
                        resetElevation()
                        (parentFragment as ProductCardBottomSheetFragment).disablePaging()
                        binding.recyclerRecommend.isNestedScrollingEnabled = false
                        isCompositionCollapsed = true

                    }
                }
            }

            when {

                // Within the first 32dp the side padding shrinks as the view scrolls. For example,
                // 20dp scrolled gives an offset of 20 / 4 = 5, so the padding is 8 - 5 = 3dp. Past
                // 32dp the padding is set to 0 once.
                scrollY < 32.dpToPx() -> {
                    setPaddingOffset(scrollY.pxToDp() / 4)
                    if (isCompositionShown.not()) {
                        isCompositionShown = true
                    }
                }

                else -> {
                    if (isCompositionShown) {
                        resetPadding()
                        isCompositionShown = false
                    }
                }
            }
            // Recomputes the add-to-cart frame's bottom padding from the new scroll position on
            // every event.
            hideKeyboard()
        })

        // Decides by comparing the label with the close string. If it reads close, the list is
        // hidden and the label becomes open; otherwise the reverse happens. In set mode the set
        // title and list toggle instead.
        binding.textCompositionOpen.bind {
            val newText = if (binding.textCompositionOpen.text.toString() ==
                getString(R.string.product_card_close)
            ) {
                if (!isSetMode) {
                    binding.recyclerComposition.gone()
                } else {
                    binding.textSet.gone()
                    binding.recyclerSet.gone()
                }
                getString(R.string.product_card_open)
            } else {
                if (!isSetMode) {
                    binding.recyclerComposition.show()
                } else {
                    binding.textSet.show()
                    binding.recyclerSet.show()
                }
                getString(R.string.product_card_close)
            }
            binding.textCompositionOpen.text = newText
            if (binding.recyclerAddCart == null) {
                binding.frameAddToCart.setPadding(0, 0, 0, 0)

                hideKeyboard()
            } else {
                // The content height has just changed, so the scroll is nudged after 1 ms and
                // again after 100 ms, letting the listener recompute padding for the new height.
                handler.postDelayed({
                    binding.nestedInPager.scrollBy(0, -2)
                    binding.nestedInPager.scrollBy(0, 2)
                }, 1L)
                scheduleScrollAgain()
            }
        }

        val recycler = binding.recyclerAddCart

        // Waits for the first layout, then pins the list's width to its measured width. The
        // listener removes itself after that single callback.
        recycler.post {
            val vto = recycler.viewTreeObserver
            vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    val width = recycler.measuredWidth
                    recycler.layoutParams.width = width
                    recycler.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            })
        }

        binding.imageFavorite.bind {
            // Sends the state held in isFavorite, which showEmptyState and hideAlert keep in step
            // with the icon. With no arguments the id sent is -1.
            presenter.toggleFavorite(productIdArg ?: -1L, isFavorite)
        }

        binding.recyclerRecommend.apply {
            // Starts disabled; the scroll listener enables it once the view scrolls past 8dp.
            isNestedScrollingEnabled = false
        }

        // Starts the add-to-cart flipper on child 0, the plain add button.
        showError()

        // All three add buttons send the same request for one quantityStep.
        binding.buttonAddToCart.bind {
            sendProductRequest()
        }

        binding.buttonAdd.bind {
            sendProductRequest()
        }

        binding.buttonAddItem.bind {
            sendProductRequest()
        }

        binding.buttonDelete.bind {
            // Asks for the current quantity minus one step; for example, quantity 6 with step 3
            // requests 3. With no cart item the id sent is -1.
            presenter.updateCartItemQuantity(
                cartItem?.id ?: -1L, quantity - quantityStep,
                productIdArg ?: -1L, cartItem
            )
        }

        // Registers each button with the progress-button library, so the later showProgress and
        // hideProgress calls can swap its label for a spinner and back.
        bindProgressButton(binding.buttonAdd)
        bindProgressButton(binding.buttonAddToCart)
        bindProgressButton(binding.buttonAddItem)
        bindProgressButton(binding.buttonDelete)

        binding.recyclerAddCart.adapter = addCartAdapter
        // onRequest adds with no recommendation flag. onQuantityChanged converts the pair's first
        // value into the cart item id and passes the second value as the new quantity.
        addCartAdapter.onRequest = {
            presenter.addProduct(it, isRecommend = null)
        }
        addCartAdapter.onQuantityChanged = {
            presenter.updateCartItemQuantity(
                it.first.toLong(), it.second, productIdArg ?: -1L, cartItem
            )
        }
        addCartAdapter.onItemChanged = {
            presenter.updateCartItem(it)
        }

        binding.textProductCount.bind {
            showBottomSheet()
        }

        // After 100 ms, smooth-scrolls to the cart list's top plus the scroll view's top plus
        // 10dp.
        binding.buttonCountProduct.setOnClickListener {
            handler.postDelayed({
                binding.nestedInPager.smoothScrollTo(
                    0,
                    binding.recyclerAddCart.top + binding.nestedInPager.top + 10.dpToPx()
                )
            }, 100)
        }
    }

    /**
     * Builds a request for one quantityStep of this product in the argument store, using the
     * product's price and no list position. It throws if product is unset or the arguments hold no
     * store.
     */
    private fun sendProductRequest() {
        // Исключённые пользователем ингредиенты, которые можно убрать из товара
        val withoutIngredients = ingredientAdapter.ingredients
            .filter { it.unwanted == true && it.removable == true }
            .map { it.id }
        presenter.addProductToCartWithStore(
            null to ProductRequest(
                productIdArg ?: -1L,
                quantityStep,
                withoutIngredients,
                requireStore().id.toString(),
                product.price,
                null,
                "sku"
            ),
            requireStore().id,
            null
        )
    }

    /**
     * The defaults read the current cartItem. Example: quantity 9000 and productQuantity 1000 give
     * a limit of 9999 - 1000 = 8999, so the button is disabled. With no cart item both values are
     * 0 and the button stays enabled.
     */
    private fun updateAddButton(
        view: View?,
        quantity: Long = cartItem?.quantity ?: 0L,
        productQuantity: Long = cartItem?.product?.quantity ?: 0L
    ) {
        // Кнопка неактивна, если количество превысит 9999
        view?.isEnabled = quantity <= 9999 - productQuantity
    }

    /**
     * Uses the typed getParcelable on API 33 and later and the deprecated form before that. Throws
     * NullPointerException if the key is missing or the value isn't a Store. showStore can replace
     * the stored value.
     */
    private fun requireStore(): Store {
        val bundle = arguments
        var store: Store? = null
        if (bundle != null && bundle.containsKey(ARG_STORE)) {
            store = if (Build.VERSION.SDK_INT >= 33) {
                bundle.getParcelable(ARG_STORE, Store::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable<Store>(ARG_STORE) as? Store
            }
        }
        return store!!
    }

    /**
     * Lifts the bottom bar by 4dp; resetElevation sets it back to 0.
     */
    private fun elevateBottomBar() {
        binding.stateViewFlipper.elevation = 4.dpToPx().toFloat()
    }

    /**
     * Hides the recommendation and set blocks, including the set description.
     */
    override fun showEmptyCart() {
        binding.recyclerRecommend.gone()
        binding.textRecommend.gone()
        binding.recyclerSet.gone()
        binding.textSet.gone()
        binding.textSetDescription.gone()
    }

    /**
     * Creates a fresh dialog and binding on every call and replaces the previous references. The
     * window resizes for the keyboard, and the input starts at the current quantity.
     */
    private fun showBottomSheet() {
        bottomSheetDialog = BottomSheetDialog(requireContext()).apply {
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }

        val view = InputBottomSheetBinding.inflate(LayoutInflater.from(requireContext()))
        bottomSheetDialog?.setContentView(view.root)
        bottomSheetBinding = view

        view.editInputCount.setText(quantity.toString())
        // Clamps values above 9999 to 10000 minus one step; for example, 12000 with step 3 becomes
        // 9997. The cursor then moves to the end. The clamped text no longer exceeds 9999, so the
        // change it causes doesn't clamp again. Text that doesn't parse as an Int counts as 0 and
        // is left unchanged.
        bottomSheetBinding?.editInputCount?.addTextChangedListener(object : TextWatcher {
            @SuppressLint("SetTextI18n")
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().isBlankText().not()) {
                    val value = s.toString().toIntOrNull() ?: 0
                    if (value != 0 && value > 9999) {
                        bottomSheetBinding?.editInputCount?.setText((10000 - quantityStep).toString())
                        bottomSheetBinding?.editInputCount?.setSelection(
                            bottomSheetBinding?.editInputCount?.text?.length ?: 0,
                            bottomSheetBinding?.editInputCount?.text?.length ?: 0
                        )
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        bottomSheetBinding?.textUnit?.text = unitName

        bottomSheetBinding?.buttonConfirm?.let { button ->
            button.bind {
                // Empty input becomes "0" so it is not read as the maximum. The 0 then stays 0
                // after snapping.
                if (bottomSheetBinding?.editInputCount?.text.toString() == "") {
                    bottomSheetBinding?.editInputCount?.setText("0")
                }
                bottomSheetBinding?.editInputCount?.moveCursorToEnd()
                // Text that isn't a number is read as 9999 before snapping. With step 3, an input
                // of 10 snaps to 12 and 9997 snaps to 9999. The request carries the cart item id,
                // or -1, and the cart item's own request form when one exists.
                presenter.changeCartQuantity(
                    snapQuantityFor(bottomSheetBinding?.editInputCount?.text.toString().toLongOrNull() ?: 9999L),
                    cartItem?.id ?: -1L, productIdArg ?: -1L, cartItem?.toProductRequest("sku")
                )
            }
            bindProgressButton(button)
        }

        // Once the dialog is visible, moves the cursor to the end and opens the keyboard.
        bottomSheetDialog?.setOnShowListener {
            bottomSheetBinding?.editInputCount?.moveCursorToEnd()
            bottomSheetBinding?.editInputCount?.showKeyboard()

        }
        bottomSheetDialog?.show()
    }

    /**
     * Rounds a positive value up to the next multiple of quantityStep. With step 5, 3 becomes 5,
     * 10 stays 10 and 12 becomes 15. A snapped 10000 is capped to 9999 / 5 * 5 = 9995.
     */
    private fun snapQuantityFor(value: Long): Long {
        val step = quantityStep

        val units = value / step
        val rem = value % step

        val snapped = when {
            rem != 0L && units == 0L -> step             // меньше шага -> шаг
            rem == 0L && units != 0L -> units * step     // кратно -> без изменений
            rem != 0L && units != 0L -> (units + 1L) * step // не кратно и больше шага -> вверх до кратного
            else -> value                                // ноль остаётся нулём
        }

        // Caps the result below 10000. With step 3, any result above 9999 becomes 9999.
        return if (snapped > 9999L) (9999L / step * step) else snapped
    }

    /**
     * Sets the frame's bottom padding to the cart list height, minus the scroll range, plus the
     * current scroll. Example: a 300 px list, 2000 px content and an 800 px viewport give a range
     * of 1200. At scrollY 1200 the padding is 300 - 1200 + 1200 = 300 px. A missing child counts
     * as height 0.
     */
    override fun hideKeyboard() {
        binding.frameAddToCart.setPadding(
            0, 0, 0,
            binding.recyclerAddCart.measuredHeight - ((binding.nestedInPager.getChildAt(
                0
            )?.measuredHeight ?: 0) - binding.nestedInPager.measuredHeight) + binding.nestedInPager.scrollY
        )
    }

    /**
     * The offset is in dp, and the same 8 - offset padding goes on both sides.
     */
    private fun setPaddingOffset(offsetY: Int) {
        val padding = 8 - offsetY
        binding.stateViewFlipper.setPadding(padding.dpToPx(), 0, padding.dpToPx(), 0)
    }

    private fun resetPadding() {
        binding.stateViewFlipper.setPadding(0, 0, 0, 0)
    }

    private fun resetElevation() {
        binding.stateViewFlipper.elevation = 0F
    }

    /**
     * Loads the image from the URL and clips it to the view's outline shape.
     */
    override fun showMessage(imageUrl: String?) {
        binding.imageProduct.loadImage(imageUrl)
        binding.imageProduct.clipToOutline = true
    }

    /**
     * A favorite list that contains this product's id shows the filled heart; otherwise the
     * outline heart shows. Both product lists also receive the ids.
     */
    override fun showFavorites(favorites: List<Long>) {
        when {
            favorites.contains(productIdArg) -> showEmptyState()
            else -> hideAlert()
        }
        recommendAdapter.updateFavorites(favorites)
        setAdapter.updateFavorites(favorites)
    }

    /**
     * Empties the cart entry list and nudges the scroll 2 px up.
     */
    override fun hideLoader() {
        addCartAdapter.setItems(emptyList())
        binding.nestedInPager.smoothScrollBy(0, -2)
    }

    /**
     * Routes the change to the recommendations list or to the set list.
     */
    override fun updateFavorite(favorite: Boolean, position: Int, isRecommendation: Boolean) {
        if (isRecommendation) {
            recommendAdapter.setFavorite(favorite, position)
        } else {
            setAdapter.setFavorite(favorite, position)
        }
    }

    override fun showEmpty() {
        binding.textCalories.gone()
    }

    /**
     * Restores the add buttons' labels, ending the spinners started by hideEmpty.
     */
    override fun showProgress() {
        binding.buttonAdd.hideProgress(getString(R.string.plus))
        binding.buttonAddToCart.hideProgress(getString(R.string.product_card_add_to_card))
        binding.buttonAddItem.hideProgress(getString(R.string.product_card_add_to_card))
    }

    /**
     * Shows a black spinner on the delete button; hideError restores its minus label.
     */
    override fun hideProgress() {
        binding.buttonDelete.showProgress { progressColorRes = R.color.black }
    }

    override fun showTitle(title: String?) {
        binding.textProductName.text = when (hasEmojiText) {
            true -> getString(R.string.text_with_emoji, title)
            else -> title
        }
    }

    /**
     * Writes the store into the arguments so later requireStore calls return it, then passes it to
     * the parent sheet. A null store changes nothing.
     */
    override fun showStore(store: Store?) {
        if (store != null) {
            arguments?.putParcelable(ARG_STORE, store)
            (parentFragment as ProductCardBottomSheetFragment).setStore(store)
            (parentFragment as ProductCardBottomSheetFragment).updateOpenStatus()
        }
    }

    override fun showProductDetails(details: ProductDetailed) {
        product = details
    }

    /**
     * Passes the cart to both product lists.
     */
    override fun showCart(cart: Cart?) {
        setAdapter.syncCart(cart)
        recommendAdapter.syncCart(cart)
    }

    override fun hideCart() {
        binding.stateViewFlipper.showData()
    }

    /**
     * Only the set list receives these items; showFavoriteItems does the same for the
     * recommendations list.
     */
    override fun showCartItems(items: List<ProductInCart>?) {
        setAdapter.updateCart(items)
    }

    /**
     * Restores the confirm button's label, ending the spinner started by hideCost.
     */
    override fun showRetry() {
        bottomSheetBinding?.buttonConfirm?.hideProgress(getString(R.string.input_confirm))
    }

    override fun showSubtitle(unit: String) {
        unitName = unit
    }

    /**
     * Fills the recommendations list with the store and the screen width in pixels; with no
     * activity the width stays 0. Listener events go to the presenter with true as the last
     * argument, which marks this list.
     */
    override fun showProducts(products: List<Product>) {
        with(recommendAdapter) {
            binding.recyclerRecommend.adapter = this
            val store = requireStore()

            val display = activity?.windowManager?.defaultDisplay
            val size = Point()
            display?.getSize(size)

            setProducts(products, store, size.x)

            // Quantity and cart-add events both call toggleFavorite and differ only in the second
            // argument.
            setOnQuantityListener {
                presenter.toggleFavorite(
                    it.second, false, it.first, true
                )
            }

            setOnCartAddListener {
                presenter.toggleFavorite(
                    it.second, true, it.first, true
                )
            }

            setOnRequestListener {
                presenter.addProductToCartWithStore(it, requireStore().id, true)
            }

            // Opens another product sheet over all ids in this list, starting at the tapped
            // position, in this fragment's child manager.
            setOnItemClickListener { position ->
                val productIds = products.map { it.id }

                ProductCardBottomSheetFragment.show(
                    productIds, position, childFragmentManager, requireStore(),
                    needShowStoreArg, false
                )
            }
        }
    }

    /**
     * Closes the quantity sheet if one is open.
     */
    override fun showLoading() {
        bottomSheetDialog?.dismiss()
    }

    /**
     * Asks whether to start a new order, with a title that names the user when a name is given.
     * Cancelling redraws the tapped item in the list chosen by isRecommend, using position 1 when
     * none is given; a null isRecommend redraws nothing. Confirming passes the request and
     * position to addProductAfterClear.
     */
    override fun showAlert(
        productRequest: Pair<Int?, ProductRequest>, isRecommend: Boolean?, name: String?
    ) {
        AlertDialog.Builder(requireContext()).setIcon(R.drawable.ic_new_order).setTitle(
            when {
                name.isNullOrBlank().not() ->
                    getString(R.string.new_order_alert_title_log_in, name)

                else -> getString(R.string.new_order_alert_title_log_out)
            }
        ).setMessage(R.string.new_order_alert_message)
            .setNegativeButton(getString(R.string.cancel)) { dialog, _ ->
                dialog.dismiss()
                when (isRecommend) {
                    true -> recommendAdapter.notifyItemChanged(productRequest.first ?: 1)
                    false -> setAdapter.notifyItemChanged(productRequest.first ?: 1)
                    else -> Unit
                }
            }.setPositiveButton(getString(R.string.new_order_alert_confirm)) { dialog, _ ->
                presenter.addProductAfterClear(productRequest.second, productRequest.first)

                dialog.dismiss()
            }.show()
    }

    /**
     * A null or empty list hides the composition block. Otherwise the ingredients fill the list.
     */
    override fun showIngredients(ingredients: List<Ingredient>?) {
        if (ingredients.isNullOrEmpty()) {
            binding.constraintComposition.gone()
        } else {
            ingredientAdapter.setIngredients(ingredients)
            binding.recyclerComposition.adapter = ingredientAdapter

            // On each ingredient change, finds the cart entry with matching exclusions and updates
            // the add-item button from it. With no match both counts are 0, so the button is
            // enabled.
            ingredientAdapter.setListener {
                val cartItem = addCartAdapter.findByWithoutIngredients(it)

                updateAddButton(
                    binding.buttonAddItem,
                    cartItem?.quantity ?: 0L,
                    cartItem?.product?.quantity ?: 0L
                )
            }
        }
    }

    /**
     * Switches the card to set mode: the ingredient block is hidden and the set title, description
     * and list are shown. The list is filled the same way as in showProducts, but with false as
     * the last presenter argument.
     */
    override fun showRecommendations(products: List<Product>) {
        isSetMode = true
        binding.constraintComposition.gone()
        binding.textSet.show()
        binding.textSetDescription.show()
        binding.recyclerSet.show()

        with(binding.textSet) {
            text = getString(R.string.product_card_set)
        }

        with(setAdapter) {
            val store = requireStore()

            val display = activity?.windowManager?.defaultDisplay
            val size = Point()
            display?.getSize(size)

            setProducts(products, store, size.x)
            binding.recyclerSet.adapter = this

            setOnQuantityListener {
                presenter.toggleFavorite(
                    it.second, false, it.first, false
                )
            }

            setOnCartAddListener {
                presenter.toggleFavorite(
                    it.second, true, it.first, false
                )
            }

            setOnRequestListener {
                presenter.addProductToCartWithStore(it, requireStore().id, false)
            }

            setOnItemClickListener { position ->
                val productIds = products.map { it.id }

                ProductCardBottomSheetFragment.show(
                    productIds, position, childFragmentManager, requireStore(),
                    needShowStoreArg, false
                )
            }
        }
    }

    /**
     * Shows the no-internet message as a snackbar through showBrand.
     */
    override fun dismiss() {
        showBrand(context?.resources?.getString(R.string.error_no_internet_message))
    }

    /**
     * Stores the flag and, if a title is already shown, wraps it now. Titles that arrive later are
     * wrapped by showTitle.
     */
    override fun setLoading(hasEmoji: Boolean) {
        hasEmojiText = hasEmoji
        if (binding.textProductName.text != "" && hasEmojiText) binding.textProductName.text =
            getString(R.string.text_with_emoji, binding.textProductName.text)
    }

    override fun showCount(count: Long) {
        quantityStep = count

    }

    /**
     * Detaches the presenter before the fragment itself is destroyed.
     */
    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    /**
     * Picks the add-to-cart panel from the first entry's product. With no removable ingredients,
     * child 1 shows a single counter; otherwise child 2 lists every entry. Null or empty input
     * returns to child 0 and clears the list.
     */
    override fun showCartProducts(items: List<ProductInCart>?) {
        if (!items.isNullOrEmpty()) {

            // Проверяем, есть ли удаляемые ингредиенты в составе товара
            val noRemovableIngredients =
                items.first().product.ingredients?.filter { it.removable == true }.isNullOrEmpty()

            if (noRemovableIngredients) {
                // Если ингредиенты отсутствуют (или пустой список)
                binding.flipperAddToCart.setDisplayedChild(1)

                // In counter mode, quantity and cartItem come from the first entry only.
                quantity = items.first().quantity
                binding.textProductCount.text = getString(
                    R.string.product_card_quantity, quantity, items.first().product.unit
                )

                cartItem = items.first()

                // A quantity below 1 returns the flipper to the plain add button.
                if (items.first().quantity < 1) {
                    showError()
                }
                updateAddButton(binding.buttonAdd)

            } else {
                // Если ингредиенты есть
                binding.flipperAddToCart.setDisplayedChild(2)

                binding.buttonCountProduct.text = items.size.toString()


                // The diff is computed against the old items before they are replaced, then
                // dispatched so only changed rows update.
                val diffResult = DiffUtil.calculateDiff(ProductDiffCallback(addCartAdapter.items, items))
                addCartAdapter.setItems(items)
                diffResult.dispatchUpdatesTo(addCartAdapter)

                // Updates the add-item button from the entry whose excluded ids equal the
                // currently unwanted ids, in the same order. When no entry matches, the button
                // keeps its state.
                items.forEach { cart ->
                    val ingredientIds = cart.withoutIngredients.map { it.id }
                    if (ingredientIds == ingredientAdapter.getUnwantedIds()) {
                        updateAddButton(
                            binding.buttonAddItem, cart.quantity, cart.product.quantity
                        )
                    }
                }

                // A first entry (0 to 1) hides the list and shows it after 500 ms, once padding
                // has been recomputed. Any count change also nudges the scroll after 1 ms and
                // again after 100 ms.
                if (lastItemCount != items.size) {
                    if (items.size == 1 && lastItemCount == 0) {
                        binding.recyclerAddCart.isInvisible = true
                        handler.postDelayed({
                            onRecyclerReady()
                        }, 500)
                    }
                    handler.postDelayed({
                        smoothScrollUp()
                    }, 1)
                    scheduleScrollAgain()
                    lastItemCount = items.size
                }

            }
        } else {
            // Resetting lastItemCount to 0 makes the next first entry hide and reveal the list
            // again.
            val diffResult = DiffUtil.calculateDiff(ProductDiffCallback(addCartAdapter.items, emptyList()))
            addCartAdapter.setItems(emptyList())
            diffResult.dispatchUpdatesTo(addCartAdapter)
            showError()
            lastItemCount = 0
            binding.frameAddToCart.setPadding(0, 0, 0, 0)
        }
    }

    /**
     * Recomputes the bottom padding before the list becomes visible.
     */
    private fun onRecyclerReady() {
        hideKeyboard()
        binding.recyclerAddCart.show()
    }

    private fun smoothScrollUp() {
        binding.nestedInPager.smoothScrollBy(0, -2)

    }

    // Кратковременно показываем fixView и сдвигаем прокрутку, чтобы пересчитать раскладку
    private fun scheduleScrollAgain() {
        handler.postDelayed({
            binding.fixView.show()
            binding.nestedInPager.scrollBy(0, -2)
            binding.nestedInPager.scrollBy(0, 2)
            binding.fixView.gone()
        }, 100L)

    }

    /**
     * Puts black spinners on all three add buttons; showProgress restores their labels.
     */
    override fun hideEmpty() {
        binding.buttonAddToCart.showProgress { progressColorRes = R.color.black }
        binding.buttonAdd.showProgress { progressColorRes = R.color.black }
        binding.buttonAddItem.showProgress { progressColorRes = R.color.black }
    }

    /**
     * Converts the HTML and trims it; toString keeps plain text, so any styling spans are dropped.
     */
    override fun showPrice(price: String?) {
        binding.textProductDescription.text = price.htmlToSpanned().trim().toString()
    }

    override fun hideAlert() {
        binding.imageFavorite.setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(), R.drawable.ic_like_disabled
            )
        )
        isFavorite = false
    }

    /**
     * Drops the dialog, its binding and the delayed view work so they do not outlive the view.
     */
    override fun onDestroyView() {
        handler.removeCallbacksAndMessages(null)
        bottomSheetDialog?.dismiss()
        bottomSheetDialog = null
        bottomSheetBinding = null
        super.onDestroyView()
    }

    /**
     * Shows the favorite spinner and disables the heart until showSuccess reverses both.
     */
    override fun hideRecommendations() {
        binding.progressFavorite.show()
        binding.imageFavorite.isEnabled = false
    }

    /**
     * Asks the presenter for this product's cart entries, using -1 when there are no arguments.
     */
    override fun hideIngredients() {
        presenter.loadCartForProduct(productIdArg ?: -1L)
    }

    override fun showSuccess() {
        binding.progressFavorite.gone()
        binding.imageFavorite.isEnabled = true
    }

    /**
     * Shows an information dialog about favorites that closes on OK.
     */
    override fun hideSuccess() {
        AlertDialog.Builder(requireContext()).setIcon(R.drawable.ic_exit)
            .setMessage(getString(R.string.alert_dialog_favorite_message)).setMessageColor(R.color.black)
            .setPositiveButton(getString(R.string.ok)) { dialog, _ ->
                dialog?.dismiss()
            }.show()
    }

    /**
     * A null message falls back to the generic internet error, and to an empty string when there
     * is no context. If makeSnackbar returns null, nothing is shown.
     */
    override fun showBrand(brand: String?) {
        val errorMessage: String =
            brand ?: context?.resources?.getString(R.string.error_internet_message) ?: ""
        makeSnackbar(errorMessage)?.show()
    }

    /**
     * Switches the bottom bar to its loading view with a rounded white background.
     */
    override fun close() {
        binding.stateViewFlipper.showLoading()
        binding.stateViewFlipper.loadingView.setBackgroundResource(R.drawable.bg_rounded_white_8_up)
    }

    override fun showCartItem(updatedItem: ProductInCart) {
        addCartAdapter.updateItem(updatedItem)
    }

    override fun showEmptyState() {
        binding.imageFavorite.setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(), R.drawable.ic_like_active_black
            )
        )
        isFavorite = true
    }

    /**
     * Hides the weight when it is null or blank; otherwise shows it through the weight template.
     */
    override fun showCategory(weight: String?) {
        when (weight.isNullOrBlank()) {
            true -> binding.textWeight.gone()
            else -> binding.textWeight.text = getString(R.string.weight_template, weight)
        }
    }

    /**
     * A null value hides the calorie line through showEmpty.
     */
    override fun showCalories(calories: Long?) {
        if (calories == null) {
            showEmpty()

        } else {
            binding.textCalories.text = getString(
                R.string.caloricity_template, calories.formatWholeLong()
            )
        }
    }

    override fun showError() {
        binding.flipperAddToCart.setDisplayedChild(0)
    }

    override fun showFavoriteItems(items: List<ProductInCart>?) {
        recommendAdapter.updateCart(items)

    }

    override fun hideError() {
        binding.buttonDelete.hideProgress(getString(R.string.minus))
    }

    /**
     * A null or false flag sends the update to the set list.
     */
    override fun updateCount(count: Long, position: Int, isRecommendation: Boolean?) {
        when (isRecommendation) {
            true -> recommendAdapter.updateQuantity(count, position)
            else -> setAdapter.updateQuantity(count, position)
        }
    }

    /**
     * A null cost clears the price text. The old price appears struck through only when it is
     * above 0; null or 0 hides it.
     */
    override fun showCost(cost: Long?, costOld: Long?) {
        binding.textProductCost.text = cost?.formatPriceWithCurrencyLong()

        when {
            costOld != null && costOld > 0L -> {
                val spannable = SpannableString(costOld.formatPriceWithCurrencyLong())
                spannable.setSpan(
                    StrikethroughSpan(), 0, spannable.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
                binding.textProductCostOld.text = spannable
                binding.textProductCostOld.show()
            }

            else -> binding.textProductCostOld.gone()
        }
    }

    /**
     * Shows a black spinner on the quantity sheet's confirm button, if a sheet exists.
     */
    override fun hideCost() {
        bottomSheetBinding?.buttonConfirm?.showProgress { progressColorRes = R.color.black }
    }

    /**
     * Injects before anything touches the lateinit presenter or adapters, then attaches, wires the
     * views and loads the product. The id falls back to 0 when there are no arguments.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as KeyboardActivity?)?.activityComponent?.injectErrorReporter(this)

        presenter.attachView(this)
        setupViews()

        presenter.loadProduct(productIdArg ?: 0L, needShowRecommendedArg)
    }

    /**
     * A result for request code 347 reloads the cart whatever the result code. Other codes only
     * reach the superclass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 347) {
            presenter.reloadCart()
        }
    }

    companion object {

        private const val ARG_PRODUCT_ID = "ru.teldevia.presentation.ui.productcard.productcardpager.product_id"
        private const val ARG_STORE = "ru.teldevia.presentation.ui.productcard.productcardpager.arg_store"
        private const val ARG_NEED_SHOW_STORE = "ru.teldevia.presentation.ui.productcard.productcardpager.arg_need_show_store"
        private const val ARG_NEED_SHOW_RECOMMENDED =
            "ru.teldevia.presentation.ui.productcard.productcardpager.arg_need_show_recommended"

        /**
         * Builds the fragment with its arguments. The lazy argument properties and requireStore
         * read these keys back.
         */
        fun show(
            productId: Long,
            store: Store,
            needShowStore: Boolean,
            needShowRecommended: Boolean
        ): ProductCardPagerFragment {
            val fragmentPager = ProductCardPagerFragment()
            val bundle = Bundle()
            bundle.putLong(ARG_PRODUCT_ID, productId)
            bundle.putParcelable(ARG_STORE, store)
            bundle.putBoolean(ARG_NEED_SHOW_STORE, needShowStore)
            bundle.putBoolean(ARG_NEED_SHOW_RECOMMENDED, needShowRecommended)
            fragmentPager.arguments = bundle

            return fragmentPager
        }
    }
}
