/*
 * Wraps a plain city list as a WebResponse whose ListResponse total is the list size; three cities
 * give total 3.
 */
package app.repository

import ru.teldevia.data.model.City
import ru.teldevia.data.remote.responses.ListResponse
import ru.teldevia.data.remote.responses.WebResponse
import io.reactivex.rxjava3.functions.Function

internal object CitiesToResponse : Function<List<City>, WebResponse<ListResponse<City>>> {
    override fun apply(t: List<City>): WebResponse<ListResponse<City>> {
        return WebResponse(data = ListResponse(items = t, total = t.size))
    }
}
