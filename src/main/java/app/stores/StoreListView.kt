/*
 * Screen contract for a store list with a map: showing, opening and highlighting stores, map
 * camera moves and errors.
 */
package app.stores

import app.base.BaseView
import com.google.android.gms.maps.model.LatLng
import ru.teldevia.data.model.Store

interface StoreListView : BaseView {
	fun showStores(stores: List<Store>)
	fun openStore(store: Store)
	fun highlightStore(index: Int)
	fun showUserLocation(location: LatLng)
	fun moveCamera(location: LatLng, radius: Double)
	fun showNoInternet()
	fun showError(message: String?)
}
