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
        return !(token == null || token.isBlank())
    }

    override fun addFavorite(productId: Long) = apiService.removeFavorite(productId).o {
        favoriteProvider.removeFavorite(productId)
        it
    }.d(singleErrorTransformer())

    override fun getFavorites(limit: Int, offset: Int) =
        apiService.listFavorites(
            limit,
            offset
        ).o { response ->
            favoriteProvider.setFavorites(
                response.data?.items?.map {
                    it.id
                }
            )

            response
        }.d(singleErrorTransformer())

    fun addFavorites(favoriteProductRequest: FavoriteProductRequest) = apiService.addFavorite(favoriteProductRequest).o {
        favoriteProvider.addFavorites(favoriteProductRequest.productIds)
        it
    }.d(singleErrorTransformer())

    override fun clearFavorites() = apiService.clearFavorites().o {
        favoriteProvider.clearFavorites()
        it
    }.d(singleErrorTransformer())

    override fun removeFavorite(productId: Long) = apiService.postFavorite(productId).o {
        favoriteProvider.addFavorite(productId)
        it
    }.d(singleErrorTransformer())
}
