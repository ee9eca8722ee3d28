/*
 * Renders a list of address tags with per-item selection state and reports taps to the caller.
 * Items live in addresses, and selections holds one flag per item at the same index; the
 * constructor and addAddresses grow both lists together so they stay the same length. An item
 * whose label equals the plus string is drawn as an add button instead of a selectable tag.
 */
package address.picker

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.BindingViewHolder
import app.binding.SavedAddressItemBinding
import app.ext.dpToPx
import app.ext.gone
import app.ext.invisible
import app.ext.show
import providers.bind
import ru.teldevia.R
import ru.teldevia.data.model.Address

class AddressAdapter(
    addresses: List<Address>,
    private val onItemClick: ((position: Int, address: Address) -> Unit),
    selectSecond: Boolean
): RecyclerView.Adapter<AddressAdapter.AddressViewHolder>() {

    /**
     * Sizes in dp, converted with dpToPx when applied, except DEFAULT_WIDTH, which is used as a
     * raw layout value.
     */
    companion object {
        const val ADD_ICON_WIDTH = 32
        /**
         * -2 matches ViewGroup.LayoutParams.WRAP_CONTENT, so text tags size to their label.
         */
        const val DEFAULT_WIDTH = -2
        const val ITEM_HEIGHT = 32
    }

    inner class AddressViewHolder(parent: ViewGroup)
        : BindingViewHolder<SavedAddressItemBinding>(parent, R.layout.item_tag_address) {

        /**
         * The label is shortAddress when it is non-null, otherwise address; selectByAddress
         * matches against this same fallback.
         */
        fun bindAddress(address: Address, position: Int) {
            var layoutWidth = 0
            val layoutParams = binding.addressText.layoutParams

            // The add entry shows only icons on the add background, ignores its selection flag and
            // gets a fixed 32 dp width.
            if ((address.shortAddress ?: address.address) == itemContext.getString(R.string.plus)) {
                binding.addressText.text = ""
                binding.addressText.setBackgroundResource(R.drawable.bg_tag_address_add)
                binding.imageViewArrowSaveAddress.show()
                binding.imageViewIconSaveAddress.show()
                layoutWidth = ADD_ICON_WIDTH.dpToPx()
            } else {
                binding.addressText.text = (address.shortAddress ?: address.address)
                binding.addressText.setBackgroundResource(0)
                binding.imageViewArrowSaveAddress.invisible()
                binding.imageViewIconSaveAddress.gone()

                // Selected tags get the selected background, which replaces the one cleared just
                // above.
                binding.addressText.setBackgroundResource(
                    if (selections[position]) R.drawable.bg_tag_address_selected
                    else R.drawable.bg_tag_address
                )
                layoutWidth = DEFAULT_WIDTH
            }
            // Width and height are set on every bind because recycled holders keep the params of
            // whatever item they showed last; reassigning layoutParams makes the view apply the
            // change.
            layoutParams.width = layoutWidth
            layoutParams.height = ITEM_HEIGHT.dpToPx()
            binding.addressText.layoutParams = layoutParams

            // The callback receives the position and item captured at bind time.
            binding.root.bind {
                this@AddressAdapter.onItemClick.invoke(position, address)
            }
        }

        override fun createBinding(view: View): SavedAddressItemBinding {
            return SavedAddressItemBinding.bind(view)
        }
    }

    private val addresses = ArrayList<Address>()
    private val selections = ArrayList<Boolean>()

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list do not
     * reach the adapter.
     */
    init {
        this.addresses.addAll(addresses)

        repeat(addresses.size) {
            selections.add(false)
        }

        // Marks index 1 as selected, which needs at least two addresses or the assignment throws
        // IndexOutOfBoundsException.
        if (selectSecond) {
            selections[1] = true
        }
    }

    override fun onBindViewHolder(holder: AddressViewHolder, position: Int) {
        holder.bindAddress(addresses[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddressViewHolder {
        return AddressViewHolder(parent)
    }

    override fun getItemCount(): Int {
        return addresses.size
    }

    /**
     * Resets every flag and redraws the whole list, since any item may have been selected.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun clearSelection() {
        var i = 0
        for (item in selections) {
            selections[i] = false
            i += 1
        }
        notifyDataSetChanged()
    }

    /**
     * Matches the label case-insensitively and selects every matching item without clearing
     * earlier selections; only the changed rows are redrawn.
     */
    fun selectByAddress(address: String) {
        for ((i, a) in addresses.withIndex()) {
            if (address.equals(a.shortAddress ?: a.address, true)) {
                selections[i] = true
                notifyItemChanged(i)
            }
        }
    }

    /**
     * Appends after the current items; for example, with 3 shown and 2 added, the flags grow to 5
     * and rows 3 and 4 are reported as inserted.
     */
    fun addAddresses(addresses: List<Address>) {
        val selectedCount = this.addresses.size
        this.addresses.addAll(addresses)

        repeat(addresses.size) {
            this.selections.add(false)
        }

        notifyItemRangeInserted(selectedCount, addresses.size)
    }

}
