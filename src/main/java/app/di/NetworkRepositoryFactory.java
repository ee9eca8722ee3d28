/*
 * Produces a StoreApi when get() is called. It fetches an ApiService and a PreferencesHelper from
 * the stored providers and passes them, with the RepositoryModule, to provideNetworkRepository,
 * which calls the module's provideStoreRepository. The static method can also be used directly by
 * code that already holds both instances.
 */
package app.di;

import javax.inject.Provider;
import dagger.internal.Preconditions;

import jg.ApiService;
import app.network.api.StoreApi;
import ru.teldevia.data.local.PreferencesHelper;

public final class NetworkRepositoryFactory implements Provider {
	private final RepositoryModule module;

	private final Provider<ApiService> apiService;

	private final Provider<ru.teldevia.data.local.PreferencesHelper> preferencesHelper;


	//region Factory Methods
	public static NetworkRepositoryFactory create(RepositoryModule module,
												  Provider<ApiService> apiService,
												  Provider<PreferencesHelper> preferencesHelper) {
		return new NetworkRepositoryFactory(module,
			apiService,
			preferencesHelper);
	}

	public static StoreApi provideNetworkRepository(RepositoryModule module,
																		ApiService apiService,
																		PreferencesHelper preferencesHelper) {
		// Dagger throws NullPointerException if the module returns null.
		return Preconditions.checkNotNullFromProvides(module.provideStoreRepository(apiService, preferencesHelper));
	}
	//endregion

	//region Constructors
	public NetworkRepositoryFactory(RepositoryModule module,
									Provider<ApiService> apiService,
									Provider<PreferencesHelper> preferencesHelper) {
		this.module = module;
		this.apiService = apiService;
		this.preferencesHelper = preferencesHelper;
	}
	//endregion

	//region Implementations
	@Override
	public StoreApi get() {
		// The ApiService provider is queried before the PreferencesHelper provider.
		return provideNetworkRepository(module,
			apiService.get(),
			preferencesHelper.get());
	}
	//endregion
}
