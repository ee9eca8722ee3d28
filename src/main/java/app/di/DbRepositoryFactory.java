package app.di;

import jg.ApiService;
import app.network.api.AccountApi;
import ru.teldevia.data.local.PreferencesHelper;
import ru.teldevia.data.local.db.DatabaseHelper;

/**
 * Three dependency sources feed the module's provideUserRepository, exposed as AccountApi.
 */
public final class DbRepositoryFactory implements pb.a_2 {
	private final RepositoryModule module;

	private final pb.a_2<ApiService> apiService;

	private final pb.a_2<ru.teldevia.data.local.PreferencesHelper> preferencesHelper;

	private final pb.a_2<ru.teldevia.data.local.db.DatabaseHelper> databaseHelper;


	//region Factory Methods
	public static DbRepositoryFactory create(RepositoryModule module,
											 pb.a_2<ApiService> apiService,
											 pb.a_2<PreferencesHelper> preferencesHelper,
											 pb.a_2<DatabaseHelper> databaseHelper) {
		return new DbRepositoryFactory(module,
			apiService,
			preferencesHelper,
			databaseHelper);
	}

	/**
	 * Usable without a factory instance when the dependencies are already resolved.
	 */
	public static AccountApi provideDbRepository(RepositoryModule module,
																  ApiService apiService,
																  PreferencesHelper preferencesHelper,
																  DatabaseHelper databaseHelper) {
		return la.b_2.d(module.provideUserRepository(apiService, preferencesHelper, databaseHelper));
	}
	//endregion

	//region Constructors
	public DbRepositoryFactory(RepositoryModule module,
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
	public AccountApi get() {
		// Sources are read anew on every call, in argument order. No result is kept here.
		return provideDbRepository(module,
			apiService.get(),
			preferencesHelper.get(),
			databaseHelper.get());
	}
	//endregion
}
