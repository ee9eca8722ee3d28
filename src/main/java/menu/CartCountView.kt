/*
 * Declares the one callback through which the cart count is shown.
 */
package menu

import app.base.BaseView

interface CartCountView : BaseView {
    fun setCartCount(itemCount: Long?)
}
