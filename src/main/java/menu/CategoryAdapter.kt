/*
 * Lists menu categories as title rows, and a tap reports that category's id and title.
 * setCategories can replace the whole list, which rebinds every row. WrapCategoryAdapter also uses
 * this adapter to show a parent category's children inside a nested list.
 */
package menu

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.BindingViewHolder
import app.binding.MenuCategoryBinding
import providers.bind
import ru.teldevia.R
import ru.teldevia.data.model.MenuCategory

class CategoryAdapter(private var categories: List<MenuCategory>, private val onItemClick: (Int, String?) -> Unit) : RecyclerView.Adapter<CategoryAdapter.CategoryHolder>() {

    override fun onBindViewHolder(holder: CategoryHolder, position: Int) {
        holder.bind(categories[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryHolder {
        return CategoryHolder(parent)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setCategories(categories: List<MenuCategory>) {
        this.categories = categories
        // Full refresh with no diffing, so every visible row is rebound even if only one category
        // changed.
        notifyDataSetChanged()
    }

    override fun getItemCount() = categories.size

    inner class CategoryHolder(parent: ViewGroup) : BindingViewHolder<MenuCategoryBinding>(parent, R.layout.item_menu_category) {

        @Suppress("MISSING_DEPENDENCY_SUPERCLASS_WARNING")
        override fun createBinding(view: View): MenuCategoryBinding {
            return MenuCategoryBinding.bind(view)
        }

        fun bind(category: MenuCategory) {
            binding.categoryTitle.text = category.title

            // The lambda captures this row's category, so a tap reports the category's own id and
            // title rather than the row position.
            binding.root.bind {
                onItemClick(category.id, category.title)
            }
        }
    }
}
