/*
 * Declares the screen operations for picking an address: showing or hiding the address list, empty
 * state, progress and keyboard, choosing a city, moving the map and marking a point, toggling the
 * favorite and save controls, and closing. showCity and showAddresses default their trailing flags
 * to false, so callers may omit them.
 */
package address.picker

import app.base.BaseView
import ru.teldevia.data.model.Address
import ru.teldevia.data.model.City

interface AddressSelectView: BaseView {
    fun showAddressList(addresses: List<Address>)
    fun showEmptyState()
    fun hideEmptyState()
    fun setProgressVisible(visible: Boolean)
    fun closeScreen()
    fun showAddressDetails(address: Address)
    fun showCities(cities: List<City>, selectedId: Long)
    fun moveMapTo(lat: Double, lng: Double)
    fun setFavoriteState(isFavorite: Boolean)
    fun setSaveButtonEnabled(enabled: Boolean)
    fun attachPagination()
    fun requestLocation()
    fun clearAddressSelection()
    fun hideKeyboard()
    fun showTitle(text: String)
    fun showMessage(message: String?)
    fun hideLoading()
    fun showCity(title: String, lat: Double, lng: Double, needAnimate: Boolean = false)
    fun showAddresses(addresses: List<Address>, selectSecond: Boolean = false)
    fun showAddressOnMap(address: String, lat: Double?, lng: Double?, needAnimate: Boolean, isSelected: Boolean)
}
