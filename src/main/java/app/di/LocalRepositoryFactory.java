/*
 * Produces a LocationApi on each get() call. It pulls an ApiService, a PreferencesHelper and a
 * DatabaseHelper from their providers and hands them, with the RepositoryModule, to
 * provideLocalRepository, which calls the module's provideGeoRepository. DbRepositoryFactory takes
 * the same three inputs but calls a different module method, and RepositoryFactory takes a
 * LocationApi provider as one of its inputs.
 */
package app.di;

import javax.inject.Provider;
import dagger.internal.Preconditions;

import jg.ApiService;
import app.network.api.LocationApi;
import ru.teldevia.data.local.PreferencesHelper;
import ru.teldevia.data.local.db.DatabaseHelper;

public final class LocalRepositoryFactory implements Provider {
	private final RepositoryModule module;

	private final Provider<ApiService> apiService;

	private final Provider<PreferencesHelper> preferencesHelper;

	private final Provider<DatabaseHelper> databaseHelper;


	//region Factory Methods
	public static LocalRepositoryFactory create(RepositoryModule module,
												Provider<ApiService> apiService,
												Provider<PreferencesHelper> preferencesHelper,
												Provider<DatabaseHelper> databaseHelper) {
		return new LocalRepositoryFactory(module,
			apiService,
			preferencesHelper,
			databaseHelper);
	}

	public static LocationApi provideLocalRepository(RepositoryModule module,
													 ApiService apiService,
													 PreferencesHelper preferencesHelper,
													 DatabaseHelper databaseHelper) {
		// A null from provideGeoRepository raises NullPointerException here rather than reaching
		// the caller.
		return Preconditions.checkNotNullFromProvides(module.provideGeoRepository(apiService, preferencesHelper, databaseHelper));
	}
	//endregion

	//region Constructors
	public LocalRepositoryFactory(RepositoryModule module,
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
	public LocationApi get() {
		// The dependencies are fetched left to right: ApiService, then PreferencesHelper, then
		// DatabaseHelper.
		return provideLocalRepository(module,
			apiService.get(),
			preferencesHelper.get(),
			databaseHelper.get());
	}
	//endregion
}
