/*
 * Holds the address list for a RecyclerView and turns each row's delete button into a callback
 * carrying the row position, the address id (0 when null) and the shown text. The list can be
 * replaced whole, extended at the end or shrunk by one row. When the last row goes, the remove-all
 * callback fires.
 */
package app.address

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.BindingViewHolder
import app.binding.AddressItemBinding
import providers.bind
import ru.teldevia.R
import ru.teldevia.data.model.Address

class AddressAdapter : RecyclerView.Adapter<AddressAdapter.AddressViewHolder>() {

    private val items = ArrayList<Address>()

    /**
     * Called with position, id and display text. The default does nothing until
     * setOnRemoveClickListener replaces it.
     */
    private var removeClickListener: ((Int, Long, String) -> Unit) = { _, _, _ -> }

    private var removeAllListener: () -> Unit = { }

    @SuppressLint("NotifyDataSetChanged")
    fun setAddresses(addresses: List<Address>) {
        items.clear()
        items.addAll(addresses)
        notifyDataSetChanged()
    }

    fun appendAddresses(addresses: List<Address>) {
        // The old size is the first new index, so 20 rows plus 10 appended gives inserted
        // positions 20 to 29.
        val scrollPosition = items.size
        items.addAll(addresses)
        notifyItemRangeInserted(scrollPosition, addresses.size)
    }

    fun removeAt(position: Int) {
        items.removeAt(position)

        // Fires on the now empty list, before the removal notifications.
        if (items.isEmpty()) removeAllListener()

        notifyItemRemoved(position)
        // Rebind the shifted items so their delete buttons report the new positions
        notifyItemRangeChanged(position, items.size - position)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: AddressViewHolder, position: Int) {
        holder.bind(items[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddressViewHolder {
        return AddressViewHolder(parent)
    }

    inner class AddressViewHolder(parent: ViewGroup) :
        BindingViewHolder<AddressItemBinding>(parent, R.layout.item_my_address) {

        override fun createBinding(view: View): AddressItemBinding {
            return AddressItemBinding.bind(view)
        }


        fun bind(address: Address, position: Int) {

            // The short form is preferred. The full address shows only when the short one is null.
            val shortAddress = address.shortAddress ?: address.address

            binding.addressText.text = shortAddress
            binding.cityText.text = address.city?.title

            binding.btnDelete.bind {
                // Passes the position captured at bind time, which is why removeAt rebinds the
                // rows after the removed one.
                removeClickListener(position, address.id ?: 0L, shortAddress)
            }
        }
    }

    fun setOnRemoveClickListener(onRemoveClickListener: (Int, Long, String) -> Unit) {
        removeClickListener = onRemoveClickListener
    }

    fun setOnRemoveAllAddress(onRemoveAllAddress: () -> Unit) {
        removeAllListener = onRemoveAllAddress
    }
}
