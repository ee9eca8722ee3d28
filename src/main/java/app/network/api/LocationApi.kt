package app.network.api

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

import ru.teldevia.data.model.AddressesData
import ru.teldevia.data.model.City
import ru.teldevia.data.remote.responses.ListResponse
import ru.teldevia.data.remote.responses.WebResponse

interface LocationApi {
    fun getCityList(): Single<WebResponse<ListResponse<City>>>
    /**
     * Returns a Observable rather than a Single, unlike the other lookups here. exactMatch
     * defaults to false.
     */
    fun searchAddresses(
        query: String,
        exactMatch: Boolean = false
    ): Observable<WebResponse<AddressesData>>

    fun getCities(): Single<WebResponse<ListResponse<City>>>
    fun getAddressByCoordinates(lat: Double, lng: Double): Single<WebResponse<AddressesData>>
}
