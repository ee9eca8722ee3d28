/*
 * Callbacks that a presenter calls to drive the menu screen. They cover the store, three kinds of
 * category list (top, bottom and subcategories), whole product lists and single pages, product
 * details, progress and loading state, and messages or alerts.
 */
package menu

import app.base.BaseView
import ru.teldevia.data.model.MenuCategory
import ru.teldevia.data.model.Product
import ru.teldevia.data.model.ProductRequest
import ru.teldevia.data.model.Store

interface MenuView : BaseView {

    fun showStore(store: Store?, inCart: Boolean, quantity: Int)

    fun showCategories(categories: List<MenuCategory>)

    fun showBottomCategories(categories: List<MenuCategory>)

    fun showProducts(products: List<Product>, store: Store?, categoryId: Long)

    fun showProductsPage(products: List<Product>, store: Store?, categoryId: Long, replaceable: Boolean)

    fun showProductInfo(productId: Long, storeId: Int, storeRegion: String)

    /**
     * The title defaults to null, so callers that have only the id can call it with one argument.
     */
    fun setCategoryTitle(categoryId: Int, title: String? = null)

    fun setProgressVisible(visible: Boolean)

    fun showMessage(message: String?)

    fun reload()

    fun showSubcategories(categories: List<MenuCategory>)

    fun setStoreLoading(loading: Boolean)

    /**
     * The message defaults to null, so an alert can be raised from the request alone.
     */
    fun showAlert(productRequest: ProductRequest?, message: String? = null)
}
