/*
 * Produces a MessageCipher from an Android Context. get() fetches the Context from its provider
 * and passes it, with the RepositoryModule, to provideContextRepository, which calls the module's
 * provideCryptRepository.
 */
package app.di;

import javax.inject.Provider;
import dagger.internal.Preconditions;

import android.content.Context;
import app.network.api.MessageCipher;

public final class ContextRepositoryFactory implements Provider {
	private final RepositoryModule module;

	private final Provider<Context> context;


	//region Factory Methods
	public static ContextRepositoryFactory create(RepositoryModule module,
												  Provider<Context> context) {
		return new ContextRepositoryFactory(module,
			context);
	}

	public static MessageCipher provideContextRepository(RepositoryModule module,
																	  Context context) {
		// Dagger's check throws NullPointerException if the module returns null instead of a
		// MessageCipher.
		return Preconditions.checkNotNullFromProvides(module.provideCryptRepository(context));
	}
	//endregion

	//region Constructors
	public ContextRepositoryFactory(RepositoryModule module,
									Provider<Context> context) {
		this.module = module;
		this.context = context;
	}
	//endregion

	//region Implementations
	@Override
	public MessageCipher get() {
		return provideContextRepository(module,
			context.get());
	}
	//endregion
}
