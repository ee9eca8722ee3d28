/*
 * Declares ingredient calls: a property-style Single for the full list, offset-paged and popular
 * queries, and edits that return EmptyResponse.
 */
package app.network.api

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

import ru.teldevia.data.model.Ingredient
import ru.teldevia.data.remote.responses.EmptyResponse
import ru.teldevia.data.remote.responses.ListResponse
import ru.teldevia.data.remote.responses.WebResponse

interface IngredientApi {
    fun setIngredientTitle(ingredientId: Long, title: String): Single<EmptyResponse>
    val ingredients: Single<WebResponse<ListResponse<Ingredient>>>
    /**
     * limit defaults to 30 but offset has none, so offset must be named when limit is left out.
     */
    fun getIngredientsForPagination(
        query: String,
        limit: Int = 30,
        offset: Int
    ): Single<WebResponse<ListResponse<Ingredient>>>

    /**
     * Returns an Observable, not a Single, so a search may emit more than one response.
     */
    fun searchIngredients(query: String): Observable<WebResponse<ListResponse<Ingredient>>>
    fun deleteIngredient(ingredientId: Long): Single<EmptyResponse>
    fun getPopularIngredients(): Single<WebResponse<ListResponse<Ingredient>>>
}
