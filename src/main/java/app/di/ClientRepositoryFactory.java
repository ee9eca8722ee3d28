/*
 * Produces a CartApi on each get() call. It fetches an ApiService and a CartStore from their
 * providers and passes them, with the RepositoryModule, to provideClientRepository, which calls
 * the module's provideBasketRepository. Until get() runs, only references are held.
 */
package app.di;

import javax.inject.Provider;
import dagger.internal.Preconditions;

import jg.ApiService;
import app.network.api.CartApi;
import app.store.CartStore;

public final class ClientRepositoryFactory implements Provider {
	private final RepositoryModule module;

	private final Provider<ApiService> apiService;

	private final Provider<CartStore> cartStore;


	//region Factory Methods
	public static ClientRepositoryFactory create(RepositoryModule module,
												 Provider<ApiService> apiService,
												 Provider<CartStore> cartStore) {
		return new ClientRepositoryFactory(module,
			apiService,
			cartStore);
	}

	public static CartApi provideClientRepository(RepositoryModule module,
												  ApiService apiService,
												  CartStore cartStore) {
		// A null result from the module becomes a NullPointerException here.
		return Preconditions.checkNotNullFromProvides(module.provideBasketRepository(apiService, cartStore));
	}
	//endregion

	//region Constructors
	public ClientRepositoryFactory(RepositoryModule module,
								   Provider<ApiService> apiService,
								   Provider<CartStore> cartStore) {
		this.module = module;
		this.apiService = apiService;
		this.cartStore = cartStore;
	}
	//endregion

	//region Implementations
	@Override
	public CartApi get() {
		// ApiService is requested before CartStore, following argument order.
		return provideClientRepository(module,
			apiService.get(),
			cartStore.get());
	}
	//endregion
}
