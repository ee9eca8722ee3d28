/*
 * Declares favorites calls. The changes return a bare EmptyResponse, only getFavorites wraps its
 * list in WebResponse, and hasFavorites answers synchronously.
 */
package app.network.api

import io.reactivex.rxjava3.core.Single

import ru.teldevia.data.model.Product
import ru.teldevia.data.remote.responses.EmptyResponse
import ru.teldevia.data.remote.responses.ListResponse
import ru.teldevia.data.remote.responses.WebResponse

interface FavoritesApi {
    fun hasFavorites(): Boolean
    fun addFavorite(id: Long): Single<EmptyResponse>
    /**
     * limit comes before offset here; the defaults are limit 10 and offset 0.
     */
    fun getFavorites(limit: Int = 10, offset: Int = 0): Single<WebResponse<ListResponse<Product>>>
    fun clearFavorites(): Single<EmptyResponse>
    fun removeFavorite(id: Long): Single<EmptyResponse>
}
