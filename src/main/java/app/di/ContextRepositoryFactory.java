package app.di;

import android.content.Context;
import app.network.api.MessageCipher;

/**
 * Depends only on a Context, not on ApiService. Builds MessageCipher through
 * provideCryptRepository.
 */
public final class ContextRepositoryFactory implements pb.a_2 {
	private final RepositoryModule module;

	private final pb.a_2<Context> context;


	//region Factory Methods
	public static ContextRepositoryFactory create(RepositoryModule module,
												  pb.a_2<Context> context) {
		return new ContextRepositoryFactory(module,
			context);
	}

	public static MessageCipher provideContextRepository(RepositoryModule module,
																	  Context context) {
		return la.b_2.d(module.provideCryptRepository(context));
	}
	//endregion

	//region Constructors
	public ContextRepositoryFactory(RepositoryModule module,
									pb.a_2<Context> context) {
		this.module = module;
		this.context = context;
	}
	//endregion

	//region Implementations
	@Override
	public MessageCipher get() {
		// The Context source is read on every call; nothing is kept.
		return provideContextRepository(module,
			context.get());
	}
	//endregion
}
