/*
 * Declares the display operations a search screen provides: history, suggestions, counters,
 * product and store results (first and further pages), tab selection, and the loading, empty,
 * error and content states.
 */
package app.search

import app.base.BaseView
import ru.teldevia.data.model.Product
import ru.teldevia.data.model.Store

interface SearchView : BaseView {

    fun showHistory(history: List<String>)

    fun showSuggestions(suggestions: List<String>)

    fun setCounters(productCount: Int, storeCount: Int, suggestions: Int)

    fun showProducts(products: List<Product>)

    fun showMoreProducts(products: List<Product>)

    fun showStores(stores: List<Store>)

    fun showInquiries(inquiries: List<String>)

    fun setSelectedTab(position: Int)

    fun showLoading()

    fun hideLoading()

    fun showEmpty()

    fun clearResults()

    fun setRefreshing(refreshing: Boolean)

    fun hideContent()

    fun showContent()

    fun showError()

    fun showMessage(message: String?)

}
