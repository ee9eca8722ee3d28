/*
 * Shows rating tags in a RecyclerView, keeping the full list in allTags, the shown subset in
 * visibleTags and the tapped tags in selectedTags. setTags and filterByRating rebuild the shown
 * subset through applyFilter, which also clears the selection. Each bound row toggles its tag in
 * selectedTags when clicked. A click made while no filter is set invokes the selection callback
 * and sets the filter to 5 without filtering again. getFilteredSelectedTags returns only the
 * selected tags that match the current filter.
 */
package app.orderrate

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.BindingViewHolder
import app.binding.ItemTagCommentBinding
import ru.teldevia.R
import ru.teldevia.data.model.RatingTag

/**
 * Adapter to show rating comment tags
 */
internal class RatingTagAdapter : RecyclerView.Adapter<RatingTagAdapter.TagViewHolder>() {

    /**
     * Null means no filter has been chosen; applyFilter then shows tags rated 4 or 5.
     */
    private var ratingFilter: Int? = null

    private var onSelectionChanged = {}
    private val allTags = arrayListOf<RatingTag>()
    private val visibleTags = arrayListOf<RatingTag>()
    private val selectedTags = arrayListOf<RatingTag>()

    private fun getTagAt(position: Int): RatingTag {
        return visibleTags[position]
    }

    /**
     * Sync visible collection with filter
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun applyFilter() {
        // The selection is cleared on every refilter, so changing the rating discards earlier
        // taps.
        selectedTags.clear()
        visibleTags.clear()

        // if no filter - show tags with 4 or 5 rating
        // if filter - then show only filtered rating
        val filtered = allTags.filter {
            // Example: with filter 3, a tag rated [3,4] is shown and a tag rated [4,5] is hidden;
            // with no filter, both are shown because each contains 4 or 5. A tag with null ratings
            // is never shown.
            ratingFilter?.let { rating ->
                it.ratings?.contains(rating) ?: false
            } ?: (it.ratings?.contains(4) ?: false || it.ratings?.contains(5) ?: false)
        }

        visibleTags.addAll(filtered)
        notifyDataSetChanged()
    }

    fun getFilteredSelectedTags(): List<RatingTag> {
        // With no filter, the selection is reported as empty even if tags were tapped; otherwise,
        // selected tags that lack the filter rating are left out.
        return if (this.ratingFilter == null) {
            emptyList<RatingTag>()
        } else {
            selectedTags.filter { it.ratings?.contains(ratingFilter!!) ?: false }
        }
    }

    override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
        // The position is passed along so that the click handler can refresh only this row.
        holder.bind11(getTagAt(position), position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
        return TagViewHolder(parent)
    }

    fun setTags(tags: List<RatingTag>) {
        allTags.clear()
        allTags.addAll(tags)
        applyFilter()
    }

    fun setOnSelectionChanged(onSelectionChanged: () -> Unit) {
        this.onSelectionChanged = onSelectionChanged
    }

    fun filterByRating(rating: Int) {
        // Passing the rating that is already the filter leaves both the list and the selection
        // unchanged.
        if (ratingFilter == null || ratingFilter != rating) {
            ratingFilter = rating
            applyFilter()
        }
    }

    override fun getItemCount(): Int = visibleTags.size

    companion object

    internal inner class TagViewHolder(parent: ViewGroup) : BindingViewHolder<ItemTagCommentBinding>(parent, R.layout.item_tag_comment) {

        @SuppressLint("NotifyDataSetChanged")
        fun bind11(item: RatingTag, i: Int) = with(binding) {
            tvTag.text = item.title

            // Click listeners are rebuilt on every bind and capture position i for
            // notifyItemChanged.
            if (selectedTags.contains(item)) {
                tvTag.setBackgroundResource(R.drawable.bg_tag_address_selected)
                root.setOnClickListener {
                    selectedTags.remove(item)

                    // if no filter active
                    if (ratingFilter == null) {
                        // Setting ratingFilter here bypasses applyFilter, so visibleTags keeps the
                        // no-filter set of tags rated 4 or 5, while getFilteredSelectedTags now
                        // keeps only the selected tags that contain 5.
                        onSelectionChanged.invoke()

                        // set filter to highest rating
                        ratingFilter = 5
                        // reload all items
                        notifyDataSetChanged()
                    } else {
                        // just reload this item
                        notifyItemChanged(i)
                    }
                }
            } else {
                tvTag.setBackgroundResource(R.drawable.bg_tag_address)
                root.setOnClickListener {
                    selectedTags.add(item)

                    // if no filter active
                    if (ratingFilter == null) {
                        // Works like the deselect branch: the first tap made with no filter fires
                        // the callback and fixes the filter at 5.
                        onSelectionChanged.invoke()

                        // set filter to highest rating
                        ratingFilter = 5
                        // reload all items
                        notifyDataSetChanged()
                    } else {
                        // just reload this item
                        notifyItemChanged(i)
                    }
                }
            }
        }

        override fun createBinding(view: View) = ItemTagCommentBinding.bind(view)
    }
}
