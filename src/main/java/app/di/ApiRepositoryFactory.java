/*
 * Supplies a SearchApi when get() is called. get() pulls an ApiService from the stored provider
 * and passes it, with the RepositoryModule, to provideApiRepository, which asks the module's
 * provideCatalogRepository for the object. create() and the constructor only store these two
 * collaborators.
 */
package app.di;

import javax.inject.Provider;
import dagger.internal.Preconditions;

import jg.ApiService;
import app.network.api.SearchApi;

public final class ApiRepositoryFactory implements Provider {
	private final RepositoryModule module;

	private final Provider<ApiService> apiService;


	//region Factory Methods
	public static ApiRepositoryFactory create(RepositoryModule module,
											  Provider<ApiService> apiService) {
		return new ApiRepositoryFactory(module,
			apiService);
	}

	public static SearchApi provideApiRepository(RepositoryModule module,
												 ApiService apiService) {
		// Dagger's check throws NullPointerException if the module returns null, so no null
		// SearchApi escapes.
		return Preconditions.checkNotNullFromProvides(module.provideCatalogRepository(apiService));
	}
	//endregion

	//region Constructors
	public ApiRepositoryFactory(RepositoryModule module,
								Provider<ApiService> apiService) {
		this.module = module;
		this.apiService = apiService;
	}
	//endregion

	//region Implementations
	@Override
	public SearchApi get() {
		return provideApiRepository(module,
			apiService.get());
	}
	//endregion
}
