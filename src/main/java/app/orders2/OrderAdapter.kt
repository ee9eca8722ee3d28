/*
 * Shows a RecyclerView list of orders, binding each Order into an item_order row through
 * OrderViewHolder. The adapter owns a mutable list. Callers fill it with addOrders or
 * replaceOrders and patch single rows with updateOrder, and each of these issues a notify so the
 * affected rows rebind. Row clicks reach onOrderClickListener with the position and order captured
 * when the row was bound.
 */
package app.orders2

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.BindingViewHolder
import app.binding.ItemOrderBinding
import app.ext.formatPriceWithCurrencyLong
import app.ext.formatPriceLong
import app.ext.formatRelative
import app.ext.gone
import app.ext.htmlToSpanned
import app.ext.loadImage
import app.ext.show
import providers.bind
import ru.teldevia.R
import ru.teldevia.data.model.Order
import ru.teldevia.data.model.Store

class OrderAdapter() : RecyclerView.Adapter<OrderAdapter.OrderViewHolder>() {

    private val orders = arrayListOf<Order>()

    var onOrderClickListener: (Int, Order) -> Unit = { _, _ -> }

    @SuppressLint("NotifyDataSetChanged")
    fun addOrders(orders: List<Order>) {
        // Appends to what is already held; replaceOrders clears first and then relies on this, so
        // it triggers only one full notify.
        this.orders += orders
        notifyDataSetChanged()  // перерисовывает весь список
    }

    override fun onBindViewHolder(holder: OrderViewHolder, position: Int) {
        return holder.bind(this.orders[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderViewHolder {
        return OrderViewHolder(parent)
    }

    // --- Замена всех заказов ---
    fun replaceOrders(products: List<Order>) {
        orders.clear()
        addOrders(products)
    }

    fun updateOrder(position: Int, order: Order) {
        // position must be an existing index, because ArrayList.set throws otherwise; only that
        // row rebinds.
        orders[position] = order
        notifyItemChanged(position)
    }

    override fun getItemCount() = orders.size

    @SuppressLint("SetTextI18n")
    inner class OrderViewHolder(container: ViewGroup) :
        BindingViewHolder<ItemOrderBinding>(container, R.layout.item_order) {

        override fun createBinding(view: View): ItemOrderBinding = ItemOrderBinding.bind(view)

        /**
         * Holders are recycled, so each branch below sets its view state explicitly; dropping a
         * branch would leave a previous order's rating, bonus or visibility on screen.
         */
        fun bind(order: Order, position: Int) = with(binding) {
            btnRate.gone()

            orderBonus.setTypeface(orderBonus.typeface, Typeface.BOLD)

            // A rating of 1 to 5 picks a face drawable; no review, no rating or any other value
            // passes resource id 0.
            ratingImage.setImageResource(
                when (order.review?.rating) {
                    1 -> R.drawable.img_clr_emo_sm_1
                    2 -> R.drawable.img_clr_emo_sm_2
                    3 -> R.drawable.img_clr_emo_sm_3
                    4 -> R.drawable.img_clr_emo_sm_4
                    5 -> R.drawable.img_clr_emo_sm_5
                    else -> 0
                }
            )

            orderImage.loadImage(order.store?.image)

            storeTitle.text = order.store?.storeTitle
            orderNumber.text = itemContext.getString(R.string.order_number, order.id)
            // The quantity is truncated to Int to pick the plural form and is also passed as the
            // format argument; the filled string is then parsed as HTML into a Spanned.
            orderDescription.text = itemContext.getString(
                R.string.order_desscription,
                itemContext.resources.getQuantityString(
                    R.plurals.products,
                    order.quantity.toInt(),
                    order.quantity
                ),
                if (order.paymentTypeEnum == Store.PaymentType.BONUSES ||
                    order.store?.type == Store.StoreType.GINZA_SHOP.type
                ) {
                    // Reached for bonus payments or for stores whose type matches GINZA_SHOP:
                    // delivery cost with currency when above zero, otherwise order cost without
                    // currency, so a bonus order with zero delivery shows its cost via
                    // formatPriceLong.
                    if (order.deliveryCost > 0) {
                        order.deliveryCost.formatPriceWithCurrencyLong()
                    } else {
                        order.cost.formatPriceLong()
                    }
                } else {
                    order.cost.formatPriceWithCurrencyLong()
                }

            ).htmlToSpanned()

            address.text = if (order.type == "pickup") {
                order.store?.address
            } else {
                order.address?.address
            }
            // A null bonus count is treated as zero, which hides the bonus line.
            val bonuses = order.bonuses ?: 0L

            with(orderBonus) {
                if (bonuses > 0) {
                    text = itemContext.getString(
                        R.string.add_bonus,
                        order.bonuses?.formatPriceLong()
                    )
                    show()
                } else {
                    gone()
                }
            }


            orderDate.text = order.createdAt.formatRelative(itemContext)

            root.bind {
                onOrderClickListener.invoke(position, order)
            }
        }
    }
}
