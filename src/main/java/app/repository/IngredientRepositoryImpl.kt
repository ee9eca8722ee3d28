/*
 * Forwards ingredient operations to ApiService, wrapping each returned Single with
 * singleErrorTransformer. Listing, paged search, name search, the popular list and deletion each
 * map to one API call. The ingredients property builds a new Single in its getter, so every read
 * makes a fresh request.
 */
package app.repository

import app.ext.singleErrorTransformer
import app.network.api.IngredientApi
import jg.ApiService
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import ru.teldevia.data.model.Ingredient
import ru.teldevia.data.remote.responses.EmptyResponse
import ru.teldevia.data.remote.responses.ListResponse
import ru.teldevia.data.remote.responses.WebResponse

class IngredientRepositoryImpl(
        private val apiService: ApiService
): IngredientApi {

    override fun setIngredientTitle(ingredientId: Long, title: String): Single<EmptyResponse> {
        return apiService.postIngredient(ingredientId).compose(singleErrorTransformer())
    }

    override val ingredients: Single<WebResponse<ListResponse<Ingredient>>>
        get() = apiService.listIngredients().compose(singleErrorTransformer())

    /**
     * Query, limit and offset are passed through unchanged, so the caller drives paging entirely
     * through the offset it supplies.
     */
    override fun getIngredientsForPagination(query: String, limit: Int, offset: Int): Single<WebResponse<ListResponse<Ingredient>>> {
        return apiService.searchIngredients(query, limit, offset).compose(singleErrorTransformer())
    }

    /**
     * The Single is converted with toObservable, so subscribers get one response followed by
     * completion rather than a stream of updates.
     */
    override fun searchIngredients(query: String): Observable<WebResponse<ListResponse<Ingredient>>> {
        return apiService.searchIngredientNames(query).compose(singleErrorTransformer()).toObservable()
    }

    override fun deleteIngredient(ingredientId: Long): Single<EmptyResponse> {
        return apiService.deleteIngredient(ingredientId).compose(singleErrorTransformer())
    }

    override fun getPopularIngredients(): Single<WebResponse<ListResponse<Ingredient>>> {
        return apiService.getCommonIngredient().compose(singleErrorTransformer())
    }

}
