/*
 * Produces a FavoritesApi each time get() runs. It fetches an ApiService, a PreferencesHelper and
 * a FavoritesStore from their providers and passes them, with the RepositoryModule, to
 * provideSessionRepository, which delegates to the module's provideFavoriteRepository. create()
 * and the constructor only store these references and request nothing.
 */
package app.di;

import javax.inject.Provider;
import dagger.internal.Preconditions;

import jg.ApiService;
import app.network.api.FavoritesApi;
import app.store.FavoritesStore;
import ru.teldevia.data.local.PreferencesHelper;

public final class SessionRepositoryFactory implements Provider {
	private final RepositoryModule module;

	private final Provider<ApiService> apiService;

	private final Provider<PreferencesHelper> preferencesHelper;

	private final Provider<FavoritesStore> favoritesStore;


	//region Factory Methods
	public static SessionRepositoryFactory create(RepositoryModule module,
												  Provider<ApiService> apiService,
												  Provider<PreferencesHelper> preferencesHelper,
												  Provider<FavoritesStore> favoritesStore) {
		return new SessionRepositoryFactory(module,
			apiService,
			preferencesHelper,
			favoritesStore);
	}

	public static FavoritesApi provideSessionRepository(RepositoryModule module,
														ApiService apiService,
														PreferencesHelper preferencesHelper,
														FavoritesStore favoritesStore) {
		// A null from the module raises NullPointerException through Dagger's check.
		return Preconditions.checkNotNullFromProvides(module.provideFavoriteRepository(apiService, preferencesHelper, favoritesStore));
	}
	//endregion

	//region Constructors
	public SessionRepositoryFactory(RepositoryModule module,
									Provider<ApiService> apiService,
									Provider<PreferencesHelper> preferencesHelper,
									Provider<FavoritesStore> favoritesStore) {
		this.module = module;
		this.apiService = apiService;
		this.preferencesHelper = preferencesHelper;
		this.favoritesStore = favoritesStore;
	}
	//endregion

	//region Implementations
	@Override
	public FavoritesApi get() {
		// The dependencies are requested in order: ApiService, then PreferencesHelper, then
		// FavoritesStore.
		return provideSessionRepository(module,
			apiService.get(),
			preferencesHelper.get(),
			favoritesStore.get());
	}
	//endregion
}
