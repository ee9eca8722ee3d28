/*
 * Lists the cards that can pay for an order, led by a fixed entry with id 0 whose text comes from
 * the new_card string. Selection is kept in each Card's mutable selected flag. selectCard keeps
 * exactly one row marked and notifies only the rows that changed. A tap on an unselected row
 * reports the card id, or null for the new-card entry, together with its position. The row is
 * marked only when selectCard is called.
 */
package checkout.ui

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.BindingViewHolder
import app.binding.OrderCardBinding
import providers.bind
import ru.teldevia.R
import ru.teldevia.data.model.Card

class OrderCardAdapter(
    context: Context,
    private val onItemClick: (id: Long?, position: Int) -> Unit
) : RecyclerView.Adapter<OrderCardAdapter.OrderCardViewHolder>() {
    private val cards: MutableList<Card> = mutableListOf()

    init {
        // The first entry (id 0) stands for adding a new card
        cards.add(Card(
            id = 0L,
            number = context.getString(R.string.new_card),
            default = false,
            selected = false
        ))
    }

    /**
     * Appends to the current list and never replaces it, so calling it twice repeats cards. When
     * nothing real is added the size stays 1 and the new-card entry becomes selected. With two
     * cards the size is 3 and nothing is selected automatically.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun addCards(cards: List<Card>) {
        this.cards.addAll(cards)
        if (this.cards.size == 1) {
            this.cards[0].selected = true
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: OrderCardViewHolder, position: Int) {
        holder.bindItem(cards[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderCardViewHolder =
        OrderCardViewHolder(parent)

    override fun getItemCount(): Int = cards.size

    /**
     * The position must be in range. An out-of-range index throws after the old selection has
     * already been cleared.
     */
    fun selectCard(position: Int) {
        cards.forEachIndexed { index, card ->
            if (card.selected == true) {
                card.selected = false
                notifyItemChanged(index)
            }
        }
        cards[position].selected = true
        notifyItemChanged(position)
    }

    inner class OrderCardViewHolder(
        parent: ViewGroup
    ) : BindingViewHolder<OrderCardBinding>(parent, R.layout.item_order_card) {
        fun bindItem(item: Card, position: Int) {
            // Real cards have their number formatted through order_card. The id 0 entry shows its
            // number field as it is, which holds the new_card text.
            binding.textViewCard.text = if (item.id != 0L) {
                itemContext.getString(R.string.order_card, item.number)
            } else {
                item.number
            }
            binding.textViewCard.setBackgroundResource(
                if (item.selected == true) R.drawable.bg_checkout_active_card
                else R.drawable.bg_checkout_inactive_card
            )
            binding.root.bind {
                // Taps on the selected row are ignored, and the position reported is the one from
                // bind time.
                if (item.selected != true) {
                    // The new-card entry is reported without an id
                    onItemClick(
                        if (item.id != 0L) item.id else null,
                        position
                    )
                }
            }
        }

        override fun createBinding(view: View): OrderCardBinding = OrderCardBinding.bind(view)
    }
}
