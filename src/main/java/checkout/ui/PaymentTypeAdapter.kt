/*
 * Lists payment types with a title and icon taken from Store, and shows the check icon on the row
 * equal to selectedPayment. The selection is fixed when the adapter is built, and nothing in the
 * adapter changes it. A tap therefore only reports the payment through onItemClick and does not
 * move the check.
 */
package checkout.ui

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.BindingViewHolder
import app.binding.PaymentMethodBinding
import ru.teldevia.R
import ru.teldevia.data.model.Store

class PaymentTypeAdapter(
    private val payments: List<Store.PaymentType>,
    private val selectedPayment: Store.PaymentType,
    private val isEnoughPoints: Boolean = true,
    private val onItemClick: (payment: Store.PaymentType) -> Unit
) : RecyclerView.Adapter<PaymentTypeAdapter.PaymentViewHolder>() {
    override fun onBindViewHolder(holder: PaymentViewHolder, position: Int) {
        val payment = payments[position]
        // Every row is compared with the same constructor value, so at most the rows equal to it
        // show as selected.
        holder.bindPayment(payment, selectedPayment)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentViewHolder =
        PaymentViewHolder(parent)

    override fun getItemCount(): Int {
        return payments.size
    }

    inner class PaymentViewHolder(parent: ViewGroup) :
        BindingViewHolder<PaymentMethodBinding>(parent, R.layout.item_payment) {
        fun bindPayment(payment: Store.PaymentType, selectedPayment: Store.PaymentType) {
            binding.titleText.text = Store.getPaymentTitle(itemContext, payment)
            binding.paymentIcon.setImageResource(Store.getPaymentImage(payment))
            binding.selectedIcon.visibility = if (payment == selectedPayment) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // Unlike the comment and card adapters, a tap is reported even on the row that is
            // already selected.
            binding.root.setOnClickListener {
                onItemClick(payment)
            }
        }

        override fun createBinding(view: View): PaymentMethodBinding = PaymentMethodBinding.bind(view)
    }
}
