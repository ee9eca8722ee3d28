/*
 * Declares one callback that hands a view a possibly null cart item count.
 */
package cart2

import app.base.BaseView

interface CartCountView : BaseView {
    fun showItemCount(itemCount: Long?)
}
