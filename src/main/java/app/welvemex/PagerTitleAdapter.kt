/*
 * Shows a list of bold title strings and highlights one selected position in black, with every
 * other title in a light pink color. The selection changes in two ways: a tap on an item, which
 * also reports the tapped index through onSelected, or a call to selectTab. Both repaint only the
 * old and the new positions rather than the whole list. setTitles replaces all titles and redraws
 * every row, but it leaves selectedIndex as it was.
 */
package app.welvemex

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.base.BindingViewHolder
import app.binding.PagerTitleBinding
import providers.bind
import ru.teldevia.R

class PagerTitleAdapter : RecyclerView.Adapter<PagerTitleAdapter.TitleHolder>() {

    /**
     * Starts at 0, so the first title is highlighted before any selection. It is not checked
     * against the title count, so a value outside the list simply leaves no row highlighted.
     */
    var selectedIndex = 0
        private set

    var onSelected: ((index: Int) -> Unit)? = null

    private val titles: MutableList<String> = ArrayList()

    inner class TitleHolder(
        parent: ViewGroup
    ) : BindingViewHolder<PagerTitleBinding>(parent, R.layout.item_pager_title) {
        override fun createBinding(view: View): PagerTitleBinding {
            return PagerTitleBinding.bind(view)
        }

        fun bindItem(title: String, position: Int) {
            binding.titleText.text = title
            binding.titleText.setTypeface(binding.titleText.typeface, Typeface.BOLD)

            if (selectedIndex == position) {
                binding.titleText.setTextColor(ContextCompat.getColor(itemView.context, R.color.black))
            } else {
                binding.titleText.setTextColor(ContextCompat.getColor(itemView.context, R.color.very_light_pink))
            }
            binding.root.bind {
                val previousSelectedIndex = selectedIndex

                // The callback runs before selectedIndex is updated, so code inside it still reads
                // the previous position.
                onSelected?.invoke(position)

                selectedIndex = position
                // For example, moving from 2 to 5 in a list of six titles redraws rows 2 and 5.
                // The bounds checks skip positions that no longer exist, such as after setTitles
                // shrank the list.
                if (previousSelectedIndex >= 0 && previousSelectedIndex < itemCount) {
                    notifyItemChanged(previousSelectedIndex)
                }

                val itemCount = itemCount
                if (selectedIndex < 0 || selectedIndex >= itemCount) {
                    return@bind
                }

                notifyItemChanged(selectedIndex)
            }
        }
    }

    override fun onBindViewHolder(holder: TitleHolder, position: Int) {
        holder.bindItem(titles[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TitleHolder {
        return TitleHolder(parent)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setTitles(titles: List<String>) {
        this.titles.clear()
        this.titles.addAll(titles)

        notifyDataSetChanged()
    }

    /**
     * Applies the same repaint steps as a tap, but it does not call onSelected.
     */
    fun selectTab(position: Int) {
        val previousSelectedIndex = selectedIndex
        selectedIndex = position
        if (previousSelectedIndex >= 0 && previousSelectedIndex < itemCount) {
            notifyItemChanged(previousSelectedIndex)
        }
        if (selectedIndex < 0 || selectedIndex >= itemCount) {
            return
        }

        notifyItemChanged(selectedIndex)
    }

    override fun getItemCount(): Int {
        return titles.size
    }
}
