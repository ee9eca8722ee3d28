package app.di;

import jg.ApiService;
import app.network.api.ProductApi;
import ru.teldevia.data.local.PreferencesHelper;

/**
 * Two dependency sources feed the module's provideSettingsRepository, exposed as ProductApi.
 */
public final class CacheRepositoryFactory implements pb.a_2 {
	private final RepositoryModule module;

	private final pb.a_2<ApiService> apiService;

	private final pb.a_2<ru.teldevia.data.local.PreferencesHelper> preferencesHelper;


	//region Factory Methods
	public static CacheRepositoryFactory create(RepositoryModule module,
												pb.a_2<ApiService> apiService,
												pb.a_2<PreferencesHelper> preferencesHelper) {
		return new CacheRepositoryFactory(module,
			apiService,
			preferencesHelper);
	}

	/**
	 * Usable without an instance when dependencies are already resolved.
	 */
	public static ProductApi provideCacheRepository(RepositoryModule module,
																		  ApiService apiService,
																		  PreferencesHelper preferencesHelper) {
		return la.b_2.d(module.provideSettingsRepository(apiService, preferencesHelper));
	}
	//endregion

	//region Constructors
	public CacheRepositoryFactory(RepositoryModule module,
								  pb.a_2<ApiService> apiService,
								  pb.a_2<PreferencesHelper> preferencesHelper) {
		this.module = module;
		this.apiService = apiService;
		this.preferencesHelper = preferencesHelper;
	}
	//endregion

	//region Implementations
	@Override
	public ProductApi get() {
		// Both sources are read anew on every call. Nothing is kept here.
		return provideCacheRepository(module,
			apiService.get(),
			preferencesHelper.get());
	}
	//endregion
}
