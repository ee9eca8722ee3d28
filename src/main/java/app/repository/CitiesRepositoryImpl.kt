package app.repository

import app.ext.singleErrorTransformer
import jg.ApiService
import app.network.api.LocationApi
import ra.o_2
import ra.t_2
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

    override fun getCityList(): t_2<WebResponse<ListResponse<City>>> =
        databaseHelper.db.cityDao().getCities()
            .o(CityEntitiesToCities)
            .o(CitiesToResponse)

    override fun searchAddresses(query: String, flag: Boolean): o_2<WebResponse<AddressesData>> {
        return apiService.suggestAddresses(query, if (flag) 1 else 0)
            .d(singleErrorTransformer())
            .w()
    }

    override fun getCities(): t_2<WebResponse<ListResponse<City>>> =
        apiService.getCities().d(singleErrorTransformer())
            .o { response ->
                if (response.data != null && response.data?.items != null) {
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
    ): t_2<WebResponse<AddressesData>> {
        return apiService.searchAddressesByLocation(lat, lng)
            .d(singleErrorTransformer())
            .o { response ->
                // Addresses outside the user's city are dropped
                if (response.data?.city != null) {
                    if (response.data?.city?.id != preferencesHelper.userCityId) {
                        response.data?.addresses = ArrayList()
                    }
                }
                response
            }
    }
}
