/*
 * Drives an address picker screen that gathers the city list, the current user and the device
 * location, then centres a map and fills a paged address list for the selected city. Loading meets
 * in fetchAddressesAtLocation: it waits for both a location and the city list, or for location to
 * be disabled, before it geocodes, picks a city and moves the map. The address list is rebuilt by
 * refreshAddresses and requestAddresses with a placeholder row first, and later pages are appended
 * through Paginate. Map moves reverse-geocode into the current selection, which saveAddress or
 * proceedFromStart then send to the server.
 */
package address.picker

import com.paginate.Paginate
import androidx.recyclerview.widget.RecyclerView
import app.base.BasePresenter
import app.ext.ApiException
import app.ext.NetworkException
import app.network.api.AccountApi
import app.network.api.LocationApi
import com.google.android.gms.maps.model.LatLng
import providers.AppSchedulers
import providers.LoadingAdapter
import ru.teldevia.data.enums.StartFrom
import ru.teldevia.data.local.PreferencesHelper
import ru.teldevia.data.model.Address
import ru.teldevia.data.model.City
import ru.teldevia.data.model.User
import io.reactivex.rxjava3.disposables.Disposable

class AddressPickerPresenter(
    private val geoRepository: LocationApi,
    private val userRepository: AccountApi,
    private val preferencesHelper: PreferencesHelper
) : BasePresenter<AddressSelectView>() {
    companion object {
        /**
         * Used as Paginate's loading trigger threshold, so the next page is requested once the
         * scroll comes within this many rows of the end.
         */
        private const val INITIAL_PER_PAGE = 15
    }

    /**
     * Holds the latest reverse-geocode request; onMapMoved, selectAddress and onDetach dispose it,
     * so a stale response cannot reach the view after a newer move or selection.
     */
    private var geocodeDisposable: Disposable? = null
    private var address: Address? = null
    private var cities: List<City>? = null
    private var latLng: LatLng? = null
    private var user: User? = null
    /**
     * Set after loadUser finishes, on success or failure, so moveMapToCity only trusts the user's
     * saved address once the request has returned.
     */
    private var userLoaded: Boolean = false
    /**
     * Blocks a second saveAddress while an update is in flight.
     */
    private var saving: Boolean = false
    private var splashMode: Boolean = false
    private var scrollListener: Paginate? = null
    private var addressesDisposable: Disposable? = null
    /**
     * Reported to Paginate through isLoading so that pages are not requested on top of each other.
     */
    private var loading: Boolean = false
    private var addresses: MutableList<Address> = mutableListOf()
    /**
     * Placeholder row that heads the address list whenever it is rebuilt.
     */
    private val emptyAddress =
        Address(
            address = "+",
            shortAddress = "+"
        )
    /**
     * Changes when a city is confirmed by setCity; userCityId below keeps the value from
     * construction and is the reference for setFavoriteState.
     */
    private var selectedCityId: Long = preferencesHelper.userCityId
    private val userCityId: Long = preferencesHelper.userCityId
    private var useUserLocation = true
    /**
     * Starts at the maximum so hasLoadedAllItems stays false until the first page reports a total;
     * a missing total becomes 0, which stops further paging.
     */
    private var totalItems: Int = Integer.MAX_VALUE

    /**
     * The page argument is sent as the server offset. Any earlier request is disposed first, so
     * only the newest response changes the list.
     */
    private fun requestAddresses(page: Int) {
        loading = true
        addressesDisposable?.dispose()
        addressesDisposable = userRepository.getAddressesFromServer(selectedCityId, offset = page)
            .compose(AppSchedulers.applySchedulers())
            .subscribe({ addressWrap ->
                loading = false
                // Offset 0 rebuilds the whole list and attaches pagination; other offsets append
                // and pass only the new items to the view.
                if (page == 0) {
                    addresses.clear()
                    addresses.add(emptyAddress)
                    addressWrap.data?.items?.let {
                        addresses.addAll(it)
                    }
                    viewState.showAddresses(addresses)
                    // For example, a total of 40 makes paging stop once the adapter holds 40 or
                    // more rows.
                    totalItems = addressWrap.data?.total ?: 0
                    viewState.attachPagination()
                } else {
                    addressWrap.data?.items?.let {
                        addresses.addAll(it)
                        viewState.showAddressList(it)
                    }
                }
            }, { e ->
                loading = false
                // The same error mapping recurs throughout: ApiException shows its description,
                // NetworkException hides the empty state, and anything else shows its message.
                when (e) {
                    is ApiException -> viewState.showMessage(e.description)
                    is NetworkException -> viewState.hideEmptyState()
                    else -> viewState.showMessage(e.message)
                }
            })
    }

    /**
     * Fallback city source used when loadCitiesAndSelect fails; its failure handler does nothing,
     * so no further retry follows.
     */
    private fun loadCities() {
        subscribeSingle(geoRepository.getCityList(), { ct ->
            cities = ct.data?.items
            cities?.let {
                val city = it.firstOrNull { city -> city.id == selectedCityId }
                if (city != null) {
                    viewState.showCity(
                        city.title ?: "",
                        city.lat ?: 0.0,
                        city.lng ?: 0.0
                    )
                }
            }
            // The city list may be the last input fetchAddressesAtLocation was waiting for.
            fetchAddressesAtLocation()
        }, {})
    }

    private fun fetchAddressesAtLocation() {
        if (useUserLocation) {
            // Waits until both the location and the city list are known
            if (latLng != null && cities != null) {
                subscribeSingle(
                    geoRepository.getAddressByCoordinates(latLng!!.latitude, latLng!!.longitude),
                    { addressWrap ->
                        var id: Long? = null
                        // The geocoded city is adopted only if the user has not chosen one;
                        // otherwise id stays null and setCity sends no request.
                        if (!preferencesHelper.userSetCity) {
                            id = addressWrap.data?.city?.id
                        }
                        setCity(id)
                        moveMapToCity()
                    }, { e ->
                        moveMapToCity()
                        when (e) {
                            is ApiException -> viewState.showMessage(e.description)
                            is NetworkException -> viewState.hideEmptyState()
                            else -> viewState.showMessage(e.message)
                        }
                    })
            }
        } else {
            // With location disabled there is nothing to geocode, so the map goes straight to the
            // saved address or the city.
            moveMapToCity()
        }
    }

    /**
     * Picks the map target in priority order: the loaded user's saved address, then the device
     * location when it is in use, then the centre of the selected city. Nothing happens before the
     * cities arrive.
     */
    private fun moveMapToCity() {
        if (cities == null) {
            return
        }
        val currentCities = cities!!
        val lat = user?.address?.lat
        val lng = user?.address?.lng
        if (userLoaded && lat != null && lng != null) {
            viewState.moveMapTo(lat, lng)
        } else if (useUserLocation && latLng != null) {
            viewState.moveMapTo(latLng!!.latitude, latLng!!.longitude)
        } else {
            val city = currentCities.firstOrNull { it.id == selectedCityId }
            if (city != null) {
                viewState.moveMapTo(city.lat ?: 0.0, city.lng ?: 0.0)
            }
        }
    }

    fun selectAddress(address: Address?, animate: Boolean = false) {
        this.address = address
        geocodeDisposable?.dispose()
        viewState.clearAddressSelection()
        // The label falls back from shortAddress to address to an empty string; a null address
        // clears the marker text and passes null coordinates.
        val name = address?.shortAddress ?: address?.address ?: ""
        val latitude = address?.lat
        val longitude = address?.lng
        val final = address?.final ?: false
        viewState.showAddressOnMap(
            name,
            latitude,
            longitude,
            animate,
            final
        )
    }

    fun setCity(cityId: Long?, animate: Boolean = false, closeScreenAfterResponse: Boolean = false) {
        // Drops the current selection when it belongs to another city. With no selection and a
        // null cityId, both sides are null, so nothing is cleared.
        if (this.address?.city?.id != cityId) {
            selectAddress(null)
        }
        if (closeScreenAfterResponse) {
            viewState.setSaveButtonEnabled(true)
        }
        cityId?.let {
            // Set before the request, so later geocoding in fetchAddressesAtLocation no longer
            // overrides the city.
            preferencesHelper.userSetCity = true
            subscribeSingle(userRepository.selectCity(it), { w ->
                val city = w.data?.user?.city?.id ?: it
                // In the closing flow the city is only compared with userCityId; selectedCityId
                // and the list stay as they are.
                if (closeScreenAfterResponse) {
                    viewState.setFavoriteState(city != userCityId)
                } else {
                    selectedCityId = city
                    preferencesHelper.userCityId = selectedCityId
                    w.data?.user?.city?.let {
                        viewState.showCity(
                            it.title ?: "",
                            it.lat ?: 0.0,
                            it.lng ?: 0.0,
                            animate
                        )
                    }
                    // Reloads the addresses for the newly selected city.
                    refreshAddresses()
                }
            }, { e ->
                if (closeScreenAfterResponse) {
                    viewState.setSaveButtonEnabled(false)
                }
                when (e) {
                    is ApiException -> viewState.showMessage(e.description)
                    is NetworkException -> viewState.hideEmptyState()
                    else -> viewState.showMessage(e.message)
                }
            })
        }
    }

    fun proceedFromStart(from: StartFrom, closeScreenAfterResponse: Boolean = false) {
        // Only an address marked final is sent; anything else just closes the screen.
        if (this.address != null && this.address!!.final == true) {
            val address = this.address!!
            if (closeScreenAfterResponse) {
                viewState.setSaveButtonEnabled(true)
            } else {
                viewState.setProgressVisible(true)
            }
            // Writes the selected city onto the address instance that createAddress sends.
            address.cityId = selectedCityId
            // createAddress is nested inside the selectCity callback, so it runs only after the
            // city change succeeds.
            subscribeSingle(userRepository.selectCity(selectedCityId), { w ->
                subscribeSingle(userRepository.createAddress(address, user), { w1 ->
                    if (!closeScreenAfterResponse) {
                        viewState.setProgressVisible(false)
                    }
                    // The view's next step depends on the entry point: SPLASH shows the empty
                    // state, MAKE_ORDER opens the created address, and any other source updates
                    // the favourite state.
                    when (from) {
                        StartFrom.SPLASH -> viewState.showEmptyState()
                        StartFrom.MAKE_ORDER -> w1.data?.address?.let { viewState.showAddressDetails(it) }
                        else -> viewState.setFavoriteState(selectedCityId != userCityId)
                    }
                }, { e ->
                    if (closeScreenAfterResponse) {
                        viewState.setSaveButtonEnabled(false)
                    } else {
                        viewState.setProgressVisible(false)
                    }
                    // Here an ApiException is shown by its "address" header, or an empty string
                    // when that header is absent.
                    when (e) {
                        is ApiException -> viewState.showMessage(e.headers?.get("address") ?: "")
                        is NetworkException -> viewState.hideEmptyState()
                        else -> viewState.showMessage(e.message)
                    }
                })
            }, { e ->
                if (closeScreenAfterResponse) {
                    viewState.setSaveButtonEnabled(false)
                } else {
                    viewState.setProgressVisible(false)
                }
                when (e) {
                    is ApiException -> viewState.showMessage(e.description)
                    is NetworkException -> viewState.hideEmptyState()
                    else -> viewState.showMessage(e.message)
                }
            })
        } else {
            viewState.closeScreen()
        }
    }

    /**
     * Cancels pending geocode and page requests and unbinds the paginator when the view detaches.
     */
    override fun onDetach() {
        geocodeDisposable?.dispose()
        scrollListener?.unbind()
        addressesDisposable?.dispose()
    }

    fun setSplashMode(splashMode: Boolean) {
        this.splashMode = splashMode
    }

    fun showCities() {
        // Passes an empty list while the cities have not loaded.
        viewState.showCities(cities ?: ArrayList(), selectedCityId)
    }

    fun saveAddress() {
        // Nothing to save or a save already running: the view's loading indicator is dismissed and
        // no request is sent.
        if (address == null || saving) {
            viewState.hideLoading()
            return
        }
        saving = true
        val address = address!!
        address.cityId = selectedCityId
        subscribeSingle(userRepository.updateAddress(address), { w ->
            saving = false
            w.data?.address?.let {
                // The returned address is flagged final before it is inserted into the list.
                it.final = true
                // Index 1 puts the saved address right after emptyAddress, which is added first
                // when the list is still empty.
                if (addresses.isEmpty()) {
                    addresses.add(emptyAddress)
                }
                addresses.add(1, it)
                // Unlike the other showAddresses calls, this one passes true.
                viewState.showAddresses(addresses, true)
            }
        }, { e ->
            saving = false
            when (e) {
                is ApiException -> viewState.showMessage(e.description)
                is NetworkException -> viewState.hideEmptyState()
                else -> viewState.showMessage(e.message)
            }
        })
    }

    fun checkUserCity() {
        // In splash mode the user's city is not checked; only the keyboard is hidden.
        if (splashMode) {
            viewState.hideKeyboard()
            return
        }
        subscribeSingle(userRepository.getUser(), {
            // The selected city is resent in closing mode when the user's city differs from it or
            // the user has no address. A user with no city takes the favourite-state branch
            // instead.
            if (it.city != null && (it.city!!.id != selectedCityId || it.address == null)) {
                setCity(
                    selectedCityId,
                    animate = false,
                    closeScreenAfterResponse = true
                )
            } else {
                viewState.setFavoriteState(it.city?.id != userCityId)
            }
        }, {
            viewState.showMessage(it.message)
        })
    }

    /**
     * Reverse-geocodes the map centre and selects the first address returned; each new move
     * cancels the previous lookup.
     */
    fun onMapMoved(latLng: LatLng) {
        geocodeDisposable?.dispose()
        geocodeDisposable = subscribeSingle(
            geoRepository.getAddressByCoordinates(latLng.latitude, latLng.longitude),
            { w ->
                w.data?.let { wrap ->
                    wrap.addresses?.let { list ->
                        if (list.isNotEmpty()) {
                            list[0]?.let { address ->
                                this.address = address
                                selectAddress(address)
                            }
                        } else {
                            // An empty result at coordinates other than exactly (0, 0) shows the
                            // city phone from preferences as the title.
                            if (latLng.latitude != 0.0 || latLng.longitude != 0.0) {
                                viewState.showTitle(preferencesHelper.userCityPhone)
                            }
                        }
                    }
                }
            }, { e ->
                when (e) {
                    is ApiException -> viewState.showMessage(e.description)
                    is NetworkException -> viewState.hideEmptyState()
                    else -> viewState.showMessage(e.message)
                }
            }
        )
    }

    /**
     * Loads cities from getCities and, on failure, reports the error and retries once through
     * loadCities.
     */
    fun loadCitiesAndSelect() {
        subscribeSingle(geoRepository.getCities(), { ct ->
            cities = ct.data?.items
            cities?.let {
                val city = it.firstOrNull { city -> city.id == selectedCityId }
                if (city != null) {
                    viewState.showCity(
                        city.title ?: "",
                        city.lat ?: 0.0,
                        city.lng ?: 0.0
                    )
                }
            }
            fetchAddressesAtLocation()
        }, { e ->
            when (e) {
                is ApiException -> viewState.showMessage(e.description)
                is NetworkException -> viewState.hideEmptyState()
                else -> viewState.showMessage(e.message)
            }
            loadCities()
        })
    }

    fun refreshAddresses() {
        // Shows the city's addresses from getAddressesByCity first. The requestAddresses(0) call
        // that follows rebuilds the list from the first server page, and it runs even if this
        // request fails.
        subscribeSingle(userRepository.getAddressesByCity(selectedCityId), { w ->
            addresses.clear()
            addresses.add(emptyAddress)
            w.data?.items?.let { addresses.addAll(it) }
            viewState.showAddresses(addresses)
            requestAddresses(0)
        }, {
            requestAddresses(0)
        })
    }

    /**
     * Stores the user for moveMapToCity and re-runs fetchAddressesAtLocation, which proceeds only
     * once location and cities are also ready.
     */
    fun loadUser() {
        subscribeSingle(userRepository.getUser(), { u ->
            userLoaded = true
            user = u
            fetchAddressesAtLocation()
        }, { e ->
            userLoaded = true
            when (e) {
                is ApiException -> viewState.showMessage(e.description)
                is NetworkException -> viewState.hideEmptyState()
                else -> viewState.showMessage(e.message)
            }
        })
    }

    fun attachPagination(recyclerView: RecyclerView) {
        // Unbinding first keeps only one paginator attached to the list.
        scrollListener?.unbind()
        scrollListener = Paginate.with(recyclerView,
            object : Paginate.Callbacks {
                override fun onLoadMore() {
                    val adapter = recyclerView.adapter
                    // Next page offset is the item count less two list rows
                    requestAddresses((adapter?.itemCount ?: 0) - 2)
                }

                override fun isLoading(): Boolean {
                    return loading
                }

                override fun hasLoadedAllItems(): Boolean {
                    val adapter = recyclerView.adapter
                    // Compares the adapter's full row count, placeholder included, with the server
                    // total.
                    return (adapter?.itemCount ?: 0) >= totalItems
                }
            }
        )
            .setLoadingTriggerThreshold(INITIAL_PER_PAGE)
            .addLoadingListItem(true)
            .setLoadingListItemCreator(LoadingAdapter(true))
            .build()
    }

    /**
     * A new device location may be the last input fetchAddressesAtLocation needs.
     */
    fun onLocationPicked(location: LatLng) {
        this.latLng = location
        fetchAddressesAtLocation()
    }

    fun onLocationDisabled() {
        // From now on fetchAddressesAtLocation skips geocoding, and moveMapToCity falls back to
        // the saved address or the city.
        useUserLocation = false
        fetchAddressesAtLocation()
    }
}
