package app.di;

import jg.ApiService;
import app.network.api.IngredientApi;

/**
 * A single ApiService source feeds the module's provideBannerRepository, exposed as IngredientApi.
 */
public final class PrefsRepositoryFactory implements pb.a_2 {
	private final RepositoryModule module;

	private final pb.a_2<ApiService> apiService;


	//region Factory Methods
	public static PrefsRepositoryFactory create(RepositoryModule module,
												pb.a_2<ApiService> apiService) {
		return new PrefsRepositoryFactory(module,
			apiService);
	}

	public static IngredientApi providePrefsRepository(RepositoryModule module,
													   ApiService apiService) {
		return la.b_2.d(module.provideBannerRepository(apiService));
	}
	//endregion

	//region Constructors
	public PrefsRepositoryFactory(RepositoryModule module,
								  pb.a_2<ApiService> apiService) {
		this.module = module;
		this.apiService = apiService;
	}
	//endregion

	//region Implementations
	@Override
	public IngredientApi get() {
		// The source is read on every call; nothing is kept.
		return providePrefsRepository(module,
			apiService.get());
	}
	//endregion
}
