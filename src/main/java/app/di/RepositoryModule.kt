/*
 * Maps each network API interface to a repository implementation, passing the shared ApiService
 * plus, where needed, preference and database helpers and the cart or favorites stores. The class
 * holds no state, so every call builds a new instance; a caller that wants one shared repository
 * must keep the result itself. The AuthRepository is the one provider that depends on others'
 * output, needing a LocationApi and a MessageCipher such as the ones provideGeoRepository and
 * provideCryptRepository return.
 */
package app.di

import android.content.Context
import jg.ApiService
import app.network.api.AccountApi
import app.network.api.AuthApi
import app.network.api.CartApi
import app.network.api.DashboardApi
import app.network.api.FavoritesApi
import app.network.api.IngredientApi
import app.network.api.InformationPageApi
import app.network.api.LocationApi
import app.network.api.MessageCipher
import app.network.api.OrderApi
import app.network.api.ProductApi
import app.network.api.SearchApi
import app.network.api.StoreApi
import app.repository.AesStringCipher
import app.repository.AuthRepository
import app.repository.UserRepository
import app.repository.CartRepositoryImpl
import app.repository.CitiesRepositoryImpl
import app.repository.FavoritesRepositoryImpl
import app.repository.IngredientRepositoryImpl
import app.repository.InfoPageRepositoryImpl
import app.repository.OrderRepositoryImpl
import app.repository.ProductRepositoryImpl
import app.repository.SearchRepositoryImpl
import app.repository.StoreRepositoryImpl
import app.repository.StoresRepositoryImpl
import app.store.CartStore
import app.store.FavoritesStore
import ru.teldevia.data.local.PreferencesHelper
import ru.teldevia.data.local.db.DatabaseHelper

class RepositoryModule {
    /**
     * Returns an AuthRepository as the AuthApi; besides the storage helpers and cart store it
     * needs a LocationApi and a MessageCipher, so those must be built first.
     */
    fun provideOrderRepository(
        apiService: ApiService, preferencesHelper: PreferencesHelper,
        databaseHelper: DatabaseHelper, cartProvider: CartStore,
        geoRepository: LocationApi,
        cryptRepository: MessageCipher
    ): AuthApi {
        return AuthRepository(
            apiService, preferencesHelper, databaseHelper, cartProvider,
            geoRepository, cryptRepository
        )
    }

    /**
     * Returns FavoritesRepositoryImpl, given both the API service and the local FavoritesStore.
     */
    fun provideFavoriteRepository(
        apiService: ApiService, preferencesHelper: PreferencesHelper,
        favoriteProvider: FavoritesStore
    ): FavoritesApi {
        return FavoritesRepositoryImpl(
            apiService,
            preferencesHelper,
            favoriteProvider
        )
    }

    /**
     * Returns CitiesRepositoryImpl as the LocationApi, the type provideOrderRepository takes as
     * its geo argument.
     */
    fun provideGeoRepository(
        apiService: ApiService,
        preferencesHelper: PreferencesHelper, databaseHelper: DatabaseHelper
    ): LocationApi {
        return CitiesRepositoryImpl(apiService, preferencesHelper, databaseHelper)
    }

    /**
     * Returns StoresRepositoryImpl as the DashboardApi.
     */
    fun provideAuthRepository(
        apiService: ApiService,
        preferencesHelper: PreferencesHelper
    ): DashboardApi {
        return StoresRepositoryImpl(
            apiService,
            preferencesHelper
        )
    }

    fun provideBannerRepository(apiService: ApiService): IngredientApi {
        return IngredientRepositoryImpl(apiService)
    }

    /**
     * Returns OrderRepositoryImpl as the OrderApi; the CartStore type is also taken by the auth
     * and cart providers.
     */
    fun provideCartRepository(
        apiService: ApiService, preferencesHelper: PreferencesHelper,
        cartProvider: CartStore
    ): OrderApi {
        return OrderRepositoryImpl(
            apiService, preferencesHelper, cartProvider
        )
    }

    /**
     * Returns ProductRepositoryImpl as the ProductApi.
     */
    fun provideSettingsRepository(
        apiService: ApiService, preferencesHelper: PreferencesHelper
    ): ProductApi {
        return ProductRepositoryImpl(
            apiService, preferencesHelper
        )
    }

    fun provideCatalogRepository(apiService: ApiService): SearchApi {
        return SearchRepositoryImpl(apiService)
    }

    fun provideStoreRepository(
        apiService: ApiService, preferencesHelper: PreferencesHelper
    ): StoreApi {
        return StoreRepositoryImpl(apiService, preferencesHelper)
    }

    fun provideUserRepository(
        apiService: ApiService, preferencesHelper: PreferencesHelper,
        databaseHelper: DatabaseHelper
    ): AccountApi {
        return UserRepository(apiService, preferencesHelper, databaseHelper)
    }

    fun provideBasketRepository(
        apiService: ApiService, cartProvider: CartStore
    ): CartApi {
        return CartRepositoryImpl(apiService, cartProvider)
    }

    /**
     * The only provider that needs an Android Context; returns an AesStringCipher as the
     * MessageCipher.
     */
    fun provideCryptRepository(context: Context): MessageCipher {
        return AesStringCipher(context)
    }

    fun providePagesRepository(apiService: ApiService): InformationPageApi {
        return InfoPageRepositoryImpl(apiService)
    }
}
