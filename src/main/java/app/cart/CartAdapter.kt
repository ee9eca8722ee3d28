/*
 * Binds cart ProductInCart rows into a RecyclerView, where the controls move each row's quantity
 * in steps of product.quantity and hold it at or below 9999. The host pushes data through
 * setItems, updateItem, removeCartItem and markItemLoading. Each of these also recomputes the
 * adapter-wide isGinza flag from the given store, and that flag picks the price formatter for
 * every row. Taps never change items here. Plus, minus, the quantity sheet, remove, options and
 * row clicks only call the listener lambdas, passing a copy with the new quantity where one
 * applies. loadingIds marks an id from markItemLoading until updateItem or removeCartItem clears
 * it, and marked rows show the loading overlay.
 */
package app.cart

import android.annotation.SuppressLint
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.base.BindingViewHolder
import app.binding.InputBottomSheetBinding
import app.binding.ProductItemBinding
import app.ext.formatPriceLong
import app.ext.formatPriceWithCurrencyLong
import app.ext.formatWholeLong
import app.ext.gone
import app.ext.show
import app.ext.enable
import app.ext.disable
import app.ext.isBlankText
import app.ext.loadImage
import app.ext.moveCursorToEnd
import app.ext.showKeyboard
import com.google.android.material.bottomsheet.BottomSheetDialog
import providers.bind
import io.reactivex.rxjava3.disposables.Disposable
import ru.teldevia.R
import ru.teldevia.data.model.Product
import ru.teldevia.data.model.ProductInCart
import ru.teldevia.data.model.Store

class CartAdapter : RecyclerView.Adapter<CartAdapter.CartItemViewHolder>() {

    /**
     * Each of the three colour rows takes the same weighted sum of red, green and blue, so all
     * three channels come out equal and the picture turns grey. The fourth row passes alpha
     * through unchanged.
     */
    private var grayscaleMatrix = floatArrayOf(
        0.3f, 0.59f, 0.11f, 0f, 0f,
        0.3f, 0.59f, 0.11f, 0f, 0f,
        0.3f, 0.59f, 0.11f, 0f, 0f,
        0f, 0f, 0f, 1f, 0f
    )
    /**
     * Built once per adapter and applied in bind only to images of inactive products.
     */
    private var colorMatrix = ColorMatrix(grayscaleMatrix)
    private var grayscaleFilter = ColorMatrixColorFilter(colorMatrix)

    private val items = mutableListOf<ProductInCart>()
    /**
     * Keyed by ProductInCart.id. As a set, repeated marks collapse, so one remove clears the mark
     * for that id.
     */
    private val loadingIds = sortedSetOf<Long>()
    /**
     * Shared by all holders. Each showQuantityInput call replaces it, and a confirm button
     * dismisses whatever sheet this field holds at that moment.
     */
    private lateinit var bottomSheet: BottomSheetDialog
    /**
     * Recomputed on every data change from the store type. A null store makes it false.
     */
    private var isGinza = false
    private var showCalories = true
    private var showErrorModification = false


    /**
     * Does not redraw. Rows pick up the new value the next time they are bound, for example after
     * setItems.
     */
    fun setShowCalories(showCalories: Boolean) {
        this.showCalories = showCalories

    }

    /**
     * Like setShowCalories, this takes effect only on the next bind of each row.
     */
    fun setShowErrorModification(showErrorModification: Boolean) {
        this.showErrorModification = showErrorModification

    }

    /**
     * The listeners start as no-op objects, so a tap before the matching setter has been called
     * does nothing.
     */
    private var addListener: (List<Long>, Int, Product) -> Unit = NoOpProductsChangedListener
    private var quantityChangeListener: (ProductInCart) -> Unit = NoOpItemChangeListener
    private var removeListener: (ProductInCart) -> Unit = NoOpRemoveListener
    private var optionsListener: (ProductInCart) -> Unit = NoOpOptionsListener

    fun setQuantityChangeListener(listener: (ProductInCart) -> Unit) {
        quantityChangeListener = listener
    }

    fun setOptionsListener(listener: (ProductInCart) -> Unit) {
        optionsListener = listener
    }

    fun setAddListener(listener: (List<Long>, Int, Product) -> Unit) {
        this.addListener = listener
    }

    fun setRemoveListener(listener: (ProductInCart) -> Unit) {
        this.removeListener = listener
    }

    @SuppressLint("NotifyDataSetChanged")
    fun removeCartItem(item: ProductInCart, store: Store?) {
        // Clears the loading mark and drops the row by equality. A full redraw follows because
        // every later row shifts position and isGinza may change for all rows.
        loadingIds.remove(item.id)
        items.remove(item)
        isGinza = store?.type == Store.StoreType.GINZA_SHOP.type
        notifyDataSetChanged()
    }

    /**
     * Stores the value on the first row with this id and redraws that row. An unknown id does
     * nothing. The message appears only if setShowErrorModification(true) was set and the value is
     * nonzero.
     */
    fun setItemErrorQuantity(id: Long, inputValue: Long) {
        val item = items.filter { item -> item.id == id }
        if (item.isNotEmpty()) {
            item[0].errorModificationQuantity = inputValue
            notifyItemChanged(items.indexOf(item[0]))
        }
    }

    fun updateItem(item: ProductInCart, store: Store?) {
        // The position is found by equality between the passed item and an entry in items, so the
        // passed item has to equal the entry it replaces. The loading mark is dropped first so the
        // redraw hides the overlay.
        loadingIds.remove(item.id)

        val index = items.indexOf(item)
        items[index] = item
        isGinza = store?.type == Store.StoreType.GINZA_SHOP.type

        notifyItemChanged(index)
    }

    fun markItemLoading(item: ProductInCart, store: Store?) {
        // Adds the id and redraws only that row, so its overlay appears while the host works.
        loadingIds.add(item.id)
        isGinza = store?.type == Store.StoreType.GINZA_SHOP.type

        notifyItemChanged(items.indexOf(item))
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(list: List<ProductInCart>, store: Store?) {
        // loadingIds is not cleared here, so marks for ids still in the new list persist.
        items.clear()
        items.addAll(list)
        isGinza = store?.type == Store.StoreType.GINZA_SHOP.type
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        CartItemViewHolder(parent)


    override fun onBindViewHolder(holder: CartItemViewHolder, position: Int) {
        // The position is passed through so the row-tap listener can report it.
        holder.bind(items[position], position)
    }

    override fun onViewRecycled(holder: CartItemViewHolder) {
        super.onViewRecycled(holder)
        holder.dispose()
    }

    inner class CartItemViewHolder(parent: ViewGroup) :
        BindingViewHolder<ProductItemBinding>(parent, R.layout.item_cart) {

        private var disposable: Disposable? = null

        /**
         * Opens a bottom sheet prefilled with the current quantity and the product unit. A
         * confirmed value goes through roundToMultiple before it reaches quantityChangeListener.
         */
        private fun showQuantityInput(item: ProductInCart, view: View) {

            bottomSheet = BottomSheetDialog(itemContext)
            // ADJUST_RESIZE resizes the dialog window when the soft keyboard opens, keeping the
            // input visible.
            bottomSheet.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            val binding =
                InputBottomSheetBinding.inflate(LayoutInflater.from(bottomSheet.context))
            bottomSheet.setContentView(binding.root)

            binding.editInputCount.setText(item.quantity.toString())
            binding.editInputCount.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(p0: Editable?) {

                    // Blank text, text that is not an Int, and zero all count as 0 here, and each
                    // disables confirm.
                    if (p0.toString().isBlankText() || (p0.toString()
                            .toIntOrNull() ?: 0) == 0
                    ) {
                        binding.buttonConfirm.disable(true)
                    } else {
                        // Above 9999 the text is replaced by 10000 minus the product step, so a
                        // step of 3 gives 9997, and the cursor moves to the end. setText fires
                        // this watcher again with the new value.
                        if (p0.toString().toIntOrNull() ?: 0 > 9999) {
                            binding.editInputCount.setText((10000 - item.product.quantity).toString())
                            binding.editInputCount.setSelection(
                                binding.editInputCount.text?.length ?: 0,
                                binding.editInputCount.text?.length ?: 0
                            )

                        }
                        binding.buttonConfirm.enable(true)
                    }
                }

                override fun beforeTextChanged(
                    p0: CharSequence?,
                    p1: Int,
                    p2: Int,
                    p3: Int,
                ) {

                }

                override fun onTextChanged(
                    p0: CharSequence?,
                    p1: Int,
                    p2: Int,
                    p3: Int,
                ) {
                }
            })
            binding.textUnit.setText(item.product.unit)

            binding.buttonConfirm.bind {

                // Empty text becomes "0" so that the toLong call below does not throw.
                if (binding.editInputCount.text.toString() == "") {
                    binding.editInputCount.setText("0")
                }

                // The typed value snaps up to the product step. With a step of 3, typing 7 gives
                // 9.
                val quantity = roundToMultiple(
                    binding.editInputCount.text.toString().toLong(),
                    item.product.quantity
                )

                // An unchanged quantity skips the callback. The sheet is dismissed either way.
                if (quantity != item.quantity)
                    quantityChangeListener.invoke(item.copy(quantity = quantity))
                bottomSheet.dismiss()
            }

            // The cursor move and the keyboard request wait until the dialog is shown, when the
            // field sits in a visible window.
            bottomSheet.setOnShowListener {
                binding.editInputCount.moveCursorToEnd()
                binding.editInputCount.showKeyboard()
            }
            bottomSheet.show()
        }


        // Rounds num up to a multiple of n; results above 9999 become the largest multiple of n
        // within 9999.
        private fun roundToMultiple(num: Long, n: Long): Long {
            // Worked cases: num 7 with n 3 gives m 2 and mod 1, so 9. num 2 gives 3, num 6 stays
            // 6, and num 0 stays 0. num 10000 with n 3 first becomes 10002, then is capped to 9999
            // / 3 * 3 = 9999. An n of 0 throws ArithmeticException at the division.
            var newNum = num
            val m = num / n
            val mod = num % n
            if (mod != 0L && m == 0L) {
                newNum = n
            } else if (mod == 0L && m != 0L) {
                newNum = n * m
            } else if (mod != 0L && m != 0L) {
                newNum = n * (m + 1)
            }
            if (newNum > 9999L) {
                return 9999L / n * n
            } else {
                return newNum
            }
        }


        @SuppressLint("Range", "SetTextI18n")
        fun bind(item: ProductInCart, position: Int) {
            // A row tap sends every product id in list order, this row's position and its product.
            binding.root.bind { addListener.invoke(items.map { it.product.id }, position, item.product) }
            binding.imageViewProduct.loadImage(item.product.image)
            // The price is the unit price times the whole steps in the quantity, using Long
            // division: price 100, step 3 and quantity 7 give 100 * 2 = 200. Ginza rows use
            // formatPriceLong and others use formatPriceWithCurrencyLong. A product.quantity of 0
            // throws at the division.
            if (isGinza) {
                binding.textViewProductPrice.text =
                    (item.product.price * (item.quantity / item.product.quantity)).formatPriceLong()
                // A positive oldPrice is shown struck through, scaled by the same step count.
                // Otherwise the second price view is hidden.
                if (item.product.oldPrice > 0L) {
                    val text =
                        SpannableString((item.product.oldPrice * (item.quantity / item.product.quantity)).formatPriceLong())
                    text.setSpan(StrikethroughSpan(), 0, text.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                    binding.textViewProductSalePrice.text = text
                    binding.textViewProductSalePrice.show()
                } else {
                    binding.textViewProductSalePrice.gone()
                }
            } else {
                binding.textViewProductPrice.text =
                    (item.product.price * (item.quantity / item.product.quantity)).formatPriceWithCurrencyLong()
                if (item.product.oldPrice > 0L) {
                    val text =
                        SpannableString((item.product.oldPrice * (item.quantity / item.product.quantity)).formatPriceWithCurrencyLong())
                    text.setSpan(StrikethroughSpan(), 0, text.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                    binding.textViewProductSalePrice.text = text
                    binding.textViewProductSalePrice.show()
                } else {
                    binding.textViewProductSalePrice.gone()
                }
            }

            binding.textViewProductName.text = item.product.title

            // Collects the removed ingredient titles, each struck through, with R.string.comma
            // between them. For A, B and C the result is A, comma, B, comma, C, with no leading
            // separator. TextUtils.concat keeps the spans.
            var disabledIngredientsSpannable: CharSequence = ""

            item.withoutIngredients.forEach { ingredient ->
                val ingredientSpannableSanitizedLabel = SpannableString(ingredient.title)
                ingredientSpannableSanitizedLabel.setSpan(
                    StrikethroughSpan(),
                    0,
                    ingredientSpannableSanitizedLabel.length,
                    0
                )
                if (disabledIngredientsSpannable.isEmpty()) {
                    disabledIngredientsSpannable = TextUtils.concat(
                        disabledIngredientsSpannable,
                        ingredientSpannableSanitizedLabel,
                    )
                } else {
                    disabledIngredientsSpannable = TextUtils.concat(disabledIngredientsSpannable,
                        itemContext.getString(R.string.comma)
                    )

                    disabledIngredientsSpannable = TextUtils.concat(
                        disabledIngredientsSpannable,
                        ingredientSpannableSanitizedLabel,
                    )
                }

            }
            // With no removed ingredients the view is hidden rather than left with an earlier
            // row's text.
            if (disabledIngredientsSpannable.isNotEmpty()) {
                binding.textViewDisabledIngredient.text = disabledIngredientsSpannable
                binding.textViewDisabledIngredient.show()
            } else {
                binding.textViewDisabledIngredient.gone()
            }

            // Calories show only when enabled adapter-wide and caloricity is neither null nor 0.
            if (showCalories && item.caloricity != null && item.caloricity.let { x -> x != 0L }) {
                binding.textViewProductCalories.show()
                binding.textViewProductCalories.text =
                    itemContext.getString(R.string.caloricity_template, item.caloricity?.formatWholeLong())
            } else {
                binding.textViewProductCalories.gone()
            }

            binding.textViewProductQuantity.text =
                itemContext.getString(R.string.transfer, item.quantity.toString(), item.product.unit)
            if (item.quantity == 9999L) {
                binding.buttonProductAdd.isEnabled = false
            } else {
                binding.buttonProductAdd.isEnabled = true
            }

            binding.buttonRemoveProduct.bind {
                removeListener.invoke(item)
            }

            // Add and minus send a copy one step higher or lower. The row itself changes only when
            // the host calls updateItem or setItems.
            binding.buttonProductAdd.bind {
                quantityChangeListener.invoke(
                    item.copy(
                        quantity = item.quantity + item.product.quantity
                    )
                )
            }

            // Minus is enabled only above one step, so it never sends a quantity below
            // product.quantity. Going lower takes the remove button.
            if (item.quantity > item.product.quantity) {
                binding.buttonProductDecrease.setImageDrawable(
                    ContextCompat.getDrawable(
                        itemContext,
                        R.drawable.ic_minus
                    )
                )
                binding.buttonProductDecrease.isEnabled = true
            } else {
                binding.buttonProductDecrease.setImageDrawable(
                    ContextCompat.getDrawable(
                        itemContext,
                        R.drawable.ic_minus_disabled
                    )
                )
                binding.buttonProductDecrease.isEnabled = false
            }

            // This result replaces the earlier enable setting for buttonProductAdd. Add stays
            // enabled only while one more step fits within 9999: a step of 5 allows 9994 to 9999
            // but blocks at 9995.
            if (item.quantity > (9999 - item.product.quantity)) {
                binding.buttonProductAdd.isEnabled = false
            } else {
                binding.buttonProductAdd.isEnabled = true
            }

            binding.buttonProductDecrease.bind {
                quantityChangeListener.invoke(
                    item.copy(
                        quantity = item.quantity - item.product.quantity
                    )
                )
            }

            // The overlay shows while this id sits between markItemLoading and the next update or
            // removal.
            if (loadingIds.contains(item.id)) binding.viewLoading.show() else binding.viewLoading.gone()

            // The options button shows the options title when options exist and is hidden
            // otherwise.
            item.options?.let {
                binding.buttonProductOptions.show()
                binding.buttonProductOptions.text = it.title
                binding.buttonProductOptions.bind {
                    optionsListener.invoke(item)
                }
            } ?: binding.buttonProductOptions.gone()


            // Inactive products get grey text, the grayscale filter, disabled row and options
            // clicks, and hidden quantity controls. The active branch undoes each of these,
            // because the view may last have shown an inactive row.
            if (item.product.active) {
                binding.textViewProductUnavalible.gone()
                binding.buttonProductDecrease.show()
                binding.textViewProductQuantity.show()
                binding.buttonProductAdd.show()
                binding.buttonProductOptions.isEnabled = true
                binding.root.isEnabled = true
                binding.textViewProductName.setTextColor(
                    ContextCompat.getColor(
                        itemContext,
                        R.color.black
                    )
                )
                binding.textViewProductPrice.setTextColor(
                    ContextCompat.getColor(
                        itemContext,
                        R.color.black
                    )
                )
                binding.buttonProductOptions.setTextColor(
                    ContextCompat.getColor(
                        itemContext,
                        R.color.black
                    )
                )
                binding.imageViewProduct.clearColorFilter()
            } else {

                binding.textViewProductUnavalible.show()
                binding.textViewProductName.setTextColor(
                    ContextCompat.getColor(
                        itemContext,
                        R.color.brown_grey
                    )
                )
                binding.textViewProductPrice.setTextColor(
                    ContextCompat.getColor(
                        itemContext,
                        R.color.brown_grey
                    )
                )
                binding.buttonProductOptions.setTextColor(
                    ContextCompat.getColor(
                        itemContext,
                        R.color.brown_grey
                    )
                )
                binding.imageViewProduct.setColorFilter(grayscaleFilter)
                binding.buttonProductOptions.isEnabled = false
                binding.root.isEnabled = false
                binding.buttonProductDecrease.gone()
                binding.textViewProductQuantity.gone()
                binding.buttonProductAdd.gone()
            }
            // Tapping the quantity opens the entry sheet. For inactive rows this view is gone, so
            // it cannot be tapped.
            binding.textViewProductQuantity.setOnClickListener { view -> showQuantityInput(item, view) }

            // Shown only when enabled adapter-wide and a nonzero value was stored through
            // setItemErrorQuantity or the data.
            if (showErrorModification && item.errorModificationQuantity != 0L) {
                binding.textViewErrorModification.show()
                binding.textViewErrorModification.text =
                    itemContext.getString(R.string.error_modification, item.errorModificationQuantity)
            } else {
                binding.textViewErrorModification.gone()
            }


        }

        override fun createBinding(view: View) = ProductItemBinding.bind(view)
        fun dispose() {
            disposable?.dispose()
        }

    }
}
