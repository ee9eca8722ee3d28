/*
 * Gives an OrderActivity its CartPresenter by writing the activity's public presenter field.
 */
package orderdetail;

import cart3.CartPresenter;
import ru.teldevia.presentation.ui.order.detail.OrderActivity;

public final class OrderActivityInjector {
    public static void injectPresenter(OrderActivity activity, CartPresenter presenter) {
        activity.presenter = presenter;
    }
}
