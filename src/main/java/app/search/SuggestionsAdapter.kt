/*
 * Shows search suggestions as text rows and passes the tapped text to an optional listener.
 * setSuggestions replaces the list and clearSuggestions empties it, each followed by a full
 * redraw. The inner holder looks up onItemClick when its block runs, so a listener set later still
 * reaches rows already bound.
 */
package app.search

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.BindingViewHolder
import app.binding.SuggestionBinding
import providers.bind
import ru.teldevia.R

@Suppress("MemberVisibilityCanBePrivate")
class SuggestionsAdapter : RecyclerView.Adapter<SuggestionsAdapter.SuggestionViewHolder>() {

    /**
     * Null until set; taps on rows then have no effect.
     */
    private var onItemClick: ((String) -> Unit)? = null

    private val suggestions = mutableListOf<String>()

    @SuppressLint("NotifyDataSetChanged")
    fun setSuggestions(items: List<String>) {
        suggestions.clear()
        suggestions.addAll(items)
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun clearSuggestions() {
        suggestions.clear()
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(onItemClick: (String) -> Unit) {
        this.onItemClick = onItemClick
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuggestionViewHolder {
        return SuggestionViewHolder(parent)
    }

    override fun onBindViewHolder(holder: SuggestionViewHolder, position: Int) {
        val suggestion = suggestions[position]
        holder.bind(suggestion)
    }

    override fun getItemCount(): Int = suggestions.size

    /**
     * Inner so the holder reads the adapter's current onItemClick at click time.
     */
    inner class SuggestionViewHolder(
        parent: ViewGroup
    ) : BindingViewHolder<SuggestionBinding>(parent, R.layout.item_search_suggestion) {

        override fun createBinding(view: View): SuggestionBinding = SuggestionBinding.bind(view)

        fun bind(suggestion: String) {
            with(binding) {
                suggestionText.text = suggestion
                root.bind {
                    onItemClick?.invoke(suggestion)
                }
            }
        }

    }
}
