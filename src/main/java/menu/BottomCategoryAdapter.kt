/*
 * Shows a fixed list of menu categories as title rows and reports a tapped row by its position,
 * not its category. The list is taken once at construction and has no setter, so a different list
 * needs a new adapter. Each holder sets the title and a click listener on every bind.
 */
package menu

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.BindingViewHolder
import app.binding.CategoryTitleBinding
import ru.teldevia.R
import ru.teldevia.data.model.MenuCategory

@SuppressLint("NotifyDataSetChanged")
class BottomCategoryAdapter(private val categories: List<MenuCategory>, private val onItemClick: (Int) -> Unit) : RecyclerView.Adapter<BottomCategoryAdapter.BottomCategoryHolder>() {

    init {
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: BottomCategoryHolder, position: Int) {
        holder.bind(categories[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BottomCategoryHolder {
        return BottomCategoryHolder(parent)
    }

    override fun getItemCount() = categories.size

    inner class BottomCategoryHolder(parent: ViewGroup) : BindingViewHolder<CategoryTitleBinding>(parent, R.layout.item_bottom_category) {
        fun bind(category: MenuCategory, position: Int) {
            binding.titleText.text = category.title
            binding.root.setOnClickListener {
                // The position is captured when the row is bound, so tapping the third row calls
                // onItemClick(2).
                onItemClick(position)
            }
        }

        @Suppress("MISSING_DEPENDENCY_SUPERCLASS_WARNING")
        override fun createBinding(view: View): CategoryTitleBinding {
            // Wraps the view already inflated from item_bottom_category.
            return CategoryTitleBinding.bind(view)
        }

    }
}
