/*
 * Produces an OrderApi when get() is called. It fetches an ApiService, a PreferencesHelper and a
 * CartStore from the stored providers and passes them, with the RepositoryModule, to
 * provideUserRepository. ClientRepositoryFactory also depends on CartStore, but it builds a
 * CartApi through a different module method.
 */
package app.di;

import javax.inject.Provider;
import dagger.internal.Preconditions;

import jg.ApiService;
import app.network.api.OrderApi;
import app.store.CartStore;
import ru.teldevia.data.local.PreferencesHelper;

public final class UserRepositoryFactory implements Provider {
	private final RepositoryModule module;

	private final Provider<ApiService> apiService;

	private final Provider<PreferencesHelper> preferencesHelper;

	private final Provider<CartStore> cartStore;


	//region Factory Methods
	public static UserRepositoryFactory create(RepositoryModule module,
											   Provider<ApiService> apiService,
											   Provider<PreferencesHelper> preferencesHelper,
											   Provider<CartStore> cartStore) {
		return new UserRepositoryFactory(module,
			apiService,
			preferencesHelper,
			cartStore);
	}

	/**
	 * Although it shares a name with RepositoryModule.provideUserRepository, which
	 * DbRepositoryFactory uses, this static method calls the module's provideCartRepository.
	 */
	public static OrderApi provideUserRepository(RepositoryModule module,
												 ApiService apiService,
												 PreferencesHelper preferencesHelper,
												 CartStore cartStore) {
		return Preconditions.checkNotNullFromProvides(module.provideCartRepository(apiService, preferencesHelper, cartStore));
	}
	//endregion

	//region Constructors
	public UserRepositoryFactory(RepositoryModule module,
								 Provider<ApiService> apiService,
								 Provider<PreferencesHelper> preferencesHelper,
								 Provider<CartStore> cartStore) {
		this.module = module;
		this.apiService = apiService;
		this.preferencesHelper = preferencesHelper;
		this.cartStore = cartStore;
	}
	//endregion

	//region Implementations
	@Override
	public OrderApi get() {
		// The providers are called in order: ApiService, PreferencesHelper, CartStore.
		return provideUserRepository(module,
			apiService.get(),
			preferencesHelper.get(),
			cartStore.get());
	}
	//endregion
}
