/*
 * Builds the ApiService from four inputs: an Android Context, AppInfo, an EndpointProvider and
 * AuthStorage. get() pulls each input from its provider and hands them, with the
 * ApplicationModule, to provideConfiguration, which calls the module's provideApiService. The
 * repository factories in this package all take a Provider of the ApiService type that this class
 * returns.
 */
package app.di;

import javax.inject.Provider;
import dagger.internal.Preconditions;

import android.content.Context;
import jg.ApiService;
import app.store.AppInfo;
import app.store.AuthStorage;
import app.store.EndpointProvider;

public final class ConfigurationFactory implements Provider {
	private final ApplicationModule module;

	private final Provider<Context> context;

	private final Provider<AppInfo> appInfo;

	private final Provider<EndpointProvider> endpointProvider;

	private final Provider<AuthStorage> authStorage;


	//region Factory Methods
	public static ConfigurationFactory create(ApplicationModule module,
											  Provider<Context> context,
											  Provider<AppInfo> appInfo,
											  Provider<EndpointProvider> provideConfigurationProvider,
											  Provider<AuthStorage> authStorage) {
		// The EndpointProvider provider arrives here as provideConfigurationProvider and ends up
		// in the endpointProvider field. Its position in the argument list must match the
		// constructor's fourth parameter.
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
		// Dagger turns a null ApiService from the module into a NullPointerException.
		return Preconditions.checkNotNullFromProvides(module.provideApiService(context, appInfo, configurationProvider, authStorage));
	}
	//endregion

	//region Constructors
	public ConfigurationFactory(ApplicationModule module,
								Provider<Context> context,
								Provider<AppInfo> appInfo,
								Provider<EndpointProvider> endpointProvider,
								Provider<AuthStorage> authStorage) {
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
		// The four providers are called in the order context, appInfo, endpointProvider,
		// authStorage on every get() call.
		return provideConfiguration(module,
			context.get(),
			appInfo.get(),
			endpointProvider.get(),
			authStorage.get());
	}
	//endregion
}
