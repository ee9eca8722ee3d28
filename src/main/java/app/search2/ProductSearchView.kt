/*
 * View contract for product search: empty, error, or product list states.
 */
package app.search2

import app.base.BaseView
import ru.teldevia.data.model.Product

interface ProductSearchView : BaseView {
  fun showEmptyState()

  fun showError(message: String?)

  fun showProducts(products: List<Product>)
}
