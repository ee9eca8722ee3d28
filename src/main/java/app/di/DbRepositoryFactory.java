/*
 * Produces an AccountApi each time get() runs. It pulls an ApiService, a PreferencesHelper and a
 * DatabaseHelper from three providers and passes them, with the RepositoryModule, to
 * provideDbRepository, which defers to the module's provideUserRepository. create() and the
 * constructor only store the module and the providers, so no dependency is requested before the
 * first get().
 */
package app.di;

import javax.inject.Provider;
import dagger.internal.Preconditions;

import jg.ApiService;
import app.network.api.AccountApi;
import ru.teldevia.data.local.PreferencesHelper;
import ru.teldevia.data.local.db.DatabaseHelper;

public final class DbRepositoryFactory implements Provider {
	private final RepositoryModule module;

	private final Provider<ApiService> apiService;

	private final Provider<ru.teldevia.data.local.PreferencesHelper> preferencesHelper;

	private final Provider<ru.teldevia.data.local.db.DatabaseHelper> databaseHelper;


	//region Factory Methods
	public static DbRepositoryFactory create(RepositoryModule module,
											 Provider<ApiService> apiService,
											 Provider<PreferencesHelper> preferencesHelper,
											 Provider<DatabaseHelper> databaseHelper) {
		return new DbRepositoryFactory(module,
			apiService,
			preferencesHelper,
			databaseHelper);
	}

	public static AccountApi provideDbRepository(RepositoryModule module,
																  ApiService apiService,
																  PreferencesHelper preferencesHelper,
																  DatabaseHelper databaseHelper) {
		// Dagger's check turns a null result from the module into a NullPointerException, so get()
		// never returns null.
		return Preconditions.checkNotNullFromProvides(module.provideUserRepository(apiService, preferencesHelper, databaseHelper));
	}
	//endregion

	//region Constructors
	public DbRepositoryFactory(RepositoryModule module,
							   Provider<ApiService> apiService,
							   Provider<PreferencesHelper> preferencesHelper,
							   Provider<DatabaseHelper> databaseHelper) {
		this.module = module;
		this.apiService = apiService;
		this.preferencesHelper = preferencesHelper;
		this.databaseHelper = databaseHelper;
	}
	//endregion

	//region Implementations
	@Override
	public AccountApi get() {
		// The providers are called in argument order, ApiService first and DatabaseHelper last,
		// once per get() call.
		return provideDbRepository(module,
			apiService.get(),
			preferencesHelper.get(),
			databaseHelper.get());
	}
	//endregion
}
