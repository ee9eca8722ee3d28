/*
 * Calls the favorites endpoints on ApiService and mirrors each success in FavoritesStore. Unlike
 * the cart repository, map comes before singleErrorTransformer here. The store therefore changes
 * for every success value the API emits, before the transformer sees it.
 */
package app.repository

import app.ext.singleErrorTransformer
import jg.ApiService
import app.network.api.FavoritesApi
import app.store.FavoritesStore
import ru.teldevia.data.local.PreferencesHelper
import ru.teldevia.data.model.FavoriteProductRequest

class FavoritesRepositoryImpl(
    private val apiService: ApiService,
    private val preferencesHelper: PreferencesHelper,
    private val favoriteProvider: FavoritesStore
) : FavoritesApi {
    override fun hasFavorites(): Boolean {
        val token = preferencesHelper.token
        // A null, empty or whitespace-only token gives false; the favorites themselves are not
        // checked.
        return !(token == null || token.isBlank())
    }

    override fun removeFavorite(productId: Long) = apiService.removeFavorite(productId).map {
        favoriteProvider.removeFavorite(productId)
        it
    }.compose(singleErrorTransformer())

    /**
     * setFavorites receives the ids of the returned page, or null when data or items are missing;
     * limit and offset pass straight through.
     */
    override fun getFavorites(limit: Int, offset: Int) =
        apiService.listFavorites(
            limit,
            offset
        ).map { response ->
            favoriteProvider.setFavorites(
                response.data?.items?.map {
                    it.id
                }
            )

            response
        }.compose(singleErrorTransformer())

    fun addFavorites(favoriteProductRequest: FavoriteProductRequest) = apiService.addFavorite(favoriteProductRequest).map {
        favoriteProvider.addFavorites(favoriteProductRequest.productIds)
        it
    }.compose(singleErrorTransformer())

    override fun clearFavorites() = apiService.clearFavorites().map {
        favoriteProvider.clearFavorites()
        it
    }.compose(singleErrorTransformer())

    override fun addFavorite(productId: Long) = apiService.postFavorite(productId).map {
        favoriteProvider.addFavorite(productId)
        it
    }.compose(singleErrorTransformer())
}
