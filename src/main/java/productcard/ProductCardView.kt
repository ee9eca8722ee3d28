/*
 * The presenter calls this contract to pass the product ids to the bottom sheet.
 */
package productcard

import app.base.BaseView

interface ProductCardView : BaseView {

    fun showProductCards(productIds: List<Long>)

}
