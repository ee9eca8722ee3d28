/*
 * Writes an OrdersPresenter straight into SplashActivity's presenter field, replacing any earlier
 * value.
 */
package splash;

import app.orders.OrdersPresenter;
import ru.teldevia.presentation.ui.splash.SplashActivity;

public final class SplashActivityInjector {
    public static void injectPresenter(SplashActivity activity, OrdersPresenter presenter) {
        activity.presenter = presenter;
    }
}
