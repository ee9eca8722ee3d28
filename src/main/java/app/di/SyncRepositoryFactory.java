/*
 * Produces a DashboardApi on each get() call. It fetches an ApiService and a PreferencesHelper
 * from their providers and passes them, with the RepositoryModule, to provideSyncRepository, which
 * calls the module's provideAuthRepository. Until get() is called, only references are held.
 */
package app.di;

import javax.inject.Provider;
import dagger.internal.Preconditions;

import jg.ApiService;
import app.network.api.DashboardApi;
import ru.teldevia.data.local.PreferencesHelper;

public final class SyncRepositoryFactory implements Provider {
	private final RepositoryModule module;

	private final Provider<ApiService> apiService;

	private final Provider<PreferencesHelper> preferencesHelper;


	//region Factory Methods
	public static SyncRepositoryFactory create(RepositoryModule module,
											   Provider<ApiService> apiService,
											   Provider<PreferencesHelper> preferencesHelper) {
		return new SyncRepositoryFactory(module,
			apiService,
			preferencesHelper);
	}

	public static DashboardApi provideSyncRepository(RepositoryModule module,
																		  ApiService apiService,
																		  PreferencesHelper preferencesHelper) {
		// Dagger throws NullPointerException if provideAuthRepository returns null.
		return Preconditions.checkNotNullFromProvides(module.provideAuthRepository(apiService, preferencesHelper));
	}
	//endregion

	//region Constructors
	public SyncRepositoryFactory(RepositoryModule module,
								 Provider<ApiService> apiService,
								 Provider<PreferencesHelper> preferencesHelper) {
		this.module = module;
		this.apiService = apiService;
		this.preferencesHelper = preferencesHelper;
	}
	//endregion

	//region Implementations
	@Override
	public DashboardApi get() {
		// ApiService is requested before PreferencesHelper, following argument order.
		return provideSyncRepository(module,
			apiService.get(),
			preferencesHelper.get());
	}
	//endregion
}
