/*
 * Builds a ProductApi on each get() call. It fetches an ApiService and a PreferencesHelper from
 * their providers and passes both, with the RepositoryModule, to provideCacheRepository, which
 * calls the module's provideSettingsRepository. Code that already holds the instances can call the
 * static method directly and skip the providers.
 */
package app.di;

import javax.inject.Provider;
import dagger.internal.Preconditions;

import jg.ApiService;
import app.network.api.ProductApi;
import ru.teldevia.data.local.PreferencesHelper;

public final class CacheRepositoryFactory implements Provider {
	private final RepositoryModule module;

	private final Provider<ApiService> apiService;

	private final Provider<ru.teldevia.data.local.PreferencesHelper> preferencesHelper;


	//region Factory Methods
	public static CacheRepositoryFactory create(RepositoryModule module,
												Provider<ApiService> apiService,
												Provider<PreferencesHelper> preferencesHelper) {
		return new CacheRepositoryFactory(module,
			apiService,
			preferencesHelper);
	}

	public static ProductApi provideCacheRepository(RepositoryModule module,
																		  ApiService apiService,
																		  PreferencesHelper preferencesHelper) {
		// Dagger throws NullPointerException here if the module returns null.
		return Preconditions.checkNotNullFromProvides(module.provideSettingsRepository(apiService, preferencesHelper));
	}
	//endregion

	//region Constructors
	public CacheRepositoryFactory(RepositoryModule module,
								  Provider<ApiService> apiService,
								  Provider<PreferencesHelper> preferencesHelper) {
		this.module = module;
		this.apiService = apiService;
		this.preferencesHelper = preferencesHelper;
	}
	//endregion

	//region Implementations
	@Override
	public ProductApi get() {
		// The ApiService provider is queried before the PreferencesHelper provider, because Java
		// evaluates arguments left to right.
		return provideCacheRepository(module,
			apiService.get(),
			preferencesHelper.get());
	}
	//endregion
}
