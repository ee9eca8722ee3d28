/*
 * Declares the calls a presenter makes on the main screen: the store list and its filters, the
 * order bottom sheet, the loading state, messages, the bottom navigation and the cart badge.
 */
package ru.teldevia.presentation.ui.main

import app.base.BaseView
import ru.teldevia.data.model.Order
import ru.teldevia.data.model.StoreTagKitchen

/** View для [MainActivity]. */
interface MainView: BaseView {

    fun showStoreList()
    fun refreshOrders()
    fun showTitle(title: String?)
    fun openOrderBottomSheet(order: Order?, noCall: Boolean? = null)
    fun hideOrderSheet()
    fun showLoading()
    fun hideLoading()

    fun openSearch()
    fun showMessage(message: String?)
    fun hideBottomNavigation(hiddenBottomNavigation: Boolean = false)

    fun updateCartBadge(itemCount: Long?)
    fun openCart()
    fun clearCart()
    fun showOrderSuccess()

    /**
     * Hands the tag kitchens to the screen along with a callback that receives the chosen items
     * and whether a city was selected.
     */
    fun showStoreListFilter(
        storeTagKitchens: List<StoreTagKitchen>,
        isToolBar: Boolean,
        list: (items: List<StoreTagKitchen>, citySelected: Boolean) -> Unit,
        filter: Boolean = false
    )
}
