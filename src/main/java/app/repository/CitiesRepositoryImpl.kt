/*
 * Serves city and address data. getCities fetches the list from the server and replaces the local
 * city table with it. getCityList only reads that table back and wraps it as a server-style
 * response, so it shows what the latest getCities with items stored. Address lookups go straight
 * to the server; lookups by coordinates are also checked against the user's city.
 */
package app.repository

import app.ext.singleErrorTransformer
import jg.ApiService
import app.network.api.LocationApi
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import ru.teldevia.data.local.PreferencesHelper
import ru.teldevia.data.local.db.DatabaseHelper
import ru.teldevia.data.local.db.entities.CityEntity
import ru.teldevia.data.model.AddressesData
import ru.teldevia.data.model.City
import ru.teldevia.data.remote.responses.ListResponse
import ru.teldevia.data.remote.responses.WebResponse

class CitiesRepositoryImpl(
    private val apiService: ApiService,
    private val preferencesHelper: PreferencesHelper,
    private val databaseHelper: DatabaseHelper
) : LocationApi {

    override fun getCityList(): Single<WebResponse<ListResponse<City>>> =
        databaseHelper.db.cityDao().getCities()
            .map(CityEntitiesToCities)
            .map(CitiesToResponse)

    override fun searchAddresses(query: String, flag: Boolean): Observable<WebResponse<AddressesData>> {
        // The boolean flag is sent as 1 or 0.
        return apiService.suggestAddresses(query, if (flag) 1 else 0)
            .compose(singleErrorTransformer())
            .toObservable()
    }

    override fun getCities(): Single<WebResponse<ListResponse<City>>> =
        apiService.getCities().compose(singleErrorTransformer())
            .map { response ->
                if (response.data != null && response.data?.items != null) {
                    // The table is replaced only when data and items are both present, so a
                    // response without them keeps the old cities. An empty items list clears the
                    // table and inserts nothing.
                    databaseHelper.db.cityDao().nukeTable()
                    databaseHelper.db.cityDao().insertCity(*response.data!!.items!!.map {
                        CityEntity.fromCity(it)
                    }.toTypedArray())
                }
                response
            }

    override fun getAddressByCoordinates(
        lat: Double,
        lng: Double
    ): Single<WebResponse<AddressesData>> {
        return apiService.searchAddressesByLocation(lat, lng)
            .compose(singleErrorTransformer())
            .map { response ->
                // Addresses outside the user's city are dropped
                if (response.data?.city != null) {
                    // Only a response that names a city can be emptied; one without a city keeps
                    // its addresses.
                    if (response.data?.city?.id != preferencesHelper.userCityId) {
                        response.data?.addresses = ArrayList()
                    }
                }
                response
            }
    }
}
