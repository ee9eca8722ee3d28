/*
 * Shows a growing list of products in a RecyclerView, appending pages through addProducts and
 * wiping them through clearProducts. The inner view holder binds each row, hiding blank title or
 * category views and routing row clicks to the callback set by onItemClick. The holder reads that
 * callback from the adapter at click time, so setting it after rows are bound still takes effect.
 */
package app.search2

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.BindingViewHolder
import app.binding.ProductCategoryItemBinding
import app.ext.gone
import app.ext.isBlankText
import app.ext.loadImage
import app.ext.show
import providers.bind
import ru.teldevia.R
import ru.teldevia.data.model.Product
import ru.teldevia.data.model.Store

class ProductSearchAdapter : RecyclerView.Adapter<ProductSearchAdapter.ProductViewHolder>() {

  private var products: MutableList<Product> = mutableListOf()

  /**
   * Defaults to a no-op, so clicks before onItemClick is called do nothing.
   */
  private var onItemClickCallback: (productId: Long, store: Store) -> Unit = { _, _ -> }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
    return ProductViewHolder(parent)
  }

  override fun getItemCount(): Int = products.size

  override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
    holder.bindProduct(products[position])
  }

  fun addProducts(products: List<Product>) {
    val currentSize = this.products.size
    this.products.addAll(products)
    // The insert starts at the old size: with 20 items and 10 added, positions 20 to 29 are
    // announced.
    notifyItemRangeInserted(currentSize, products.size)
  }

  @SuppressLint("NotifyDataSetChanged")
  fun clearProducts() {
    products.clear()
    notifyDataSetChanged()
  }

  fun onItemClick(callback: (productId: Long, store: Store) -> Unit) {
    this.onItemClickCallback = callback
  }

  inner class ProductViewHolder(parent: ViewGroup) :
      BindingViewHolder<ProductCategoryItemBinding>(parent, R.layout.item_product_search) {

    fun bindProduct(product: Product) {
      binding.productImage.loadImage(product.image)

      if (product.title.isBlankText()) {
        binding.productTitle.gone()
      } else {
        binding.productTitle.text = product.title
        binding.productTitle.show()
      }

      if (product.categories.isNullOrEmpty()) {
        binding.productCategory.gone()
      } else {
        // Only the first category's title is shown.
        binding.productCategory.text = product.categories?.firstOrNull()?.title
        binding.productCategory.show()
      }

      binding.root.bind {
        val store = product.store
        // Clicks on products without a store are ignored.
        if (store != null) {
          onItemClickCallback(product.id, store)
        }
      }
    }

    override fun createBinding(view: View): ProductCategoryItemBinding {
      return ProductCategoryItemBinding.bind(view)
    }
  }
}
