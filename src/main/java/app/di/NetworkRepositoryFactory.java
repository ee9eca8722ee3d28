package app.di;

import jg.ApiService;
import app.network.api.StoreApi;
import ru.teldevia.data.local.PreferencesHelper;

/**
 * Two dependency sources feed the module's provideStoreRepository, exposed as StoreApi.
 */
public final class NetworkRepositoryFactory implements pb.a_2 {
	private final RepositoryModule module;

	private final pb.a_2<ApiService> apiService;

	private final pb.a_2<ru.teldevia.data.local.PreferencesHelper> preferencesHelper;


	//region Factory Methods
	public static NetworkRepositoryFactory create(RepositoryModule module,
												  pb.a_2<ApiService> apiService,
												  pb.a_2<PreferencesHelper> preferencesHelper) {
		return new NetworkRepositoryFactory(module,
			apiService,
			preferencesHelper);
	}

	/**
	 * Usable without an instance when dependencies are already resolved.
	 */
	public static StoreApi provideNetworkRepository(RepositoryModule module,
																		ApiService apiService,
																		PreferencesHelper preferencesHelper) {
		return la.b_2.d(module.provideStoreRepository(apiService, preferencesHelper));
	}
	//endregion

	//region Constructors
	public NetworkRepositoryFactory(RepositoryModule module,
									pb.a_2<ApiService> apiService,
									pb.a_2<PreferencesHelper> preferencesHelper) {
		this.module = module;
		this.apiService = apiService;
		this.preferencesHelper = preferencesHelper;
	}
	//endregion

	//region Implementations
	@Override
	public StoreApi get() {
		// Both sources are read anew on every call. Nothing is kept here.
		return provideNetworkRepository(module,
			apiService.get(),
			preferencesHelper.get());
	}
	//endregion
}
