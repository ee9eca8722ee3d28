/*
 * Sets the presenter and the ProductListAdapter of CategoryProductsFragment, one field per call,
 * each replacing the value held before.
 */
package categoryproducts;

import app.home.ProductListAdapter;

public final class CategoryProductsInjector {
    public static void injectPresenter(CategoryProductsFragment fragment, ProductListPresenter presenter) {
        fragment.presenter = presenter;
    }

    public static void injectAdapter(CategoryProductsFragment fragment, ProductListAdapter adapter) {
        fragment.adapter = adapter;
    }
}
