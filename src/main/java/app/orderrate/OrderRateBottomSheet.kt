/*
 * Runs the order-rating bottom sheet, where the user picks one of five emoji scores, selects tags,
 * types a comment and submits. In onViewCreated the sheet gets its dependencies from the
 * activity's component, attaches itself to the presenter, wires the click listeners, and only then
 * calls presenter.init with the order id from the arguments. From then on the presenter drives the
 * screen through the OrderRateView callbacks: loading or content, order details, tags, emoji
 * state, button progress, and the success or error outcome. The presenter is detached before the
 * view is destroyed.
 */
package app.orderrate

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.KeyboardActivity
import app.base.LifecycleBottomSheet
import app.binding.OrderRateBinding
import app.ext.dpToPx
import app.ext.formatPriceWithCurrencyLong
import app.ext.formatPriceLong
import app.ext.formatRelative
import app.ext.gone
import app.ext.htmlToSpanned
import app.ext.isBlankText
import app.ext.loadImage
import app.ext.show
import com.github.razir.progressbutton.hideProgress
import com.github.razir.progressbutton.showProgress
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import providers.makeSnackbar
import ru.teldevia.R
import ru.teldevia.data.model.Order
import ru.teldevia.data.model.RatingTag
import ru.teldevia.data.model.Store
import app.dialog.AlertDialog
import by.kirich1409.viewbindingdelegate.viewBinding

class OrderRateBottomSheet : LifecycleBottomSheet(), OrderRateView {

    companion object FACTORY {
        /**
         * The order id goes into the arguments bundle under "order_id", but the listener is kept
         * only in a plain field, so a sheet rebuilt from its arguments alone starts with no
         * listener.
         */
        fun newInstance(orderId: Long, rateSuccessListener: RatingCallback): OrderRateBottomSheet =
                OrderRateBottomSheet().apply {
                    arguments = Bundle().apply { putLong("order_id", orderId) }
                    setRateSuccessListener(rateSuccessListener)
                }
    }

    /**
     * BindingFactory binds to requireView(), so this property is only usable between onCreateView
     * and onDestroyView.
     */
    val binding: OrderRateBinding by viewBinding(BindingFactory)

    /**
     * Set by injectCartPresenter in onViewCreated, and reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: RatingPresenter

    /**
     * Injected together with presenter and filled later through showRatingTags.
     */
    internal lateinit var rateCommentAdapter: RatingTagAdapter

    /**
     * Falls back to 0 when there are no arguments, and is first read when presenter.init runs.
     */
    private val orderId: Long by lazy { arguments?.getLong("order_id") ?: 0L }

    private var rateSuccessListener: RatingCallback? = null

    /**
     * Binds the layout that onCreateView has already inflated rather than inflating a new one.
     */
    object BindingFactory : (LifecycleBottomSheet) -> OrderRateBinding {
        override fun invoke(fragment: LifecycleBottomSheet): OrderRateBinding {
            return OrderRateBinding.bind(fragment.requireView())
        }
    }

    private fun setRateSuccessListener(listener: RatingCallback) {
        rateSuccessListener = listener
    }

    /**
     * The sheet is dismissed even when makeSnackbar returns null and no message appears.
     */
    private fun showSnackbarAndDismiss(message: String) {
        makeSnackbar(message)?.show()
        dismiss()
    }

    /**
     * Assigning layoutParams back makes the view lay out again at the new 50dp size, which marks
     * the selected emoji.
     */
    private fun setEmojiLargeSize(view: ImageView) {
        val layoutParams = view.layoutParams
        layoutParams.width = dpToPx(50)
        layoutParams.height = dpToPx(50)
        view.layoutParams = layoutParams
    }

    /**
     * The 32dp size is used for every emoji that is not selected.
     */
    private fun setEmojiSmallSize(view: ImageView) {
        val layoutParams = view.layoutParams
        layoutParams.width = dpToPx(32)
        layoutParams.height = dpToPx(32)
        view.layoutParams = layoutParams
    }

    /**
     * A null title gives the generic heading, and any other title is formatted into the
     * user-specific one.
     */
    override fun showTitle(title: String?) {
        if (title != null)
            binding.textViewOrderRateTitle.text = getString(R.string.order_rate_title_user, title)
        else
            binding.textViewOrderRateTitle.text = getString(R.string.order_rate_title)
    }

    @SuppressLint("SetTextI18n")
    override fun showOrder(order: Order) {
        binding.imageViewOrderStoreImage.loadImage(order.store?.image)
        binding.textViewOrderStoreTitle.text = order.store?.storeTitle
        binding.textViewOrderNumber.text = getString(R.string.order_number, order.id)
        // The price part depends on payment and store type. For a normal payment at a normal store
        // it is the cost with currency. When the order is paid with bonuses, or the store has the
        // excluded type, it is the delivery cost with currency if above zero (for example 150),
        // otherwise the cost without currency.
        binding.textViewOrderDescription.text = htmlToSpanned(getString(R.string.order_desscription,
                resources.getQuantityString(R.plurals.products, order.quantity.toInt(), order.quantity),
                if (order.paymentTypeEnum != Store.PaymentType.BONUSES && order.store?.type != Store.StoreType.GINZA_SHOP.type) {
                    order.cost.formatPriceWithCurrencyLong()
                } else {
                    if (order.deliveryCost > 0) order.deliveryCost.formatPriceWithCurrencyLong()
                    else order.cost.formatPriceLong()
                }
        ))
        binding.textViewOrderStoreAddress.text = order.address?.address

        // Null bonuses count as 0, so the bonus line is shown only for a positive amount.
        if ((order.bonuses ?: 0L) > 0L) {
            binding.textViewOrderBonus.text = getString(R.string.add_bonus, order.bonuses?.let { it.formatPriceLong() })
            binding.textViewOrderBonus.show()
        } else {
            binding.textViewOrderBonus.gone()
        }

        binding.textViewOrderDateTime.text = order.createdAt.formatRelative(requireContext())
    }

    /**
     * A null or blank message is replaced by the generic internet error, and the sheet closes
     * either way.
     */
    override fun showError(message: String?) {
        showSnackbarAndDismiss(if (message.isBlankText()) getString(R.string.error_internet) else message!!)
    }

    override fun showRetryDialog() {
        AlertDialog.Builder(requireContext())
                .setIcon(R.drawable.ic_info_for_dialog)
                .setMessage(R.string.error_title)
                .setCancelable(false)
                .setPositiveButton(getString(R.string.repeat)) { dialog, _ ->
                    dialog.dismiss()
                    // Retrying replays the rate button's click, so it submits again with the tags
                    // and comment as they are now.
                    binding.btnRateOrder.callOnClick()
                }
                .setNegativeButton(getString(R.string.back)) { dialog, _ -> dialog.dismiss() }
                .show()
    }

    /**
     * The listener is notified before any dialog opens, whatever the value of success. Success
     * only decides whether the app-rating prompt follows, and name goes into that prompt's title.
     */
    override fun showRateSuccess(success: Boolean, name: String) {
        rateSuccessListener?.onDone()
        AlertDialog.Builder(requireContext())
                .setIcon(R.drawable.ic_review)
                .setMessage(R.string.order_rate_success_message)
                .setCancelable(false)
                .setPositiveButton(getString(R.string.ok)) { dialog, _ ->
                    dialog.dismiss()
                    if (success) {
                        // The prompt is recorded as shown as soon as it opens, before the user
                        // answers it.
                        presenter.markAppRateShown()
                        AlertDialog.Builder(requireContext())
                                .setIcon(R.drawable.ic_review)
                                .setTitle(getString(R.string.rate_app_title, name))
                                .setMessage(R.string.rate_app_message)
                                .setCancelable(false)
                                .setNegativeButton(getString(R.string.rate_app_negative_button)) { d, _ ->
                                    d.dismiss()
                                    dismiss()
                                }
                                .setPositiveButton(getString(R.string.rate_app_positive_button)) { d, _ ->
                                    // Fall back to the web store page when the store app can't be opened
                                    try {
                                        val uri = Uri.parse("market://details?id=${requireContext().packageName}")
                                        startActivity(Intent(Intent.ACTION_VIEW, uri))
                                    } catch (e: Exception) {
                                        val uri = Uri.parse("https://play.google.com/store/apps/details?id=${requireContext().packageName}")
                                        startActivity(Intent(Intent.ACTION_VIEW, uri))
                                    }
                                    // Both the prompt and the sheet close whichever store link was
                                    // opened.
                                    d.dismiss()
                                    dismiss()
                                }
                                .show()
                    } else {
                        dismiss()
                    }
                }
                .show()
    }

    /**
     * Unlike showError, this leaves the sheet open.
     */
    override fun showNoInternetMessage() {
        makeSnackbar(getString(R.string.error_no_internet_message))?.show()
    }

    /**
     * showContent and showLoading are exact opposites, so only one of the two panes is visible at
     * a time.
     */
    override fun showContent() {
        binding.linearLayoutMainWrap.show()
        binding.frameLayoutProgressWrap.gone()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Open the bottom sheet fully expanded
        dialog?.setOnShowListener { dialog ->
            val bottomSheetDialog = dialog as BottomSheetDialog
            // Looks up the dialog's internal sheet container by its material id, and skips
            // expanding if it is not found.
            val bottomSheetInternal = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)
            bottomSheetInternal?.let {
                BottomSheetBehavior.from(bottomSheetInternal).state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        return inflater.inflate(
                R.layout.fragment_order_rate_bottom,
                container,
                false
        )
    }

    override fun showLoading() {
        binding.frameLayoutProgressWrap.show()
        binding.linearLayoutMainWrap.gone()
    }

    override fun onViewCreated(
            view: View,
            savedInstanceState: Bundle?
    ) {
        // The presenter has to be injected first, because attachView would otherwise hit the
        // uninitialized lateinit.
        super.onViewCreated(view, savedInstanceState)

        (activity as KeyboardActivity?)?.activityComponent?.injectCartPresenter(this)

        presenter.attachView(this)

        binding.recyclerViewCommentList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // Any change to the tag selection reports a rating of 5 to the presenter, whichever emoji
        // is currently chosen.
        rateCommentAdapter.setOnSelectionChanged {
            presenter.setSelectedRating(5)
        }

        binding.recyclerViewCommentList.adapter = rateCommentAdapter

        // Each emoji first narrows the adapter's tags to its score, then reports that score. The
        // five listeners differ only in the number they pass.
        binding.imageViewSmile1.setOnClickListener {
            rateCommentAdapter.filterByRating(1)
            presenter.setSelectedRating(1)
        }

        binding.imageViewSmile2.setOnClickListener {
            rateCommentAdapter.filterByRating(2)

            presenter.setSelectedRating(2)
        }

        binding.imageViewSmile3.setOnClickListener {
            rateCommentAdapter.filterByRating(3)
            presenter.setSelectedRating(3)
        }

        binding.imageViewSmile4.setOnClickListener {
            rateCommentAdapter.filterByRating(4)
            presenter.setSelectedRating(4)
        }

        binding.imageViewSmile5.setOnClickListener {
            rateCommentAdapter.filterByRating(5)
            presenter.setSelectedRating(5)
        }
        // The button starts disabled. updateEmojiSelection enables it for any rating above 0, and
        // nothing here disables it again.
        binding.btnRateOrder.isEnabled = false
        // The filtered selected tags and the comment text are read at click time, not when they
        // change.
        binding.btnRateOrder.setOnClickListener {
            presenter.submitRating(
                    rateCommentAdapter.getFilteredSelectedTags(),
                    binding.editTextComment.text.toString()
            )
        }

        // Called last so that the adapter, layout manager and listeners are in place before the
        // presenter starts calling back.
        presenter.init(orderId)
    }

    override fun showRatingTags(items: List<RatingTag>) {
        rateCommentAdapter.setTags(items)
    }

    /**
     * hideProgress puts the rate_action label back in place of the spinner.
     */
    override fun setRateButtonLoading(isLoading: Boolean) {
        if (isLoading) {
            binding.btnRateOrder.showProgress {
                progressColor = Color.BLACK
            }
        } else {
            binding.btnRateOrder.hideProgress(R.string.rate_action)
        }
    }

    override fun onDestroyView() {
        // Detaching before super stops the presenter from reaching the view after its binding is
        // gone.
        presenter.detachView()
        super.onDestroyView()
    }

    /**
     * Every emoji is first reset to grey at 32dp, then the chosen one gets its coloured image at
     * 50dp. For example, rating 3 colours and enlarges the third emoji only. A rating of 0 or
     * above 5 leaves all five grey and does not change the button.
     */
    override fun updateEmojiSelection(rating: Int) {
        if (rating > 0) binding.btnRateOrder.isEnabled = true
        binding.imageViewSmile1.apply {
            setImageResource(R.drawable.img_gr_emo_sm_1)
            setEmojiSmallSize(this)
        }
        binding.imageViewSmile2.apply {
            setImageResource(R.drawable.img_gr_emo_sm_2)
            setEmojiSmallSize(this)
        }
        binding.imageViewSmile3.apply {
            setImageResource(R.drawable.img_gr_emo_sm_3)
            setEmojiSmallSize(this)
        }
        binding.imageViewSmile4.apply {
            setImageResource(R.drawable.img_gr_emo_sm_4)
            setEmojiSmallSize(this)
        }
        binding.imageViewSmile5.apply {
            setImageResource(R.drawable.img_gr_emo_sm_5)
            setEmojiSmallSize(this)
        }

        when (rating) {
            1 -> Pair(binding.imageViewSmile1, R.drawable.img_clr_emo_sm_1)
            2 -> Pair(binding.imageViewSmile2, R.drawable.img_clr_emo_sm_2)
            3 -> Pair(binding.imageViewSmile3, R.drawable.img_clr_emo_sm_3)
            4 -> Pair(binding.imageViewSmile4, R.drawable.img_clr_emo_sm_4)
            5 -> Pair(binding.imageViewSmile5, R.drawable.img_clr_emo_sm_5)
            else -> null
        }?.apply {
            first.setImageResource(second)
            setEmojiLargeSize(first)
        }
    }

}
