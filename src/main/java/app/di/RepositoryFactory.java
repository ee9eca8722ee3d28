/*
 * Builds an AuthApi from six collaborators: ApiService, PreferencesHelper, DatabaseHelper,
 * CartStore, LocationApi and MessageCipher. get() asks each stored provider for its instance and
 * passes all of them, with the RepositoryModule, to provideRepository, which calls the module's
 * provideOrderRepository. The LocationApi and MessageCipher types it consumes are the ones
 * LocalRepositoryFactory and ContextRepositoryFactory return, so this class sits above those
 * factories in the dependency chain.
 */
package app.di;

import javax.inject.Provider;
import dagger.internal.Preconditions;

import jg.ApiService;
import app.network.api.AuthApi;
import app.network.api.LocationApi;
import app.network.api.MessageCipher;
import app.store.CartStore;
import ru.teldevia.data.local.PreferencesHelper;
import ru.teldevia.data.local.db.DatabaseHelper;

public final class RepositoryFactory implements Provider {
	private final RepositoryModule module;

	private final Provider<ApiService> apiService;

	private final Provider<ru.teldevia.data.local.PreferencesHelper> preferencesHelper;

	private final Provider<ru.teldevia.data.local.db.DatabaseHelper> databaseHelper;

	private final Provider<CartStore> cartStore;

	private final Provider<app.network.api.LocationApi> locationApi;

	private final Provider<app.network.api.MessageCipher> messageCipher;


	//region Factory Methods
	public static RepositoryFactory create(RepositoryModule module,
										   Provider<ApiService> apiService,
										   Provider<PreferencesHelper> preferencesHelper,
										   Provider<DatabaseHelper> databaseHelper,
										   Provider<CartStore> cartStore,
										   Provider<LocationApi> locationApi,
										   Provider<MessageCipher> messageCipher) {
		// The argument order here must match the constructor's parameter order. All the providers
		// share the Provider type, so swapping two of the same type would still compile.
		return new RepositoryFactory(module,
			apiService,
			preferencesHelper,
			databaseHelper,
			cartStore,
			locationApi,
			messageCipher);
	}

	public static AuthApi provideRepository(RepositoryModule module,
											ApiService apiService,
											PreferencesHelper preferencesHelper,
											DatabaseHelper databaseHelper,
											CartStore cartStore,
											LocationApi locationApi,
											app.network.api.MessageCipher messageCipher) {
		// Dagger's check throws NullPointerException if provideOrderRepository returns null.
		return Preconditions.checkNotNullFromProvides(module.provideOrderRepository(apiService, preferencesHelper, databaseHelper, cartStore, locationApi, messageCipher));
	}
	//endregion

	//region Constructors
	public RepositoryFactory(RepositoryModule module,
							 Provider<ApiService> apiService,
							 Provider<PreferencesHelper> preferencesHelper,
							 Provider<DatabaseHelper> databaseHelper,
							 Provider<CartStore> cartStore,
							 Provider<LocationApi> locationApi,
							 Provider<MessageCipher> messageCipher) {
		this.module = module;
		this.apiService = apiService;
		this.preferencesHelper = preferencesHelper;
		this.databaseHelper = databaseHelper;
		this.cartStore = cartStore;
		this.locationApi = locationApi;
		this.messageCipher = messageCipher;
	}
	//endregion

	//region Implementations
	@Override
	public AuthApi get() {
		// The six providers are called in field order, apiService through messageCipher, on every
		// get() call. If one of them throws, the providers after it are not called.
		return provideRepository(module,
			apiService.get(),
			preferencesHelper.get(),
			databaseHelper.get(),
			cartStore.get(),
			locationApi.get(),
			messageCipher.get());
	}
	//endregion
}
