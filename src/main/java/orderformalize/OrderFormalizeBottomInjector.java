/*
 * Sets an OrderFormalizeBottomFragment's public presenter and adapter fields, one method each;
 * neither method reads the other field, so call order does not matter.
 */
package orderformalize;

import cart.CartAdapter;
import cart.OrderFormalizeBottomFragment;
import cart.OrderFormalizePresenter;

public final class OrderFormalizeBottomInjector {
    public static void injectPresenter(OrderFormalizeBottomFragment fragment, OrderFormalizePresenter presenter) {
        fragment.presenter = presenter;
    }

    public static void injectAdapter(OrderFormalizeBottomFragment fragment, CartAdapter adapter) {
        fragment.adapter = adapter;
    }
}
