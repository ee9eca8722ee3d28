/*
 * Assigns CartFragment's presenter and its homeScreenAdapter field, which takes a
 * ProductListAdapter, one field per call; each call overwrites whatever that field held before.
 */
package cart;

import app.cart.CartPresenter;
import app.home.ProductListAdapter;
import ru.teldevia.presentation.ui.cart.CartFragment;

public final class CartFragmentInjector {
    public static void injectPresenter(CartFragment fragment, CartPresenter presenter) {
        fragment.presenter = presenter;
    }

    public static void injectAdapter(CartFragment fragment, ProductListAdapter homeScreenAdapter) {
        fragment.homeScreenAdapter = homeScreenAdapter;
    }
}
