package app.di;

import jg.ApiService;
import app.network.api.OrderApi;
import app.store.CartStore;
import ru.teldevia.data.local.PreferencesHelper;

/**
 * Three dependency sources feed the module's provideCartRepository, exposed as OrderApi.
 */
public final class UserRepositoryFactory implements pb.a_2 {
	private final RepositoryModule module;

	private final pb.a_2<ApiService> apiService;

	private final pb.a_2<PreferencesHelper> preferencesHelper;

	private final pb.a_2<CartStore> cartStore;


	//region Factory Methods
	public static UserRepositoryFactory create(RepositoryModule module,
											   pb.a_2<ApiService> apiService,
											   pb.a_2<PreferencesHelper> preferencesHelper,
											   pb.a_2<CartStore> cartStore) {
		return new UserRepositoryFactory(module,
			apiService,
			preferencesHelper,
			cartStore);
	}

	/**
	 * Usable without an instance when dependencies are already resolved.
	 */
	public static OrderApi provideUserRepository(RepositoryModule module,
												 ApiService apiService,
												 PreferencesHelper preferencesHelper,
												 CartStore cartStore) {
		return la.b_2.d(module.provideCartRepository(apiService, preferencesHelper, cartStore));
	}
	//endregion

	//region Constructors
	public UserRepositoryFactory(RepositoryModule module,
								 pb.a_2<ApiService> apiService,
								 pb.a_2<PreferencesHelper> preferencesHelper,
								 pb.a_2<CartStore> cartStore) {
		this.module = module;
		this.apiService = apiService;
		this.preferencesHelper = preferencesHelper;
		this.cartStore = cartStore;
	}
	//endregion

	//region Implementations
	@Override
	public OrderApi get() {
		// Sources are read anew on every call, in argument order. No result is kept here.
		return provideUserRepository(module,
			apiService.get(),
			preferencesHelper.get(),
			cartStore.get());
	}
	//endregion
}
