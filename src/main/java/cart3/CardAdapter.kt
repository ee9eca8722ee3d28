/*
 * Shows a single-choice list of saved cards in a RecyclerView, with one extra entry at position 0
 * for a new card. replaceCards rebuilds the backing list and redraws everything. Each row's tap
 * handler clears the selected flag on every card, marks its own card and asks for every row to be
 * rebound. selectedId then reads the id of the first card whose flag is true, so the selection
 * lives in the Card objects rather than in the views.
 */
package cart3

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.BindingViewHolder
import app.binding.CardItemBinding
import app.ext.gone
import providers.bind
import ru.teldevia.R
import ru.teldevia.data.model.Card

class CardAdapter : RecyclerView.Adapter<CardAdapter.CardViewHolder>() {

    /**
     * After replaceCards, index 0 holds the new-card entry and later entries are the caller's
     * cards in their given order.
     */
    private val cards = arrayListOf<Card>()

    /**
     * Throws NoSuchElementException when no card has selected == true; a null selected counts as
     * not selected.
     */
    val selectedId: Long
        get() = cards.first { it.selected == true }.id

    override fun getItemCount() = cards.size

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        holder.bind(cards[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        return CardViewHolder(parent)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun replaceCards(list: List<Card>?) {
        // A null list leaves the current cards and the view untouched.
        if (list != null) {
            cards.clear()

            cards.add(Card(0, "", false))
            cards.addAll(list)

            // With an empty list only the new-card entry remains, so it is preselected:
            // replaceCards(emptyList()) gives one checked row. Incoming cards keep their own
            // selected flags.
            if (cards.size == 1)
                cards[0].selected = true

            notifyDataSetChanged()
        }
    }

    inner class CardViewHolder(parent: ViewGroup) :
        BindingViewHolder<CardItemBinding>(parent, R.layout.item_card) {

        init {
            // The radio only displays state; taps are handled by the listener bound to the root
            // view.
            binding.selectedRadio.isClickable = false
        }

        override fun createBinding(view: View): CardItemBinding {
            return CardItemBinding.bind(view)
        }

        fun bind(item: Card, position: Int) {
            binding.btnDelete.gone()
            // A null selected flag shows as unchecked.
            binding.selectedRadio.isChecked = item.selected ?: false

            val view = binding.root
            val listener: () -> Unit
            // Position 0 is the new-card entry, so it gets a fixed label instead of a card number.
            if (position == 0) {
                binding.cardNumberText.text = itemContext.getString(R.string.new_card)

                // notifyItemChanged rebinds each row from its card's flag; the radio is also set
                // directly so the tapped row shows as checked at once.
                listener = {
                    cards.forEachIndexed { index, card ->
                        card.selected = false
                        notifyItemChanged(index)
                    }

                    binding.selectedRadio.isChecked = true
                    item.selected = true
                }
            } else {
                binding.cardNumberText.text = itemContext.getString(R.string.order_card, item.number)

                listener = {
                    cards.forEachIndexed { index, card ->
                        card.selected = false
                        notifyItemChanged(index)
                    }

                    binding.selectedRadio.isChecked = true
                    item.selected = true
                }
            }

            view.bind(listener)
        }
    }
}
