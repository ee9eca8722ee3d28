/*
 * Callbacks the options presenter uses to drive the options bottom sheet.
 */
package productoptions

import app.base.BaseView

interface ProductOptionsView : BaseView {
    fun showLoading()
    fun hideLoading()
    fun showOptionsInfo()
    fun onOptionsSaved()
}
