/*
 * Declares what the home presenter can ask its screen to show: loading and error states, the store
 * and promotion lists, the kitchen filter, the cart, the address and prompts about the user.
 */
package app.home

import app.base.BaseView
import ru.teldevia.data.model.Cart
import ru.teldevia.data.model.ProductRequest
import ru.teldevia.data.model.Stock
import ru.teldevia.data.model.Store
import ru.teldevia.data.model.StoreTagKitchen
import ru.teldevia.data.model.User

interface HomeView : BaseView {
    fun showLoading()
    fun hideLoading()
    fun showNoConnection()
    fun showErrorMessage(message: String?)
    fun showContent()
    fun showKitchensFilter()
    fun showKitchenTags(tags: List<StoreTagKitchen>, showOnlyBonuses: Boolean)
    fun showOutsideMoscow()
    fun showStores(data: List<Store>?)
    fun showStoresErrorMessage(message: String?)
    fun showTotalStores(total: Int)
    /**
     * userName defaults to null so the presenter can show the alert without a name when no local
     * user is available.
     */
    fun showAlert(product: ProductRequest, userName: String? = null)
    fun showCart(cart: Cart?)
    fun showAddress(address: String?)
    fun refreshKitchenFilter()
    fun showAdultConfirmation(user: User)
    fun showNetworkError()
    fun showFilterHint()

    /**
     * startPosition is the scroll offset passed to loadScreen, handed back so the screen can
     * restore its position.
     */
    fun showStocksAndStores(stocks: List<Stock>?, stores: List<Store>?, startPosition: Int)
}
