package app.di;

import jg.ApiService;
import app.network.api.SearchApi;

/**
 * A single ApiService source feeds the module's provideCatalogRepository, exposed as SearchApi.
 */
public final class ApiRepositoryFactory implements pb.a_2 {
	private final RepositoryModule module;

	private final pb.a_2<ApiService> apiService;


	//region Factory Methods
	public static ApiRepositoryFactory create(RepositoryModule module,
											  pb.a_2<ApiService> apiService) {
		return new ApiRepositoryFactory(module,
			apiService);
	}

	public static SearchApi provideApiRepository(RepositoryModule module,
												 ApiService apiService) {
		return la.b_2.d(module.provideCatalogRepository(apiService));
	}
	//endregion

	//region Constructors
	public ApiRepositoryFactory(RepositoryModule module,
								pb.a_2<ApiService> apiService) {
		this.module = module;
		this.apiService = apiService;
	}
	//endregion

	//region Implementations
	@Override
	public SearchApi get() {
		// The source is read on every call; nothing is kept.
		return provideApiRepository(module,
			apiService.get());
	}
	//endregion
}
