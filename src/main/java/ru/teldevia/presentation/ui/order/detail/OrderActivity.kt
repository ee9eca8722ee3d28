/*
 * Shows the details of one order and lets the user pay for it, repeat it or rate it. The Order
 * arrives in the launching intent and is reloaded through CartPresenter, and this activity acts as
 * its CartView. After onCreate attaches the view and calls loadOrder, the presenter calls back
 * into showOrder, the progress and error methods (which switch stateViewFlipper) and the file and
 * card callbacks. When payment is still required, a bottom sheet loads saved cards and launches
 * the payment screen, and a successful result reloads the order. The presenter is detached and the
 * sheet dismissed in onDestroy.
 */
package ru.teldevia.presentation.ui.order.detail

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.core.app.ShareCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.KeyboardActivity
import app.binding.ActivityOrderBinding
import app.binding.ItemCardListBinding
import app.binding.ShopProductItemBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import app.ext.ApiException
import app.ext.formatPriceLong
import app.ext.formatPriceWithCurrencyLong
import app.ext.formatRelative
import app.ext.gone
import app.ext.htmlToSpanned
import app.ext.invisible
import app.ext.isBlankText
import app.ext.isNetworkAvailable
import app.ext.loadImage
import app.ext.show
import okhttp3.ResponseBody
import app.orderrate.OrderRateBottomSheet
import app.orderrate.RatingCallback
import cart3.CardAdapter
import cart3.CartPresenter
import cart3.CartView
import cart3.OrderItemsAdapter
import com.google.android.material.bottomsheet.BottomSheetDialog
import productcard.ProductCardBottomSheetFragment
import providers.StoragePermissions
import providers.bind
import providers.makeSnackbar
import ru.teldevia.R
import ru.teldevia.data.model.Card
import ru.teldevia.data.model.Order
import ru.teldevia.data.model.Product
import ru.teldevia.data.model.Store
import ru.teldevia.presentation.ui.ginzashop.GinzaShopActivity
import ru.teldevia.presentation.ui.payment.PaymentActivity
import ru.teldevia.presentation.ui.store.detail.StoreActivity
import java.io.File

/**
 * RatingCallback lets the rating sheet call onDone once a rating is submitted, which reloads the
 * order with isRepeat = true.
 */
class OrderActivity : KeyboardActivity(), CartView, RatingCallback {
    /**
     * Set by injectOrderActivity in onCreate, so nothing may touch presenter before that call.
     */
    lateinit var presenter: CartPresenter
    lateinit var adapter: OrderItemsAdapter

    private lateinit var cardAdapter: CardAdapter

    /**
     * Null when the intent lacks the extra or holds something other than an Order. API 33+ uses
     * the typed getter and older versions cast. Every use goes through ?.let, so a null order
     * means nothing is ever loaded.
     */
    private val order by lazy {
        if (intent != null && intent.hasExtra("ru.teldevia.order")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra("ru.teldevia.order", Order::class.java)
            } else {
                intent.getParcelableExtra<Parcelable?>("ru.teldevia.order") as? Order
            }
        } else null
    }

    /**
     * Defaults to 0 when absent. It is echoed back in the result so the caller can match the
     * returned order to its row.
     */
    private val position by lazy {
        intent.getIntExtra("ru.teldevia.order.position", 0)
    }

    /**
     * The delegate binds against the content view, so binding is only usable after setContentView
     * in onCreate.
     */
    private val bindingDelegate = viewBinding<OrderActivity, ActivityOrderBinding>(ActivityOrderBinding::bind)
    val binding by bindingDelegate

    /**
     * These exist only while a payment sheet has been created. showCards writes into the binding
     * through safe calls, and onDestroy clears both.
     */
    private var paymentSheet: BottomSheetDialog? = null
    private var paymentSheetBinding: ItemCardListBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order)
        // Kept hidden until showOrder knows whether the order is paid.
        binding.btnRate.gone()

        // Injection has to run before attachView because presenter is lateinit.
        activityComponent.injectOrderActivity(this)
        presenter.attachView(this)

        binding.productList.layoutManager = LinearLayoutManager(this)
        binding.customTitle.text = getString(R.string.full_order_number, order?.id)
        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
        // Without an order no load starts, so the screen stays in its initial state.
        order?.let { order ->
            presenter.loadOrder(order.id)
        }
    }

    @SuppressLint("StringFormatMatches", "SetTextI18n")
    override fun showOrder(order: Order, notifyResult: Boolean) {
        // With notifyResult the caller receives RESULT_OK plus the position and the refreshed
        // order, so it can replace its stale copy.
        if (notifyResult) {
            val result = Intent()
            result.putExtra("ru.teldevia.order.position", position)
            result.putExtra("ru.teldevia.order", order)
            setResult(RESULT_OK, result)
        }

        binding.viewOrderDetailStoreBlock.bind {
            val store = order.store
            // GINZA_SHOP stores open GinzaShopActivity and all others open StoreActivity with a
            // possibly null id. Request code 284 is handled in onActivityResult.
            val intent = if (store?.type == Store.StoreType.GINZA_SHOP.type) {
                GinzaShopActivity.createIntent(this)
            } else {
                StoreActivity.createIntent(this, store?.id)
            }
            startActivityForResult(intent, 284)
        }

        // Only an explicit false counts as paid. A null paymentRequired falls into the else branch
        // and shows the pay button.
        if (order.paymentRequired == false) {
            binding.btnRate.show()
            binding.buttonOrderDetailRepeat.text = getString(R.string.repeat_order)
            binding.buttonOrderDetailRepeat.bind { presenter.addToCart(order) }

            // A null review or rating counts as 0. Any positive rating marks the order as rated,
            // so the click listener is removed and the active icon is shown.
            val rating = order.review?.rating ?: 0
            if (rating > 0) {
                binding.btnRate.setOnClickListener(null)
                binding.btnRate.setImageResource(R.drawable.ic_rate_active_v2)
            } else {
                binding.btnRate.setImageResource(R.drawable.ic_rate)
                binding.btnRate.bind {
                    // The rating sheet opens only when the network is available. Otherwise the
                    // offline snackbar appears.
                    if (isNetworkAvailable(this)) {
                        OrderRateBottomSheet
                            .newInstance(order.id, this)
                            .show(supportFragmentManager, OrderRateBottomSheet::class.java.simpleName)
                    } else {
                        showOfflineError()
                    }
                }
            }
        } else {
            binding.buttonOrderDetailRepeat.text = getString(R.string.pay_order)
            binding.buttonOrderDetailRepeat.bind { showPaymentSheet() }
            binding.btnRate.gone()
        }

        binding.storeTitle.text = order.store?.storeTitle
        if (order.store?.type == Store.StoreType.GINZA_SHOP.type) {
            binding.storeDescription.gone()
        } else {
            // The distance is divided by 1000.0 before formatting, so 2500 becomes 2.5. A null
            // distance passes null to the format string.
            binding.storeDescription.text =
                getString(
                    R.string.store_description,
                    order.store?.address,
                    order.store?.distance?.div(1000.0)
                )
            binding.storeDescription.show()
        }

        binding.storeImage.loadImage(order.store?.image)
        binding.orderBonus.setTypeface(binding.orderBonus.typeface, Typeface.BOLD)
        // Null bonuses count as 0. When there are none the view is made invisible rather than
        // gone, so it keeps its layout space.
        if ((order.bonuses ?: 0L) > 0L) {
            binding.orderBonus.text = getString(
                R.string.add_bonus,
                order.bonuses?.formatPriceLong()
            )
            binding.orderBonus.show()
        } else {
            binding.orderBonus.invisible()
        }

        binding.orderTime.text = order.createdAt.formatRelative(this, true)
        // Falls back to the store address when the order has no delivery address.
        binding.orderAddress.text = order.address?.address ?: order.store?.address
        binding.orderPayment.text = Store.getPaymentTitle(this, order.paymentTypeEnum)

        if (order.store?.type == Store.StoreType.GINZA_SHOP.type) {
            binding.orderPersonDesc.gone()
            binding.orderPersons.gone()
        } else {
            // Person count is shown only for non-GINZA_SHOP stores. For GINZA_SHOP both the label
            // and the value are hidden.
            binding.orderPersons.text = order.persons.toString()
        }

        if (order.comment.isBlankText().not()) {
            binding.orderComment.text = order.comment
            binding.orderCommentTitle.show()
            binding.orderComment.show()
        } else {
            binding.orderCommentTitle.gone()
            binding.orderComment.gone()
        }

        // For GINZA_SHOP or bonus payment the product cost uses formatPriceLong without currency.
        // Otherwise every price carries currency and the total comes from order.cost.
        if (order.store?.type == Store.StoreType.GINZA_SHOP.type ||
            order.paymentTypeEnum == Store.PaymentType.BONUSES) {
            binding.textViewOrderPrice.text = order.productCost.formatPriceLong()
            if (order.deliveryCost > 0) {
                // With a paid delivery the total shows the delivery cost
                binding.textViewDeliveryPrice.text = order.deliveryCost.formatPriceWithCurrencyLong()
                binding.textViewTotalPrice.text = order.deliveryCost.formatPriceWithCurrencyLong()
            } else {
                binding.textViewDeliveryPrice.text = getString(R.string.delivery_cost_free)
                binding.textViewTotalPrice.text = order.productCost.formatPriceLong()
            }
        } else {
            binding.textViewOrderPrice.text = order.productCost.formatPriceWithCurrencyLong()
            if (order.deliveryCost > 0) {
                binding.textViewDeliveryPrice.text = order.deliveryCost.formatPriceWithCurrencyLong()
            } else {
                binding.textViewDeliveryPrice.text = getString(R.string.delivery_cost_free)
            }
            binding.textViewTotalPrice.text = order.cost.formatPriceWithCurrencyLong()
        }

        // The receipt button appears only for a non-blank urlCheck. The click lambda captures this
        // same order, so the !! below runs only after this check passed.
        if (order.urlCheck.isBlankText().not()) {
            binding.flipperCheck.show()

            binding.btnCheck.bind {
                // The target file lives in the app-specific documents directory and is named from
                // the order id. The presenter downloads it, then reports back through
                // onFileUploaded and showFile.
                val file = File(
                    getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS),
                    getString(R.string.check_file_name, order.id.toString())
                )
                presenter.openFile(file, order.urlCheck!!)
            }
        }

        // quantity.toInt() picks the plural form. The total is read back from textViewTotalPrice,
        // so this must run after the price block has set it.
        val description = getString(
            R.string.order_desscription,
            resources.getQuantityString(
                R.plurals.products,
                order.quantity.toInt(),
                order.quantity
            ),
            binding.textViewTotalPrice.text
        )
        binding.orderDescription.text = description.htmlToSpanned()

        // Each showOrder call builds a fresh adapter, replacing any previous one along with its
        // handlers.
        adapter = OrderItemsAdapter(order.items, order.store?.type)
        // Opens the product card with the ids of all items and the clicked index. Nothing happens
        // when the order has no store.
        adapter.setOnItemClick {
            val store = order.store
            if (store != null) {
                val ids = order.items.map { it.product.id }
                ProductCardBottomSheetFragment.show(
                    ids,
                    it,
                    supportFragmentManager,
                    store,
                    false,
                    false
                )
            }
        }
        // The index is used directly into order.items, which is the same list the adapter was
        // built from.
        adapter.setOnInfoClick {
            showProductDetails(order.items[it].product)
        }
        // The two favorite handlers differ only in the isFavorite flag passed to the presenter.
        adapter.setOnFavoriteClick { position, productId ->
            presenter.toggleFavorite(position, productId, isFavorite = true)
        }
        adapter.setOnFavoriteSilentClick { position, productId ->
            presenter.toggleFavorite(position, productId, isFavorite = false)
        }
        binding.productList.adapter = adapter
    }

    /**
     * Every card flagged default gets selected, so several defaults would all be selected. With no
     * default the first card is selected, and a null or empty list becomes an empty one.
     */
    override fun showCards(cards: List<Card>?, limit: Int) {
        paymentSheetBinding?.progressBar?.gone()
        paymentSheetBinding?.recyclerCard?.adapter = cardAdapter

        val data = if (!cards.isNullOrEmpty()) {
            var defaultExists = false
            cards.forEach { card ->
                if (card.default) {
                    card.selected = true
                    defaultExists = true
                }
            }
            if (!defaultExists) {
                cards[0].selected = true
            }
            cards
        } else {
            emptyList()
        }
        cardAdapter.replaceCards(data)

        // A selectedId of 0 is passed as null to PaymentActivity. Request code 5 is what
        // onActivityResult checks to reload the order.
        paymentSheetBinding?.buttonContinue?.bind {
            order?.let {
                startActivityForResult(
                    PaymentActivity.createIntent(
                        this,
                        it.id,
                        cardAdapter.selectedId.takeIf { id -> id != 0L }
                    ),
                    5
                )
            }
        }
    }

    /**
     * Sets result code 777, then hides the keyboard and closes the screen.
     */
    override fun showCartUpdated() {
        setResult(777)
        hideKeyboardAndFinish()
    }

    /**
     * The sheet is dismissed first so its window does not outlive the activity. The presenter is
     * detached before super runs.
     */
    override fun onDestroy() {
        paymentSheet?.dismiss()
        paymentSheet = null
        paymentSheetBinding = null
        presenter.detachView()
        super.onDestroy()
    }

    override fun showFavoriteChanged(position: Int) {
        adapter.notifyFavoriteChanged(position)
    }

    override fun showApiError(apiError: ApiException) {
        makeSnackbar(apiError.description).show()
    }

    override fun showGenericError() {
        makeSnackbar(R.string.error_unknown).show()
    }

    /**
     * color is a color resource id resolved through ContextCompat. A null message falls back to
     * the generic error text.
     */
    override fun showMessage(message: String?, color: Int) {
        makeSnackbar(message ?: getString(R.string.error_unknown))
            .setBackgroundTint(ContextCompat.getColor(this, color)).show()
    }

    override fun showOfflineError() {
        makeSnackbar(getString(R.string.error_no_internet_message)).show()
    }

    override fun showProgress() {
        binding.stateViewFlipper.showLoading()
    }

    override fun hideProgress() {
        binding.stateViewFlipper.showData()
    }

    override fun showOrderNotFound() {
        binding.stateViewFlipper.showEmpty()
    }

    override fun showOrderOfflineError() {
        // The retry action reloads the same order. It does nothing when the intent carried no
        // order.
        binding.stateViewFlipper.setStateInternetError {
            order?.let {
                presenter.loadOrder(it.id)
            }
        }
    }

    override fun showOrderFailure() {
        binding.stateViewFlipper.showUnknownError()
    }

    /**
     * Copies the API error title and description into the flipper before showing the error state
     * with a retry button.
     */
    override fun showOrderApiError(apiError: ApiException) {
        binding.stateViewFlipper.titleError.text = apiError.title
        binding.stateViewFlipper.textError.text = apiError.description
        binding.stateViewFlipper.setStateErrorWithButton {
            order?.let {
                presenter.loadOrder(it.id)
            }
        }
    }

    /**
     * The title and description are converted from HTML, trimmed and reduced to plain strings, so
     * any styling from the markup is dropped.
     */
    private fun showProductDetails(product: Product) {
        val sheet = BottomSheetDialog(this)
        sheet.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        val productBind = ShopProductItemBinding.inflate(LayoutInflater.from(this))
        sheet.setContentView(productBind.root)

        productBind.textProductName.text = product.title.htmlToSpanned().trim().toString()
        productBind.textProductDescription.text = product.description.htmlToSpanned().trim().toString()
        sheet.show()
    }

    /**
     * FileProvider.getUriForFile throws IllegalArgumentException for a file outside the provider's
     * configured paths. The read grant lets the external viewer open the PDF.
     */
    override fun showFile(file: File) {
        val uri = FileProvider.getUriForFile(this, "ru.teldevia.fileprovider", file)
        val intent = ShareCompat.IntentBuilder.from(this)
            .setStream(uri)
            .setType("application/pdf")
            .intent
            .setAction(Intent.ACTION_VIEW)
            .setDataAndType(uri, "application/pdf")
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivity(intent)
    }

    /**
     * The body is written only when storage permission is granted. Otherwise it is not written and
     * showFile is not reached through this path.
     */
    override fun onFileUploaded(body: ResponseBody, file: File) {
        if (StoragePermissions.isGranted()) {
            presenter.writeBodyToFile(body, file)
        }
    }

    /**
     * Child 1 of flipperCheck is shown during the download, and hideUploadProgress restores child
     * 0.
     */
    override fun showUploadProgress() {
        binding.flipperCheck.displayedChild = 1
    }

    override fun hideUploadProgress() {
        binding.flipperCheck.displayedChild = 0
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 5: payment screen, 284: store screen
        when {
            // After a successful payment the order is reloaded to refresh its state, and the
            // payment sheet is closed.
            resultCode == RESULT_OK && requestCode == 5 -> {
                order?.let {
                    presenter.loadOrder(it.id)
                }
                paymentSheet?.dismiss()
            }
            // Forwards result code 386 from the store screen to the caller, together with this
            // activity's launching intent, and then finishes.
            resultCode == 386 && requestCode == 284 -> {
                setResult(386, intent)
                finish()
            }
        }
    }

    /**
     * Each call creates a new sheet, binding and CardAdapter, overwriting the previous references.
     * Dismissing the sheet cancels the presenter's pending requests.
     */
    private fun showPaymentSheet() {
        val sheet = BottomSheetDialog(this)
        sheet.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        val sheetBind = ItemCardListBinding.inflate(LayoutInflater.from(this))
        sheet.setContentView(sheetBind.root)
        paymentSheetBinding = sheetBind
        presenter.loadCards()
        cardAdapter = CardAdapter()
        sheet.show()
        sheet.setOnDismissListener { presenter.cancelRequests() }
        paymentSheet = sheet
    }

    /**
     * Reloads the order after rating with isRepeat = true, so showOrder can redraw the rate button
     * as rated.
     */
    override fun onDone() {
        order?.let { order ->
            presenter.loadOrder(order.id, isRepeat = true)
        }
    }

    companion object Launcher {
        /**
         * Writes the same extra keys that the order and position properties read back.
         */
        fun createIntent(context: Context, order: Order, position: Int): Intent {
            return Intent(context, OrderActivity::class.java)
                .putExtra("ru.teldevia.order", order)
                .putExtra("ru.teldevia.order.position", position)
        }
    }
}
