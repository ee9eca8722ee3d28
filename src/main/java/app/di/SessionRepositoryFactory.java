package app.di;

import jg.ApiService;
import app.network.api.FavoritesApi;
import app.store.FavoritesStore;
import ru.teldevia.data.local.PreferencesHelper;

/**
 * Three dependency sources feed the module's provideFavoriteRepository, exposed as FavoritesApi.
 */
public final class SessionRepositoryFactory implements pb.a_2 {
	private final RepositoryModule module;

	private final pb.a_2<ApiService> apiService;

	private final pb.a_2<PreferencesHelper> preferencesHelper;

	private final pb.a_2<FavoritesStore> favoritesStore;


	//region Factory Methods
	public static SessionRepositoryFactory create(RepositoryModule module,
												  pb.a_2<ApiService> apiService,
												  pb.a_2<PreferencesHelper> preferencesHelper,
												  pb.a_2<FavoritesStore> favoritesStore) {
		return new SessionRepositoryFactory(module,
			apiService,
			preferencesHelper,
			favoritesStore);
	}

	/**
	 * Usable without a factory instance when the dependencies are already resolved.
	 */
	public static FavoritesApi provideSessionRepository(RepositoryModule module,
														ApiService apiService,
														PreferencesHelper preferencesHelper,
														FavoritesStore favoritesStore) {
		return la.b_2.d(module.provideFavoriteRepository(apiService, preferencesHelper, favoritesStore));
	}
	//endregion

	//region Constructors
	public SessionRepositoryFactory(RepositoryModule module,
									pb.a_2<ApiService> apiService,
									pb.a_2<PreferencesHelper> preferencesHelper,
									pb.a_2<FavoritesStore> favoritesStore) {
		this.module = module;
		this.apiService = apiService;
		this.preferencesHelper = preferencesHelper;
		this.favoritesStore = favoritesStore;
	}
	//endregion

	//region Implementations
	@Override
	public FavoritesApi get() {
		// Sources are read anew on every call, in argument order. No result is kept here.
		return provideSessionRepository(module,
			apiService.get(),
			preferencesHelper.get(),
			favoritesStore.get());
	}
	//endregion
}
