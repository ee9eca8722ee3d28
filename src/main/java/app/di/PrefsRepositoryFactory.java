/*
 * Produces an IngredientApi from a single ApiService. get() pulls the service from its provider
 * and passes it, with the RepositoryModule, to providePrefsRepository, which calls the module's
 * provideBannerRepository.
 */
package app.di;

import javax.inject.Provider;
import dagger.internal.Preconditions;

import jg.ApiService;
import app.network.api.IngredientApi;

public final class PrefsRepositoryFactory implements Provider {
	private final RepositoryModule module;

	private final Provider<ApiService> apiService;


	//region Factory Methods
	public static PrefsRepositoryFactory create(RepositoryModule module,
												Provider<ApiService> apiService) {
		return new PrefsRepositoryFactory(module,
			apiService);
	}

	public static IngredientApi providePrefsRepository(RepositoryModule module,
													   ApiService apiService) {
		// Despite the method's name, nothing from preferences is involved: the only input is the
		// ApiService. A null module result throws NullPointerException.
		return Preconditions.checkNotNullFromProvides(module.provideBannerRepository(apiService));
	}
	//endregion

	//region Constructors
	public PrefsRepositoryFactory(RepositoryModule module,
								  Provider<ApiService> apiService) {
		this.module = module;
		this.apiService = apiService;
	}
	//endregion

	//region Implementations
	@Override
	public IngredientApi get() {
		return providePrefsRepository(module,
			apiService.get());
	}
	//endregion
}
