/*
 * Produces an InformationPageApi from an ApiService. get() fetches the service from its provider
 * and passes it, with the RepositoryModule, to provideStorageRepository, which calls the module's
 * providePagesRepository.
 */
package app.di;

import javax.inject.Provider;
import dagger.internal.Preconditions;

import jg.ApiService;
import app.network.api.InformationPageApi;

public final class StorageRepositoryFactory implements Provider {
	private final RepositoryModule module;

	private final Provider<ApiService> apiService;


	//region Factory Methods
	public static StorageRepositoryFactory create(RepositoryModule module,
												  Provider<ApiService> apiService) {
		return new StorageRepositoryFactory(module,
			apiService);
	}

	public static InformationPageApi provideStorageRepository(RepositoryModule module,
																			ApiService apiService) {
		// Only the ApiService is passed to the module. A null result throws NullPointerException
		// instead of being returned.
		return Preconditions.checkNotNullFromProvides(module.providePagesRepository(apiService));
	}
	//endregion

	//region Constructors
	public StorageRepositoryFactory(RepositoryModule module,
									Provider<ApiService> apiService) {
		this.module = module;
		this.apiService = apiService;
	}
	//endregion

	//region Implementations
	@Override
	public InformationPageApi get() {
		return provideStorageRepository(module,
			apiService.get());
	}
	//endregion
}
