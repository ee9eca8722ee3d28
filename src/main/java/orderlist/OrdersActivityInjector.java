/*
 * Fills an OrdersActivity's public presenter and orderAdapter fields, one method each; the fields
 * are independent, so the two calls can come in either order.
 */
package orderlist;

import app.orders2.OrderAdapter;
import app.orders2.OrderListPresenter;
import ru.teldevia.presentation.ui.order.list.OrdersActivity;

public final class OrdersActivityInjector {
    public static void injectPresenter(OrdersActivity activity, OrderListPresenter presenter) {
        activity.presenter = presenter;
    }

    public static void injectAdapter(OrdersActivity activity, OrderAdapter orderAdapter) {
        activity.orderAdapter = orderAdapter;
    }
}
