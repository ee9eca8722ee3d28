package app.di;

import jg.ApiService;
import app.network.api.LocationApi;
import ru.teldevia.data.local.PreferencesHelper;
import ru.teldevia.data.local.db.DatabaseHelper;

/**
 * Three dependency sources feed the module's provideGeoRepository, exposed as LocationApi.
 */
public final class LocalRepositoryFactory implements pb.a_2 {
	private final RepositoryModule module;

	private final pb.a_2<ApiService> apiService;

	private final pb.a_2<PreferencesHelper> preferencesHelper;

	private final pb.a_2<DatabaseHelper> databaseHelper;


	//region Factory Methods
	public static LocalRepositoryFactory create(RepositoryModule module,
												pb.a_2<ApiService> apiService,
												pb.a_2<PreferencesHelper> preferencesHelper,
												pb.a_2<DatabaseHelper> databaseHelper) {
		return new LocalRepositoryFactory(module,
			apiService,
			preferencesHelper,
			databaseHelper);
	}

	/**
	 * Usable without a factory instance when the dependencies are already resolved.
	 */
	public static LocationApi provideLocalRepository(RepositoryModule module,
													 ApiService apiService,
													 PreferencesHelper preferencesHelper,
													 DatabaseHelper databaseHelper) {
		return la.b_2.d(module.provideGeoRepository(apiService, preferencesHelper, databaseHelper));
	}
	//endregion

	//region Constructors
	public LocalRepositoryFactory(RepositoryModule module,
								  pb.a_2<ApiService> apiService,
								  pb.a_2<PreferencesHelper> preferencesHelper,
								  pb.a_2<DatabaseHelper> databaseHelper) {
		this.module = module;
		this.apiService = apiService;
		this.preferencesHelper = preferencesHelper;
		this.databaseHelper = databaseHelper;
	}
	//endregion

	//region Implementations
	@Override
	public LocationApi get() {
		// Sources are read anew on every call, in argument order. No result is kept here.
		return provideLocalRepository(module,
			apiService.get(),
			preferencesHelper.get(),
			databaseHelper.get());
	}
	//endregion
}
