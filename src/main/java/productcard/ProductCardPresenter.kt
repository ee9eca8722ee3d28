/*
 * Reports the first id to analytics, then hands the whole list to the view. A null list does
 * nothing at all.
 */
package productcard

import app.base.BasePresenter
import app.repository.EcommerceTracker

class ProductCardPresenter(private val analyticsRepository: EcommerceTracker) : BasePresenter<ProductCardView>() {

    override fun onDetach() {}

    fun loadProducts(productIds: List<Long>?) {
        // With an empty list nothing is tracked, but the view still gets the list, which shows an
        // empty pager.
        productIds?.firstOrNull()?.let { analyticsRepository.viewItem(it) }
        productIds?.let { view.showProductCards(it) }
    }

}
