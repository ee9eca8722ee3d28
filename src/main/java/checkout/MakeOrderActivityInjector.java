/*
 * Sets MakeOrderActivity's presenter field to the given CheckoutPresenter, replacing any value it
 * held.
 */
package checkout;

import checkout.ui.CheckoutPresenter;
import ru.teldevia.presentation.ui.makeorder.MakeOrderActivity;

public final class MakeOrderActivityInjector {
    public static void injectPresenter(MakeOrderActivity activity, CheckoutPresenter presenter) {
        activity.presenter = presenter;
    }
}
