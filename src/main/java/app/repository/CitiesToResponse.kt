package app.repository

import ru.teldevia.data.model.City
import ru.teldevia.data.remote.responses.ListResponse
import ru.teldevia.data.remote.responses.WebResponse
import ua.g_2

internal object CitiesToResponse : g_2<List<City>, WebResponse<ListResponse<City>>> {
    override fun apply(t: List<City>): WebResponse<ListResponse<City>> {
        return WebResponse(data = ListResponse(items = t, totalCount = t.size))
    }
}
