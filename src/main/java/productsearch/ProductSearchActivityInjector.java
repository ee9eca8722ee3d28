/*
 * Gives a ProductSearchActivity its ProductSearchPresenter by assigning the activity's public
 * presenter field.
 */
package productsearch;

import ru.teldevia.presentation.ui.store.detail.productSearch.ProductSearchActivity;

public final class ProductSearchActivityInjector {
    public static void injectPresenter(ProductSearchActivity activity, ProductSearchPresenter presenter) {
        activity.presenter = presenter;
    }
}
