/*
 * Loads stores and the user's location for a store list screen with a map, and turns taps into
 * view calls. The last loaded list is kept in stores, which selectStore and onStoreClicked read,
 * so they act only after a load has succeeded. The radius from the user's city goes into every
 * camera move, and map clicks do nothing until loadUser has set a positive radius.
 */
package app.stores

import app.base.BasePresenter
import app.ext.ApiException
import app.ext.NetworkException
import app.network.api.AccountApi
import app.network.api.StoreApi
import com.google.android.gms.maps.model.LatLng
import ru.teldevia.data.model.Store

class StorePresenter(
	private val storeRepository: StoreApi,
	private val userRepository: AccountApi
) : BasePresenter<StoreListView>() {
	/**
	 * Zero until loadUser finds a city; then that city's free delivery value, or zero when absent.
	 */
	private var radius: Int = 0
	private var stores: List<Store>? = null

	override fun onDetach() {

	}

	fun onMapClicked(location: LatLng) {
		if (radius > 0 && isViewAttached) {
			view.moveCamera(location, radius.toDouble())
		}
	}

	fun loadUser() {
		subscribeSingle(
			userRepository.getUser(),
			{ user ->
				user.city?.let { city ->
					radius = city.delivery?.free ?: 0
					val lat = user.address?.lat
					val lng = user.address?.lng
					// Prefers the address coordinates and shows the user location there; otherwise
					// the camera only moves to the city's coordinates. Nothing happens when the
					// user has no city.
					if (lat != null && lng != null) {
						val userLatLng = LatLng(lat, lng)
						if (isViewAttached) {
							view.showUserLocation(userLatLng)
							view.moveCamera(userLatLng, radius.toDouble())
						}
					} else {
						// No address coordinates: fall back to the city centre
						val cityLat = user.city?.lat
						val cityLng = user.city?.lng
						if (cityLat != null && cityLng != null && isViewAttached) {
							view.moveCamera(LatLng(cityLat, cityLng), radius.toDouble())
						}
					}
				}
			},
			{
				if (isViewAttached) {
					when (it) {
						is ApiException -> {
							view.showError(it.description)
						}
						is NetworkException -> {
							view.showNoInternet()
						}
						else -> {
							view.showError(it.message)
						}						
					}
				}
			}
		)
	}

	fun loadStore(id: Long) {
		subscribeSingle(storeRepository.getStoreWrap(id), {
			val store = it.data?.store
			store?.let { theStore ->
				if (isViewAttached) {
					stores = listOf(theStore)
					// A single fetched store replaces the whole list, so later indexes refer to it
					// alone.
					view.showStores(stores ?: ArrayList())
				}
			}
		}, {
			if (isViewAttached) {
				when (it) {
					is ApiException -> {
						view.showError(it.description)
					}
					is NetworkException -> {
						view.showNoInternet()
					}
					else -> {
						view.showError(it.message)
					}						
				}
			}
		})
	}

	fun searchStores(query: String?) {
		subscribeSingle(storeRepository.getStoresLite(query, limit = Int.MAX_VALUE), {
			if (isViewAttached) {
				// A null item list is stored as null but shown as empty.
				stores = it.data?.items
				view.showStores(stores ?: ArrayList())
			}
		}, {
			if (isViewAttached) {
				when (it) {
					is ApiException -> {
						view.showError(it.description)
					}
					is NetworkException -> {
						view.showNoInternet()
					}
					else -> {
						view.showError(it.message)
					}						
				}
			}
		})
	}

	fun selectStore(id: Long) {
		stores?.let {
			for ((index, store) in it.withIndex()) {
				if (store.id == id && isViewAttached) {
					view.highlightStore(index)
				}
			}
		}
	}

	fun onStoreClicked(index: Int) {
		stores?.apply {
			if (isViewAttached) {
				view.openStore(this[index])
			}
		}
	}
}
