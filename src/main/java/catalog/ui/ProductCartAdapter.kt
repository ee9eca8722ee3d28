/*
 * Shows cart rows in a RecyclerView and turns taps on each row into callbacks without changing the
 * adapter's own list. The adapter holds the rows: setItems replaces all of them and updateItem
 * replaces one. Each ViewHolder renders one ProductInCart: its excluded ingredients struck
 * through, its title, image and quantity. The minus and plus buttons switch to a loading state and
 * report through onQuantityChanged and onRequest. Tapping the quantity opens a bottom sheet whose
 * confirmed value is rounded to the product's step and reported through onItemChanged.
 */
package catalog.ui

import android.annotation.SuppressLint
import android.text.Editable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.base.BindingViewHolder
import app.binding.CartProductItemBinding
import app.binding.InputBottomSheetBinding
import app.ext.isBlankText
import app.ext.loadImage
import app.ext.moveCursorToEnd
import app.ext.showKeyboard
import com.google.android.material.bottomsheet.BottomSheetDialog
import providers.bind
import ru.teldevia.R
import ru.teldevia.data.model.ProductInCart
import ru.teldevia.data.model.ProductRequest

class ProductCartAdapter : RecyclerView.Adapter<ProductCartAdapter.ViewHolder>() {

    /**
     * Backing store for the rows; only setItems and updateItem modify it.
     */
    private val mutableItems: MutableList<ProductInCart> = mutableListOf()
    /**
     * The three callbacks default to the no-op objects in the companion, so a tap before the owner
     * assigns them does nothing instead of failing.
     */
    var onRequest: (ProductRequest) -> Unit = NoOpRequestListener
    var onQuantityChanged: (Pair<Long, Long>) -> Unit = NoOpQuantityListener
    var onItemChanged: (ProductInCart) -> Unit = NoOpItemListener

    /**
     * Returns the backing list itself behind a read-only type, so a held reference shows later
     * setItems and updateItem changes.
     */
    val items: List<ProductInCart>
        get() = mutableItems

    /**
     * Matches a row whose excluded-ingredient ids equal the given list element by element and in
     * order, so ids [2, 5] do not match a row holding [5, 2]. Returns the first match, or null
     * when none match.
     */
    fun findByWithoutIngredients(ids: List<Long>): ProductInCart? {
        val stacks = mutableItems
            .filter { it.withoutIngredients.map { item -> item.id } == ids }
        return if (stacks.isEmpty()) null else stacks.first()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(mutableItems[position])
    }

    override fun getItemCount(): Int = mutableItems.size


    /**
     * Метод для установки данных корзины для ресайклова.
     * Этот метод обновит наши данные корзины и отобразит список товаров.
     *
     * @param [items] - Заменяет текущие элементы mutableItems на переданные.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setItems(items: List<ProductInCart>?) {
        // A null argument leaves the current rows untouched, while an empty list clears them.
        if (items == null) return
        mutableItems.clear()
        mutableItems.addAll(items)
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateItem(productInCart: ProductInCart) {
        // The row is found through equals on ProductInCart, and the whole list is redrawn, not
        // just that position.
        val index = mutableItems.indexOf(productInCart)
        mutableItems[index] = productInCart
        notifyDataSetChanged()
    }

    /**
     * Inner so the holder can call the adapter's callbacks directly from its click handlers.
     */
    inner class ViewHolder(parent: ViewGroup) :
        BindingViewHolder<CartProductItemBinding>(
            parent,
            R.layout.item_product_card_add_cart_recycler,
        ) {
        /**
         * Recreated on each tap of the quantity text and kept so the confirm handler can dismiss
         * it.
         */
        private var bottomSheetDialog: BottomSheetDialog? = null

        init {
            // Set once here, since this background does not depend on the bound item.
            binding.buttonAddOnCart.setItemBackground(R.drawable.bg_rounded_light_gold_8)
        }

        // Rounds the entered amount up to a multiple of the product's step, capped below 10000
        private fun roundToStep(value: Long, quantity: Long): Long {
            // quantity is the step and must not be zero, since the division would throw. With step
            // 3, 7 gives 9, 2 gives 3, 6 stays 6 and 0 stays 0. Over 9999 the result is the
            // largest multiple of the step within 9999, so step 3 gives 9999.
            var sum = value
            val iterations = sum / quantity
            val remaining = sum % quantity
            sum = when {
                remaining != 0L && iterations == 0L -> quantity
                remaining == 0L && iterations != 0L -> quantity * iterations
                remaining != 0L && iterations != 0L -> quantity * (iterations + 1)
                else -> sum
            }
            return if (sum > 9999L) {
                9999L / quantity * quantity
            } else sum
        }


        /**
         * Holders are reused, so every view and click handler is reassigned here for the new item.
         */
        fun bind(item: ProductInCart) {
            binding.run {
                val ingredients = SpannableStringBuilder()
                if (!item.withoutIngredients.isNullOrEmpty()) {
                    for (i in 0 until item.withoutIngredients.size) {
                        // Every title except the last gets a comma appended. The span covers only
                        // the title's length, so with titles A and B the text reads "A" plus a
                        // comma, then "B", and the comma itself is not struck through.
                        val string = if (i < (item.withoutIngredients.size - 1)) {
                            SpannableString(item.withoutIngredients[i].title + itemView.context.getString(R.string.comma))
                                .apply {
                                    setSpan(
                                        StrikethroughSpan(),
                                        0,
                                        item.withoutIngredients[i].title?.length ?: 0,
                                        0,
                                    )
                                }
                        } else {
                            SpannableString(item.withoutIngredients[i].title)
                                .apply {
                                    setSpan(
                                        StrikethroughSpan(),
                                        0,
                                        item.withoutIngredients[i].title?.length ?: 0,
                                        0,
                                    )
                                }
                        }
                        ingredients.append(string)
                    }
                }
                // SPANNABLE keeps the strikethrough spans. With no excluded ingredients the text
                // is set to empty.
                textWithoutIngredient.setText(ingredients, TextView.BufferType.SPANNABLE)


                buttonDeleteOnCart.apply {
                    setButtonText(itemView.context.getString(R.string.minus))
                    setItemBackground(R.drawable.bg_rounded_white_10_border)
                    setTextSize(14f)
                    showData()
                    // Reports the row id with the quantity lowered by one step, so quantity 6 with
                    // step 3 sends (id, 3).
                    this.bind {
                        showLoading()
                        onQuantityChanged(
                            item.id to (item.quantity - item.product.quantity),
                        )
                    }
                }

                val quantity = item.quantity
                // Plus stays enabled only while one more step keeps the total within 9999: with
                // step 3, quantity 9996 is enabled and 9997 is disabled.
                val maxQuantity = 9999 - item.product.quantity
                if (quantity > maxQuantity) {
                    buttonAddOnCart.setEnable(false)
                } else {
                    buttonAddOnCart.setEnable(true)
                }
                buttonAddOnCart.apply {
                    setTextSize(14f)
                    showData()
                    this.bind {
                        showLoading()
                        // Asks to add one more step of the product with the same excluded
                        // ingredients. The takeIf only passes the id list through, so an empty
                        // list stays empty.
                        onRequest(
                            ProductRequest(
                                productId = item.product.id,
                                quantity = item.product.quantity,
                                withoutIngredients = item.withoutIngredients.map { it.id }.run {
                                    takeIf { it.isNotEmpty() } ?: emptyList()
                                },
                                storeId = item.product.store?.id.toString(),
                                value = item.price,
                                itemCategory = item.product.categories?.firstOrNull()?.id,
                                addedFrom = "sku",
                            ),
                        )
                    }
                }

                textTitleProductInCart.text = item.product.title
                textProductInCartCount.text =
                    itemView.context.getString(
                        R.string.add_to_cart_quantity,
                        item.quantity,
                        item.product.unit
                    )
                imageProductInCart.loadImage(item.product.image)
                textProductInCartCount.setOnClickListener {
                    // SOFT_INPUT_ADJUST_RESIZE lets the window resize when the keyboard opens,
                    // keeping the input field in view.
                    bottomSheetDialog = BottomSheetDialog(itemView.context).apply {
                        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                    }
                    val bottomSheetView =
                        InputBottomSheetBinding.inflate(LayoutInflater.from(bottomSheetDialog!!.context))
                            .apply {
                                bottomSheetDialog!!.setContentView(root)
                                editInputCount.setText(item.quantity.toString())
                                editInputCount.addTextChangedListener(
                                    object : TextWatcher {
                                        override fun beforeTextChanged(
                                            s: CharSequence?,
                                            start: Int,
                                            count: Int,
                                            after: Int
                                        ) {
                                        }

                                        override fun onTextChanged(
                                            s: CharSequence?,
                                            start: Int,
                                            before: Int,
                                            count: Int
                                        ) {
                                        }

                                        override fun afterTextChanged(s: Editable?) {
                                            // Text that toIntOrNull cannot parse, including
                                            // numbers beyond Int range such as 12345678901, falls
                                            // back to 0 and is left as typed; the confirm handler
                                            // caps it later.
                                            if (!s.toString().isBlankText()) {
                                                if ((s.toString()
                                                        .toIntOrNull().takeIf { it != 0 } ?: 0) > 9999
                                                ) {
                                                    // The text is replaced by the largest multiple of the
                                                    // step within 9999, so step 5 gives 9995. That value is
                                                    // at most 9999, so the re-triggered watcher does not
                                                    // loop.
                                                    editInputCount.setText(
                                                        (9999 / item.product.quantity * item.product.quantity).toString(),
                                                    )
                                                    editInputCount.setSelection(
                                                        editInputCount.text?.length ?: 0,
                                                        editInputCount.text?.length ?: 0,
                                                    )
                                                }
                                            }
                                        }
                                    }
                                )
                                textUnit.text = item.product.unit
                                buttonConfirm.bind {
                                    // Empty text becomes "0" so it is not read as the maximum,
                                    // and rounding 0 yields 0.
                                    if (editInputCount.text.toString() == "") editInputCount.setText(
                                        "0",
                                    )
                                    // Text that still fails to parse is read as 9999, which
                                    // roundToStep lowers to the largest multiple of the step. For
                                    // example, 7 with step 3 becomes 9.
                                    val result =
                                        roundToStep(
                                            editInputCount.text.toString().toLongOrNull() ?: 9999L,
                                            item.product.quantity,
                                        )
                                    // The callback fires only when the rounded value differs from
                                    // the current quantity, but the sheet closes in both cases.
                                    if (result != item.quantity) {
                                        onItemChanged(item.copy(quantity = result))
                                    }
                                    bottomSheetDialog!!.dismiss()
                                }
                            }
                    // Cursor placement and the keyboard wait until the dialog is shown, so the
                    // field is already attached when they run.
                    bottomSheetDialog!!.setOnShowListener {
                        bottomSheetView.editInputCount.moveCursorToEnd()
                        bottomSheetView.editInputCount.showKeyboard()
                    }
                    bottomSheetDialog!!.show()
                }
            }
        }

        /**
         * Binds the view inflated by BindingViewHolder from the layout passed in the constructor.
         */
        override fun createBinding(view: View): CartProductItemBinding =
            CartProductItemBinding.bind(view)
    }

    /**
     * Stateless no-op listeners shared by every adapter as the default callbacks.
     */
    companion object {
        object NoOpRequestListener : (ProductRequest) -> Unit {
            override fun invoke(p1: ProductRequest) = Unit
        }

        object NoOpItemListener : (ProductInCart) -> Unit {
            override fun invoke(p1: ProductInCart) = Unit
        }

        object NoOpQuantityListener : (Pair<Long, Long>) -> Unit {
            override fun invoke(p1: Pair<Long, Long>) = Unit
        }
    }
}
