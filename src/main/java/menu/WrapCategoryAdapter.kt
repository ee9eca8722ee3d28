/*
 * Shows each category as a titled block. A category with children gets a nested CategoryAdapter
 * listing them, and the same click callback is passed down to it. A category without children
 * makes its own title clickable instead. Either way a tap reports (id, title) through
 * onInnerCategoryClick. A parent's title is never clickable, so only leaves can be chosen.
 */
package menu

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BindingViewHolder
import app.binding.CategoryListBinding
import providers.bind
import ru.teldevia.R
import ru.teldevia.data.model.MenuCategory

class WrapCategoryAdapter(private var categories: List<MenuCategory>, private val onInnerCategoryClick: (Int, String?) -> Unit) : RecyclerView.Adapter<WrapCategoryAdapter.WrapCategoryHolder>() {

    override fun onBindViewHolder(holder: WrapCategoryHolder, position: Int) {
        holder.bind(categories[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WrapCategoryHolder {
        return WrapCategoryHolder(parent)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setCategories(categories: List<MenuCategory>) {
        this.categories = categories
        notifyDataSetChanged()
    }

    override fun getItemCount() = categories.size

    inner class WrapCategoryHolder(parent: ViewGroup) : BindingViewHolder<CategoryListBinding>(parent, R.layout.item_menu_category_wrap) {

        @Suppress("MISSING_DEPENDENCY_SUPERCLASS_WARNING")
        override fun createBinding(view: View): CategoryListBinding {
            return CategoryListBinding.bind(view)
        }

        fun bind(category: MenuCategory) {
            binding.categoryTitle.text = category.title

            // A new vertical layout manager is set on every bind, so the nested list never keeps
            // one from an earlier category.
            binding.innerCategoryList.layoutManager = LinearLayoutManager(itemView.context)
            // Categories with children show them as a nested list; leaf categories are clickable themselves
            if (!category.children.isNullOrEmpty()) {
                // children is nullable in its type, so the fallback is needed to compile. At
                // runtime this branch runs only when the list is non-empty.
                binding.innerCategoryList.adapter = CategoryAdapter(category.children ?: emptyList(), onInnerCategoryClick)
                // A recycled holder may have been bound to a leaf before, and clearing the
                // listener stops a parent title from firing that old category's click.
                binding.categoryTitle.setOnClickListener(null)
            } else {
                // Dropping the adapter stops a recycled holder from still showing a previous
                // parent's children under this leaf.
                binding.innerCategoryList.adapter = null
                binding.categoryTitle.bind {
                    onInnerCategoryClick(category.id, category.title)
                }
            }
        }
    }
}
