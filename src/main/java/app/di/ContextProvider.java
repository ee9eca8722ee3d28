package app.di;

import android.content.Context;

public final class ContextProvider implements pb.a_2 {
	private final ContextModule module;

	public ContextProvider(ContextModule module) {
		this.module = module;
	}

	public static Context provideContext(ContextModule module) {
		return la.b_2.d(module.provideContext());
	}

	/**
	 * Asks the module again on every call; this class keeps no result.
	 */
	@Override
	public Context get() {
		return provideContext(module);
	}
}
