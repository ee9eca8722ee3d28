package app.di;

import jg.ApiService;
import app.network.api.InformationPageApi;

/**
 * A single ApiService source feeds the module's providePagesRepository, exposed as
 * InformationPageApi.
 */
public final class StorageRepositoryFactory implements pb.a_2 {
	private final RepositoryModule module;

	private final pb.a_2<ApiService> apiService;


	//region Factory Methods
	public static StorageRepositoryFactory create(RepositoryModule module,
												  pb.a_2<ApiService> apiService) {
		return new StorageRepositoryFactory(module,
			apiService);
	}

	public static InformationPageApi provideStorageRepository(RepositoryModule module,
																			ApiService apiService) {
		return la.b_2.d(module.providePagesRepository(apiService));
	}
	//endregion

	//region Constructors
	public StorageRepositoryFactory(RepositoryModule module,
									pb.a_2<ApiService> apiService) {
		this.module = module;
		this.apiService = apiService;
	}
	//endregion

	//region Implementations
	@Override
	public InformationPageApi get() {
		// The source is read on every call; nothing is kept.
		return provideStorageRepository(module,
			apiService.get());
	}
	//endregion
}
