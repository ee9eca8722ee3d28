/*
 * Compares an optional old cart list with a new one for DiffUtil: rows match by id, and contents
 * count as equal when the product's step quantity matches. A null old list counts as empty.
 */
package catalog.ui

import androidx.recyclerview.widget.DiffUtil
import ru.teldevia.data.model.ProductInCart

class ProductDiffCallback(
    private val oldList: List<ProductInCart>?,
    private val newList: List<ProductInCart>,
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList?.size ?: 0

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList?.get(oldItemPosition)?.id == newList[newItemPosition].id
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList?.get(oldItemPosition)?.product?.quantity ==
                newList[newItemPosition].product.quantity
    }
}
