/*
 * Writes GinzaShopFragment's dependencies straight into its fields: a StoreProductsPresenter into
 * presenter and a ProductListAdapter into adapter, one static method each.
 */
package shop;

import app.favorites.ProductListAdapter;
import cart2.StoreProductsPresenter;
import ru.teldevia.presentation.ui.ginzashop.GinzaShopFragment;

public final class GinzaShopFragmentInjector {
    public static void injectPresenter(GinzaShopFragment fragment, StoreProductsPresenter presenter) {
        fragment.presenter = presenter;
    }

    public static void injectAdapter(GinzaShopFragment fragment, ProductListAdapter adapter) {
        fragment.adapter = adapter;
    }
}
