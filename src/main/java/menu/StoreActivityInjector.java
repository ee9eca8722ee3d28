/*
 * Assigns a StoreActivity's public presenter field the given CartCountPresenter, replacing any
 * earlier value.
 */
package menu;

import ru.teldevia.presentation.ui.store.detail.StoreActivity;

public final class StoreActivityInjector {
    public static void injectPresenter(StoreActivity activity, CartCountPresenter presenter) {
        activity.presenter = presenter;
    }
}
