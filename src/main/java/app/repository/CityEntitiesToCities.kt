package app.repository

import ru.teldevia.data.local.db.entities.CityEntity
import ru.teldevia.data.model.City
import ua.g_2

internal object CityEntitiesToCities : g_2<List<CityEntity>, List<City>> {
    override fun apply(t: List<CityEntity>): List<City> {
        return t.map {
            it.toCity()
        }
    }
}
