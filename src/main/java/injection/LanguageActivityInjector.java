/*
 * Writes a LanguageActivity's public presenter and adapter fields; injectTypeChecker sets the
 * presenter and injectProjection the adapter, each independently of the other.
 */
package injection;

import ru.teldevia.presentation.ui.language.LanguageActivity;

public final class LanguageActivityInjector {
    public static void injectTypeChecker(LanguageActivity activity, LanguagePresenter presenter) {
        activity.presenter = presenter;
    }

    public static void injectProjection(LanguageActivity activity, LanguageAdapter adapter) {
        activity.adapter = adapter;
    }
}
