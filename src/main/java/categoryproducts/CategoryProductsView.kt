package categoryproducts

import app.base.BaseView
import app.ext.ApiError
import ru.teldevia.data.model.Product
import ru.teldevia.data.model.ProductRequest
import ru.teldevia.data.model.Store

/**
 * Screen contract the presenter drives for one store's category product list, covering state
 * switching, search UI and paging.
 */
interface CategoryProductsView : BaseView {

    fun onRetry()

    fun showNoInternet()

    fun showLoading()

    /**
     * The fragment posts this to the UI thread itself, so callers need not be on it.
     */
    fun resetStateOnUi()

    fun showContent()

    fun showError()

    fun isSearchVisible(): Boolean

    fun searchProducts(search: String?)

    fun closeSearch()

    fun hideClearButton()

    fun showClearButton()

    fun setProducts(products: List<Product>, store: Store?, moneyRate: Long)

    fun appendProducts(products: List<Product>, store: Store?, moneyRate: Long)

    fun showEmptyState()

    /**
     * Показать диалог о подтверждении нового заказа
     *
     * @param productRequest модель добавляемого продукта
     * @param storeNick используется для тайтла диалога, если заполнен, выводит тайтл с конкретным ником
     */
    fun showAlert(productRequest: ProductRequest, storeNick: String? = null)

    /**
     * A null message shows a default internet error text.
     */
    fun showErrorSnackbar(msg: String?)

    fun showApiError(apiError: ApiError)
}
