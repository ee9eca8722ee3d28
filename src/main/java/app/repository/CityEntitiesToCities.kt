/*
 * Converts each CityEntity to a City with toCity, keeping order; used as an Rx map step.
 */
package app.repository

import ru.teldevia.data.local.db.entities.CityEntity
import ru.teldevia.data.model.City
import io.reactivex.rxjava3.functions.Function

internal object CityEntitiesToCities : Function<List<CityEntity>, List<City>> {
    override fun apply(t: List<CityEntity>): List<City> {
        return t.map {
            it.toCity()
        }
    }
}
