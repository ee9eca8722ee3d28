/*
 * Shows a list of option items, each with a count the user changes with reduce and increase
 * buttons or by typing a number in a bottom sheet. Counts live in quantities, which runs parallel
 * by index to options, and they are written back into the items only by
 * buildOptionsWithQuantities. Every count change calls refreshLimitReached, which checks whether
 * the summed counts have reached MAX_OPTIONS_COUNT and rebinds all rows so the button states
 * follow.
 */
package productoptions

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BindingViewHolder
import app.binding.InputBottomSheetBinding
import app.binding.OptionItemBinding
import app.ext.isBlankText
import app.ext.moveCursorToEnd
import com.google.android.material.bottomsheet.BottomSheetDialog
import providers.bind
import ru.teldevia.R
import ru.teldevia.data.model.OptionItem

class ProductOptionsAdapter : RecyclerView.Adapter<ProductOptionsAdapter.OptionViewHolder>() {
    /**
     * Holds the rows shown, in order. quantities below holds one count per row at the same index,
     * and setOptions fills both lists together.
     */
    private var options = ArrayList<OptionItem>()
    private val quantities = mutableListOf<Int>()

    /**
     * True once the sum of all counts is at least MAX_OPTIONS_COUNT, and then every increase
     * button is disabled.
     */
    private var limitReached = false

    /**
     * Построение списка опций с актуальными quantity для отправки на сервер.
     * Вызывается при нажатии "Сохранить".
     */
    fun buildOptionsWithQuantities(): ArrayList<OptionItem> {
        // Replaces each item in options with a copy carrying its current count, and returns the
        // same internal list rather than a new one.
        val size = options.size
        for (i in 0 until size) {
            val item = options[i]
            val q = quantities[i]
            options[i] = item.copy(quantity = q)
        }
        return options
    }

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) =
        holder.bind(
            optionItem = options[position],
            count = quantities[position],
            position = position
        )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        OptionViewHolder(parent)

    @SuppressLint("NotifyDataSetChanged")
    fun setOptions(options: ArrayList<OptionItem>) {
        this.options.clear()
        this.options.addAll(options)

        quantities.clear()
        quantities.addAll(options.map { it.quantity })

        // For example, counts of 5000 and 4999 sum to 9999, so limitReached is true and no row can
        // be increased.
        limitReached = quantities.sum() >= MAX_OPTIONS_COUNT
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun refreshLimitReached() {
        limitReached = quantities.sum() >= MAX_OPTIONS_COUNT
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = options.size

    inner class OptionViewHolder(
        parent: ViewGroup
    ) : BindingViewHolder<OptionItemBinding>(parent, R.layout.item_option) {

        override fun createBinding(view: View): OptionItemBinding =
            OptionItemBinding.bind(view)

        fun bind(optionItem: OptionItem, count: Int, position: Int) {
            // A zero count disables the reduce button.
            val isCountEmpty = count == 0

            binding.nameText.text = optionItem.title

            binding.buttonOptionReduce.isEnabled = isCountEmpty.not()
            binding.buttonOptionReduce.bind {
                // Changes the count in place. refreshLimitReached then rebinds every row, so this
                // row shows the new count.
                quantities[position]--
                refreshLimitReached()
            }
            // The count text stays enabled unless the count is zero and the limit is reached.
            binding.textViewOptionCount.isEnabled = isCountEmpty.not() || limitReached.not()
            binding.textViewOptionCount.text = count.toString()
            binding.textViewOptionCount.bind { showQuantityDialog(count, position) }
            binding.buttonOptionIncrease.bind {
                quantities[position]++
                refreshLimitReached()
            }
            binding.buttonOptionIncrease.isEnabled = limitReached.not()
        }

        private fun showQuantityDialog(count: Int, position: Int) {
            val dialog = BottomSheetDialog(itemContext)
            dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            val binding = InputBottomSheetBinding.inflate(LayoutInflater.from(dialog.context))
            dialog.setContentView(binding.root)

            // Sum of the other rows' counts. The largest value this row may take is
            // MAX_OPTIONS_COUNT minus this sum.
            val countWithoutCurrent = quantities.sum() - count
            binding.editInputCount.setText(count.toString())
            binding.editInputCount.moveCursorToEnd()
            binding.editInputCount.addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                    override fun afterTextChanged(s: Editable) {
                        if (s.toString() != "") {
                            // Strips one leading zero, so typing into "0" gives "05" and then "5".
                            // The setText call re-enters this watcher with the shorter text.
                            if (s.toString() != "0" && s.first() == '0') {
                                binding.editInputCount.setText(binding.editInputCount.text?.drop(1))
                            }
                            if (!s.toString().isBlankText()) {
                                    val countToSet = s.toString().toIntOrNull() ?: 0
                                    // Caps the entry at the remaining room. For example, with 9000
                                    // in the other rows, typing 1500 is replaced by 999.
                                    if (countToSet != 0 && countToSet + countWithoutCurrent > MAX_OPTIONS_COUNT) {
                                        binding.editInputCount.setText((MAX_OPTIONS_COUNT - countWithoutCurrent).toString())
                                        binding.editInputCount.setSelection(
                                            binding.editInputCount.text?.length ?: 0,
                                            binding.editInputCount.text?.length ?: 0
                                        )
                                    }
                                }
                        } else {
                            // An emptied field is reset to "0" rather than left blank.
                            binding.editInputCount.setText("0")
                        }
                        binding.editInputCount.moveCursorToEnd()
                    }
                }
            )
            binding.buttonConfirm.bind {
                // Text that cannot be parsed falls back to the remaining room, which is the most
                // this row may hold.
                quantities[position] = binding.editInputCount.text.toString().toIntOrNull() ?: (MAX_OPTIONS_COUNT - countWithoutCurrent)
                refreshLimitReached()
                dialog.dismiss()
            }
            dialog.show()
        }
    }

    companion object {
        /**
         * Upper bound on the sum of counts across all rows, not a limit per row.
         */
        private const val MAX_OPTIONS_COUNT = 9999
    }
}
