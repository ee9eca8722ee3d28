/*
 * Declares the screen callbacks a presenter uses: loading and error display, store pages, tab
 * titles and selection, the filter icon and tag picker, and opening the map.
 */
package app.welvemex

import app.base.BaseView
import ru.teldevia.data.model.Store
import ru.teldevia.data.model.StoreTagKitchen

interface WelveMexView : BaseView {

    fun showFilterActivated()

    fun showFilterButton()

    fun resetAdapters()

    fun scrollTo(scrollY: Int?)

    fun showStores(stores: List<Store>)

    fun showTags(tags: List<StoreTagKitchen>, selected: Boolean)

    fun showNoInternet()

    fun showError(message: String?)

    fun showLoading(isLoading: Boolean)

    fun openMap(storeTypeCode: String)

    fun showTitles(titles: List<Int>)

    fun showFilterDefault()

    fun selectTab(type: Int, newScrollPosition: Int, limit: Int?)
}
