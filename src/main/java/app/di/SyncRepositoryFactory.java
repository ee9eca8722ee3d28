package app.di;

import jg.ApiService;
import app.network.api.DashboardApi;
import ru.teldevia.data.local.PreferencesHelper;

/**
 * Two dependency sources feed the module's provideAuthRepository, exposed as DashboardApi.
 */
public final class SyncRepositoryFactory implements pb.a_2 {
	private final RepositoryModule module;

	private final pb.a_2<ApiService> apiService;

	private final pb.a_2<PreferencesHelper> preferencesHelper;


	//region Factory Methods
	public static SyncRepositoryFactory create(RepositoryModule module,
											   pb.a_2<ApiService> apiService,
											   pb.a_2<PreferencesHelper> preferencesHelper) {
		return new SyncRepositoryFactory(module,
			apiService,
			preferencesHelper);
	}

	/**
	 * Usable without an instance when dependencies are already resolved.
	 */
	public static DashboardApi provideSyncRepository(RepositoryModule module,
																		  ApiService apiService,
																		  PreferencesHelper preferencesHelper) {
		return la.b_2.d(module.provideAuthRepository(apiService, preferencesHelper));
	}
	//endregion

	//region Constructors
	public SyncRepositoryFactory(RepositoryModule module,
								 pb.a_2<ApiService> apiService,
								 pb.a_2<PreferencesHelper> preferencesHelper) {
		this.module = module;
		this.apiService = apiService;
		this.preferencesHelper = preferencesHelper;
	}
	//endregion

	//region Implementations
	@Override
	public DashboardApi get() {
		// Both sources are read anew on every call. Nothing is kept here.
		return provideSyncRepository(module,
			apiService.get(),
			preferencesHelper.get());
	}
	//endregion
}
