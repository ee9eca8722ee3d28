/*
 * Application-wide accessors for the network API clients, local stores, preferences, the database
 * helper, the event bus, the file downloader, app info and ApiService. Many accessor names do not
 * describe what they return; for example, analytics gives a CartStore. Callers should therefore
 * choose an accessor by its return type.
 */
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

interface AppComponent {

    /**
     * Named as an interactor, but it returns a FileDownloader.
     */
    fun placeInteractor(): FileDownloader
    fun connectionObserver(): EcommerceTracker
    fun geocoderInteractor(): LocationApi
    fun storeInteractor(): StoreApi
    fun internetHelper(): OrderApi
    fun searchInteractor(): SearchApi
    fun infoPageInteractor(): InformationPageApi
    fun basketManager(): CartApi
    fun productSearchInteractor(): ProductApi
    fun productInteractor(): DashboardApi
    fun favoritesInteractor(): FavoritesApi
    fun productInfoInteractor(): IngredientApi
    fun accountInteractor(): AuthApi
    fun preferencesHelper(): PreferencesHelper
    fun analytics(): CartStore
    fun appFeatures(): AuthStorage
    fun analyticsDelegate(): EventBus
    fun eventTracker(): FavoritesStore
    fun metricTracker(): DatabaseHelper
    fun debugSettings(): EndpointProvider
    /**
     * The only member declared as a property rather than a function, so it is read without
     * parentheses.
     */
    val appInfo: AppInfo
    fun auth(): AccountApi

    /**
     * Despite the name, it returns ApiService, not a preferences type; PreferencesHelper comes
     * from preferencesHelper.
     */
    fun sharedPrefsManager(): ApiService
}
