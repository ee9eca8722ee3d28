/*
 * Lists cards as rows with a radio mark, a number and a delete button, passing taps to the two
 * callbacks along with the row position. Selection is a flag kept on each Card instance, which
 * addCards, selectCard and bind all read or write; the owner calls removeCardAt or selectCard to
 * keep the rows and their positions in step.
 */
package app.cards

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.BindingViewHolder
import app.binding.CardItemBinding
import providers.bind
import ru.teldevia.R
import ru.teldevia.data.model.Card

class CardAdapter(private val onItemClick: (Card, Int) -> Unit, private val onDeleteClick: (Long, Int) -> Unit) : RecyclerView.Adapter<CardAdapter.CardViewHolder>() {

    private val cards: MutableList<Card> = mutableListOf()

    @SuppressLint("NotifyDataSetChanged")
    fun addCards(cards: List<Card>) {
        this.cards.addAll(cards)
        // The same Card instances were just appended, so marking the default ones selected here
        // also shows in the stored list.
        cards.forEach { if (it.default) it.selected = true }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        return CardViewHolder(parent)
    }

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        holder.bind(cards[position], position)
    }

    override fun getItemCount(): Int = cards.size

    fun removeCardAt(position: Int) {
        // Example: with five cards, removing position 1 leaves four and rebinds positions 1 to 3.
        cards.removeAt(position)
        notifyItemRemoved(position)
        // The rows below are bound again, so their clicks carry their new positions.
        notifyItemRangeChanged(position, cards.size - position)
    }

    fun selectCard(position: Int) {
        // Clears every selected flag first, so after the call only the card at position is
        // selected.
        cards.forEachIndexed { index, card ->
            if (card.selected == true) {
                card.selected = false
                notifyItemChanged(index)
            }
        }

        cards[position].selected = true
        notifyItemChanged(position)
    }

    inner class CardViewHolder(parent: ViewGroup) : BindingViewHolder<CardItemBinding>(parent, R.layout.item_card) {

        override fun createBinding(view: View): CardItemBinding {
            return CardItemBinding.bind(view)
        }

        fun bind(card: Card, position: Int) {
            binding.selectedRadio.isChecked = card.selected == true
            binding.cardNumberText.text = itemContext.getString(R.string.card_number, card.number)

            binding.root.bind {
                // Taps on an already selected card are ignored, and the position sent is the one
                // captured at the last bind.
                if (card.selected != true)
                    onItemClick(card, position)
            }
            binding.btnDelete.bind { onDeleteClick(card.id, position) }
            binding.selectedRadio.bind { binding.root.callOnClick() }
        }

    }

}
