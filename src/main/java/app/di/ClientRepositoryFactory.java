package app.di;

import jg.ApiService;
import app.network.api.CartApi;
import app.store.CartStore;

/**
 * ApiService and CartStore sources feed the module's provideBasketRepository, exposed as CartApi.
 */
public final class ClientRepositoryFactory implements pb.a_2 {
	private final RepositoryModule module;

	private final pb.a_2<ApiService> apiService;

	private final pb.a_2<CartStore> cartStore;


	//region Factory Methods
	public static ClientRepositoryFactory create(RepositoryModule module,
												 pb.a_2<ApiService> apiService,
												 pb.a_2<CartStore> cartStore) {
		return new ClientRepositoryFactory(module,
			apiService,
			cartStore);
	}

	/**
	 * Usable without an instance when dependencies are already resolved.
	 */
	public static CartApi provideClientRepository(RepositoryModule module,
												  ApiService apiService,
												  CartStore cartStore) {
		return la.b_2.d(module.provideBasketRepository(apiService, cartStore));
	}
	//endregion

	//region Constructors
	public ClientRepositoryFactory(RepositoryModule module,
								   pb.a_2<ApiService> apiService,
								   pb.a_2<CartStore> cartStore) {
		this.module = module;
		this.apiService = apiService;
		this.cartStore = cartStore;
	}
	//endregion

	//region Implementations
	@Override
	public CartApi get() {
		// Both sources are read anew on every call; nothing is kept.
		return provideClientRepository(module,
			apiService.get(),
			cartStore.get());
	}
	//endregion
}
