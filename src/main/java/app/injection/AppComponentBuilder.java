/*
 * Wires the app-wide objects. Builder collects the two modules, and build creates
 * AppComponentImpl, whose constructor sets up one DoubleCheck provider per object. Dependencies
 * are passed either as providers or fetched inside lambdas, so nothing is created while the
 * component is built; an object and the objects it needs are made on the first get of that
 * provider. Each interface method only calls get on one provider, so any two calls return one
 * instance.
 */
package app.injection;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import app.di.ApiRepositoryFactory;
import app.di.ApplicationContextFactory;
import app.di.ApplicationModule;
import app.di.CacheRepositoryFactory;
import app.di.ClientRepositoryFactory;
import app.di.ConfigurationFactory;
import app.di.ContextRepositoryFactory;
import app.di.DbRepositoryFactory;
import app.di.LocalRepositoryFactory;
import app.di.NetworkRepositoryFactory;
import app.di.PrefsRepositoryFactory;
import app.di.RepositoryFactory;
import app.di.RepositoryModule;
import app.di.SessionRepositoryFactory;
import app.di.StorageRepositoryFactory;
import app.di.SyncRepositoryFactory;
import app.di.UserRepositoryFactory;
import app.network.api.AccountApi;
import app.network.api.AuthApi;
import app.network.api.CartApi;
import app.network.api.DashboardApi;
import app.network.api.FavoritesApi;
import app.network.api.InformationPageApi;
import app.network.api.IngredientApi;
import app.network.api.LocationApi;
import app.network.api.MessageCipher;
import app.network.api.OrderApi;
import app.network.api.ProductApi;
import app.network.api.SearchApi;
import app.network.api.StoreApi;
import app.repository.EcommerceTracker;
import app.store.AppInfo;
import app.store.AuthStorage;
import app.store.CartStore;
import app.store.EndpointProvider;
import app.store.FavoritesStore;
import app.store.FileDownloader;
import jg.ApiService;
import providers.EventBus;
import ru.teldevia.data.local.PreferencesHelper;
import ru.teldevia.data.local.db.DatabaseHelper;

/**
 * Builds the app-wide component. Every instance it hands out is created once, on first use, and
 * then shared by every screen for the life of the process.
 */
public final class AppComponentBuilder {
  /**
   * Private, so components come only through builder().
   */
  private AppComponentBuilder() {
  }

  public static AppComponentBuilder.Builder builder() {
    return new AppComponentBuilder.Builder();
  }

  public static final class Builder {
    private ApplicationModule applicationModule;

    private RepositoryModule repositoryModule;

    private Builder() {
    }

    public AppComponentBuilder.Builder applicationModule(ApplicationModule applicationModule) {
      // checkNotNull throws NullPointerException on a null module, so these setters never store
      // null.
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    public AppComponentBuilder.Builder repositoryModule(RepositoryModule repositoryModule) {
      this.repositoryModule = Preconditions.checkNotNull(repositoryModule);
      return this;
    }

    public AppComponent build() {
      // applicationModule has no default, and building without it throws IllegalStateException.
      Preconditions.checkBuilderRequirement(applicationModule, ApplicationModule.class);
      // RepositoryModule falls back to a new instance, so setting it is optional.
      if (repositoryModule == null) {
        this.repositoryModule = new RepositoryModule();
      }
      return new AppComponentImpl(applicationModule, repositoryModule);
    }
  }

  @SuppressWarnings("unchecked")
  private static final class AppComponentImpl implements AppComponent {
    private final Provider<Context> contextProvider;

    private final Provider<AppInfo> appInfoProvider;

    private final Provider<PreferencesHelper> preferencesHelperProvider;

    private final Provider<DatabaseHelper> databaseHelperProvider;

    private final Provider<AuthStorage> authStorageProvider;

    private final Provider<EndpointProvider> endpointProvider;

    private final Provider<ApiService> apiServiceProvider;

    private final Provider<EventBus> eventBusProvider;

    private final Provider<CartStore> cartStoreProvider;

    private final Provider<FavoritesStore> favoritesStoreProvider;

    private final Provider<EcommerceTracker> ecommerceTrackerProvider;

    private final Provider<FileDownloader> fileDownloaderProvider;

    private final Provider<LocationApi> locationApiProvider;

    private final Provider<MessageCipher> messageCipherProvider;

    private final Provider<AuthApi> authApiProvider;

    private final Provider<AccountApi> accountApiProvider;

    private final Provider<CartApi> cartApiProvider;

    private final Provider<OrderApi> orderApiProvider;

    private final Provider<StoreApi> storeApiProvider;

    private final Provider<DashboardApi> dashboardApiProvider;

    private final Provider<ProductApi> productApiProvider;

    private final Provider<FavoritesApi> favoritesApiProvider;

    private final Provider<IngredientApi> ingredientApiProvider;

    private final Provider<SearchApi> searchApiProvider;

    private final Provider<InformationPageApi> informationPageApiProvider;

    private AppComponentImpl(ApplicationModule applicationModule, RepositoryModule repositoryModule) {
      // Context comes from the application module's factory, and every context user below reads
      // this one provider.
      this.contextProvider = DoubleCheck.provider(ApplicationContextFactory.create(applicationModule));
      this.appInfoProvider = DoubleCheck.provider(AppInfo::new);
      // The lambda calls get only when it runs, so PreferencesHelper and DatabaseHelper are built
      // on first request and share the one context.
      this.preferencesHelperProvider = DoubleCheck.provider(() -> new PreferencesHelper(contextProvider.get()));
      this.databaseHelperProvider = DoubleCheck.provider(() -> new DatabaseHelper(contextProvider.get()));
      // Requesting AuthStorage first builds the context and PreferencesHelper, then
      // DatabaseHelper, which reuses the cached context.
      this.authStorageProvider = DoubleCheck.provider(() -> new AuthStorage(preferencesHelperProvider.get(), databaseHelperProvider.get()));
      this.endpointProvider = DoubleCheck.provider(() -> new EndpointProvider(contextProvider.get(), appInfoProvider.get()));
      // The factory receives the providers rather than their values, so ApiService pulls context,
      // app info, endpoint and auth storage only when it is first requested.
      this.apiServiceProvider = DoubleCheck.provider(ConfigurationFactory.create(applicationModule, contextProvider, appInfoProvider, endpointProvider, authStorageProvider));
      // CartStore and FavoritesStore both receive this one cached EventBus instance.
      this.eventBusProvider = DoubleCheck.provider(EventBus::new);
      this.cartStoreProvider = DoubleCheck.provider(() -> new CartStore(eventBusProvider.get()));
      this.favoritesStoreProvider = DoubleCheck.provider(() -> new FavoritesStore(eventBusProvider.get()));
      // EcommerceTracker and AppInfo take no dependencies and are built through their no-argument
      // constructors.
      this.ecommerceTrackerProvider = DoubleCheck.provider(EcommerceTracker::new);
      this.fileDownloaderProvider = DoubleCheck.provider(() -> new FileDownloader(apiServiceProvider.get()));
      // From here on the API providers come from RepositoryModule factories, each given the module
      // and the providers it reads.
      this.locationApiProvider = DoubleCheck.provider(LocalRepositoryFactory.create(repositoryModule, apiServiceProvider, preferencesHelperProvider, databaseHelperProvider));
      this.messageCipherProvider = DoubleCheck.provider(ContextRepositoryFactory.create(repositoryModule, contextProvider));
      // AuthApi takes six providers, more than any other factory here, including the location API
      // and message cipher providers assigned just above.
      this.authApiProvider = DoubleCheck.provider(RepositoryFactory.create(repositoryModule, apiServiceProvider, preferencesHelperProvider, databaseHelperProvider, cartStoreProvider, locationApiProvider, messageCipherProvider));
      this.accountApiProvider = DoubleCheck.provider(DbRepositoryFactory.create(repositoryModule, apiServiceProvider, preferencesHelperProvider, databaseHelperProvider));
      // The cart, order and auth APIs all receive the same CartStore, because cartStoreProvider
      // caches it.
      this.cartApiProvider = DoubleCheck.provider(ClientRepositoryFactory.create(repositoryModule, apiServiceProvider, cartStoreProvider));
      this.orderApiProvider = DoubleCheck.provider(UserRepositoryFactory.create(repositoryModule, apiServiceProvider, preferencesHelperProvider, cartStoreProvider));
      this.storeApiProvider = DoubleCheck.provider(NetworkRepositoryFactory.create(repositoryModule, apiServiceProvider, preferencesHelperProvider));
      this.dashboardApiProvider = DoubleCheck.provider(SyncRepositoryFactory.create(repositoryModule, apiServiceProvider, preferencesHelperProvider));
      this.productApiProvider = DoubleCheck.provider(CacheRepositoryFactory.create(repositoryModule, apiServiceProvider, preferencesHelperProvider));
      // FavoritesApi shares the FavoritesStore instance cached by favoritesStoreProvider.
      this.favoritesApiProvider = DoubleCheck.provider(SessionRepositoryFactory.create(repositoryModule, apiServiceProvider, preferencesHelperProvider, favoritesStoreProvider));
      this.ingredientApiProvider = DoubleCheck.provider(PrefsRepositoryFactory.create(repositoryModule, apiServiceProvider));
      this.searchApiProvider = DoubleCheck.provider(ApiRepositoryFactory.create(repositoryModule, apiServiceProvider));
      this.informationPageApiProvider = DoubleCheck.provider(StorageRepositoryFactory.create(repositoryModule, apiServiceProvider));
    }

    @Override
    public FileDownloader placeInteractor() {
      // The first call builds FileDownloader and, through it, ApiService with everything that
      // ApiService needs. Later calls return that instance.
      return fileDownloaderProvider.get();
    }

    @Override
    public EcommerceTracker connectionObserver() {
      return ecommerceTrackerProvider.get();
    }

    @Override
    public LocationApi geocoderInteractor() {
      return locationApiProvider.get();
    }

    @Override
    public StoreApi storeInteractor() {
      return storeApiProvider.get();
    }

    @Override
    public OrderApi internetHelper() {
      return orderApiProvider.get();
    }

    @Override
    public SearchApi searchInteractor() {
      return searchApiProvider.get();
    }

    @Override
    public InformationPageApi infoPageInteractor() {
      return informationPageApiProvider.get();
    }

    @Override
    public CartApi basketManager() {
      return cartApiProvider.get();
    }

    @Override
    public ProductApi productSearchInteractor() {
      return productApiProvider.get();
    }

    @Override
    public DashboardApi productInteractor() {
      return dashboardApiProvider.get();
    }

    @Override
    public FavoritesApi favoritesInteractor() {
      return favoritesApiProvider.get();
    }

    @Override
    public IngredientApi productInfoInteractor() {
      return ingredientApiProvider.get();
    }

    @Override
    public AuthApi accountInteractor() {
      return authApiProvider.get();
    }

    @Override
    public PreferencesHelper preferencesHelper() {
      return preferencesHelperProvider.get();
    }

    @Override
    public CartStore analytics() {
      // Returns the same CartStore that was passed to the cart, order and auth APIs.
      return cartStoreProvider.get();
    }

    @Override
    public AuthStorage appFeatures() {
      return authStorageProvider.get();
    }

    @Override
    public EventBus analyticsDelegate() {
      // The same bus instance that CartStore and FavoritesStore hold.
      return eventBusProvider.get();
    }

    @Override
    public FavoritesStore eventTracker() {
      return favoritesStoreProvider.get();
    }

    @Override
    public DatabaseHelper metricTracker() {
      // The same DatabaseHelper that AuthStorage and the location, auth and account APIs receive.
      return databaseHelperProvider.get();
    }

    @Override
    public EndpointProvider debugSettings() {
      return endpointProvider.get();
    }

    @Override
    public AppInfo getAppInfo() {
      return appInfoProvider.get();
    }

    @Override
    public AccountApi auth() {
      return accountApiProvider.get();
    }

    @Override
    public ApiService sharedPrefsManager() {
      // If not yet built, this builds context, app info, endpoint provider and auth storage before
      // ApiService.
      return apiServiceProvider.get();
    }
  }
}
