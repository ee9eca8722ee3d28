/*
 * Supplies the activity as a Context. get() calls provideContext, which returns
 * ActivityModule.getActivity() and throws NullPointerException if that is null.
 */
package app.di;

import javax.inject.Provider;
import dagger.internal.Preconditions;

import android.content.Context;

public final class ContextProvider implements Provider {
	private final ActivityModule module;

	public ContextProvider(ActivityModule module) {
		this.module = module;
	}

	public static Context provideContext(ActivityModule module) {
		return Preconditions.checkNotNullFromProvides(module.getActivity());
	}

	@Override
	public Context get() {
		return provideContext(module);
	}
}
