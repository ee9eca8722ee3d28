/*
 * Runs a bank list with a search field as row 0 and the matching banks below it. banks holds the
 * full list and shownBanks the matches for the current query. setItems and each edit of the field
 * both pass through filter, which rebuilds shownBanks and reports only the bank rows as changed.
 * Clicks and the keyboard action go to listeners set from outside.
 */
package sbp

import android.view.View
import android.view.ViewGroup
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.RecyclerView
import app.base.BindingViewHolder
import app.binding.SbpItemBinding
import app.binding.SbpSearchBinding
import app.ext.loadImage
import providers.bind
import ru.teldevia.R
import ru.teldevia.data.model.SbpBank

/**
 * A search field on top, then the banks whose name contains the typed text. The keyboard's action
 * button asks the screen to hide the keyboard.
 */
class SbpAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Bank row p shows shownBanks[p - 1], since row 0 is the search field.
     */
    private val banks = ArrayList<SbpBank>()
    private val shownBanks = ArrayList<SbpBank>()
    /**
     * Kept so setItems applies the query already typed.
     */
    private var query = ""
    private var onHideKeyboard: () -> Unit = {}
    private var onBankClick: (SbpBank) -> Unit = {}

    fun setOnHideKeyboardListener(listener: () -> Unit) {
        onHideKeyboard = listener
    }

    fun setOnBankClickListener(listener: (SbpBank) -> Unit) {
        onBankClick = listener
    }

    fun setItems(items: List<SbpBank>) {
        banks.clear()
        banks.addAll(items)
        filter(query)
    }

    /**
     * Only the bank rows are replaced, so the search field keeps its focus while typing.
     */
    private fun filter(query: String) {
        this.query = query
        val oldCount = shownBanks.size
        shownBanks.clear()
        // Trimmed and case-insensitive, and an empty query matches every bank. A null name counts
        // as empty, so it matches only an empty query.
        shownBanks.addAll(banks.filter { it.bankName.orEmpty().contains(query.trim(), ignoreCase = true) })
        // Example: with 10 rows shown and 3 matches, rows 1 to 10 are removed and rows 1 to 3
        // inserted.
        notifyItemRangeRemoved(1, oldCount)
        notifyItemRangeInserted(1, shownBanks.size)
    }

    override fun getItemViewType(position: Int): Int = if (position == 0) TYPE_SEARCH else TYPE_BANK

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == TYPE_SEARCH) SearchViewHolder(parent) else BankViewHolder(parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is BankViewHolder) holder.bindItem(shownBanks[position - 1])
    }

    /**
     * The extra row is the search field, so the count is at least 1 even with no banks.
     */
    override fun getItemCount(): Int = shownBanks.size + 1

    inner class SearchViewHolder(parent: ViewGroup) :
        BindingViewHolder<SbpSearchBinding>(parent, R.layout.sbp_search) {
        init {
            binding.searchEditText.doAfterTextChanged { filter(it?.toString().orEmpty()) }
            // Returning true consumes every editor action after asking to hide the keyboard.
            binding.searchEditText.setOnEditorActionListener { _, _, _ ->
                onHideKeyboard()
                true
            }
        }

        override fun createBinding(view: View): SbpSearchBinding = SbpSearchBinding.bind(view)
    }

    inner class BankViewHolder(parent: ViewGroup) :
        BindingViewHolder<SbpItemBinding>(parent, R.layout.sbp_item) {
        fun bindItem(item: SbpBank) {
            binding.imageItemSbpLogo.loadImage(item.logoURL)
            binding.textItemSbpName.text = item.bankName
            binding.root.bind { onBankClick(item) }
        }

        override fun createBinding(view: View): SbpItemBinding = SbpItemBinding.bind(view)
    }

    companion object {
        private const val TYPE_SEARCH = 0
        private const val TYPE_BANK = 1
    }
}
