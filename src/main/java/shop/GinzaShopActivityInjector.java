/*
 * Writes a CartPresenter straight into GinzaShopActivity's presenter field, replacing any earlier
 * value.
 */
package shop;

import cart2.CartPresenter;
import ru.teldevia.presentation.ui.ginzashop.GinzaShopActivity;

public final class GinzaShopActivityInjector {
    public static void injectPresenter(GinzaShopActivity activity, CartPresenter presenter) {
        activity.presenter = presenter;
    }
}
