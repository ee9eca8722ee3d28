package app.di;

import android.content.Context;
import jg.ApiService;
import app.store.AppInfo;
import app.store.AuthStorage;
import app.store.EndpointProvider;

/**
 * Builds an ApiService from the module and four dependency sources. create and the constructor
 * take them in the same order.
 */
public final class ConfigurationFactory implements pb.a_2 {
	private final ApplicationModule module;

	private final pb.a_2<Context> context;

	private final pb.a_2<AppInfo> appInfo;

	private final pb.a_2<EndpointProvider> endpointProvider;

	private final pb.a_2<AuthStorage> authStorage;


	//region Factory Methods
	public static ConfigurationFactory create(ApplicationModule module,
											  pb.a_2<Context> context,
											  pb.a_2<AppInfo> appInfo,
											  pb.a_2<EndpointProvider> provideConfigurationProvider,
											  pb.a_2<AuthStorage> authStorage) {
		// The provideConfigurationProvider argument becomes the endpointProvider field.
		return new ConfigurationFactory(module,
			context,
			appInfo,
			provideConfigurationProvider,
			authStorage);
	}

	public static ApiService provideConfiguration(ApplicationModule module,
												  Context context,
												  AppInfo appInfo,
												  EndpointProvider configurationProvider,
												  AuthStorage authStorage) {
		return la.b_2.d(module.provideApiService(context, appInfo, configurationProvider, authStorage));
	}
	//endregion

	//region Constructors
	public ConfigurationFactory(ApplicationModule module,
								pb.a_2<Context> context,
								pb.a_2<AppInfo> appInfo,
								pb.a_2<EndpointProvider> endpointProvider,
								pb.a_2<AuthStorage> authStorage) {
		this.module = module;
		this.context = context;
		this.appInfo = appInfo;
		this.endpointProvider = endpointProvider;
		this.authStorage = authStorage;
	}
	//endregion

	//region Implementations
	@Override
	public ApiService get() {
		// All four sources are read afresh on every call, left to right as listed. This class
		// keeps no result.
		return provideConfiguration(module,
			context.get(),
			appInfo.get(),
			endpointProvider.get(),
			authStorage.get());
	}
	//endregion
}
