/*
 * Shows address search results in a RecyclerView and sends row taps to one of two callbacks set by
 * the owner. setAddresses replaces the whole list and redraws every row. Each row reads the
 * listener fields when it is tapped, so a listener set after binding still takes effect. Final
 * addresses hide the complete button and report through the complete callback; all others report
 * through the select callback.
 */
package app.address2

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.BindingViewHolder
import app.binding.AddressBinding
import providers.bind
import ru.teldevia.R
import ru.teldevia.data.model.Address

/**
 * Адаптер списка результатов поиска адреса
 */
class AddressAdapter : RecyclerView.Adapter<AddressAdapter.AddressViewHolder>() {

    private val addresses = ArrayList<Address>()

    private var onCompleteListener: (String) -> Unit = { text ->

    }

    private var onSelectListener: (String) -> Unit = { text ->

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddressViewHolder =
        AddressViewHolder(parent)

    override fun getItemCount(): Int = addresses.size

    override fun onBindViewHolder(holder: AddressViewHolder, position: Int) {
        holder.bind(addresses[position])
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setAddresses(addresses: List<Address>) {
        this.addresses.clear()
        // The adapter keeps its own copy, so later changes to the caller's list do not alter the
        // rows shown.
        this.addresses.addAll(addresses.toList())
        notifyDataSetChanged()
    }

    fun setOnSelectListener(listener: (String) -> Unit) {
        onSelectListener = listener
    }

    fun setOnCompleteListener(listener: (String) -> Unit) {
        onCompleteListener = listener
    }

    inner class AddressViewHolder(parent: ViewGroup) :
        BindingViewHolder<AddressBinding>(parent, R.layout.item_address) {

        override fun createBinding(view: View): AddressBinding = AddressBinding.bind(view)

        fun bind(address: Address) {
            // Shows the short form when present and otherwise the full address; both callbacks
            // always receive the full address.
            binding.addressText.text = address.shortAddress ?: address.address
            // A null final counts as not final, so the button stays visible.
            binding.btnComplete.visibility = if (address.final == true) View.GONE else View.VISIBLE
            binding.root.bind {
                if (address.final == true) onCompleteListener.invoke(address.address)
                else onSelectListener.invoke(address.address)
            }
        }

    }

}
