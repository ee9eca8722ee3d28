/*
 * Exposes the application as an Android Context. get() delegates to provideApplicationContext,
 * which returns the ApplicationModule's getApplication() result after Dagger's null check.
 */
package app.di;

import javax.inject.Provider;
import dagger.internal.Preconditions;

import android.content.Context;

public final class ApplicationContextFactory implements Provider {
	private final ApplicationModule module;


	//region Factory Methods
	public static ApplicationContextFactory create(ApplicationModule module) {
		return new ApplicationContextFactory(module);
	}

	public static Context provideApplicationContext(ApplicationModule module) {
		// A null application makes this throw NullPointerException instead of returning null.
		return Preconditions.checkNotNullFromProvides(module.getApplication());
	}
	//endregion

	//region Constructors
	public ApplicationContextFactory(ApplicationModule module) {
		this.module = module;
	}
	//endregion

	//region Implementations
	@Override
	public Context get() {
		return provideApplicationContext(module);
	}
	//endregion
}
