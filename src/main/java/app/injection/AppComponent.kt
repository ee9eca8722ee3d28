package app.injection

import jg.ApiService
import app.network.api.AccountApi
import app.network.api.AuthApi
import app.network.api.CartApi
import app.network.api.DashboardApi
import app.network.api.FavoritesApi
import app.network.api.IngredientApi
import app.network.api.InformationPageApi
import app.network.api.LocationApi
import app.network.api.OrderApi
import app.network.api.ProductApi
import app.network.api.SearchApi
import app.network.api.StoreApi
import app.repository.EcommerceTracker
import app.store.AppInfo
import app.store.AuthStorage
import app.store.CartStore
import app.store.EndpointProvider
import app.store.FavoritesStore
import app.store.FileDownloader
import providers.EventBus
import ru.teldevia.data.local.PreferencesHelper
import ru.teldevia.data.local.db.DatabaseHelper

/**
 * App-wide instances exposed to other components. The return type, not the getter name, is what
 * each one provides.
 */
interface AppComponent {

    /**
     * Returns a FileDownloader.
     */
    fun getSessionManager(): FileDownloader
    fun getLocalStorage(): EcommerceTracker
    /**
     * Returns LocationApi; the other API getters likewise return the type declared, not the
     * repository their names suggest.
     */
    fun getProductsRepository(): LocationApi
    fun getAuthRepository(): StoreApi
    fun getStoresRepository(): OrderApi
    fun getNotificationRepository(): SearchApi
    fun getPagesRepository(): InformationPageApi
    fun getCardsRepository(): CartApi
    fun getOrdersRepository(): ProductApi
    fun getStockRepository(): DashboardApi
    fun getAddressRepository(): FavoritesApi
    fun getProfileRepository(): IngredientApi
    fun getBonusRepository(): AuthApi
    fun getPreferencesHelper(): PreferencesHelper
    fun getConfigProvider(): CartStore
    fun getLocationProvider(): AuthStorage
    fun getNavigationRouter(): EventBus
    fun getApiService(): FavoritesStore
    fun getDatabaseHelper(): DatabaseHelper
    fun getNetworkMonitor(): EndpointProvider
    fun getImageStore(): AppInfo
    fun getCartRepository(): AccountApi

    fun getApiClient(): ApiService
}
