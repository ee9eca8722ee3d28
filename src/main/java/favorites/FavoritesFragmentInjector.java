/*
 * Two independent static setters place a presenter and a product list adapter into the fragment's
 * fields, in either order.
 */
package favorites;

import app.favorites.FavoritesFragment;
import app.favorites.FavoritesPresenter;
import app.favorites.ProductListAdapter;

public final class FavoritesFragmentInjector {
    public static void injectPresenter(FavoritesFragment fragment, FavoritesPresenter presenter) {
        fragment.presenter = presenter;
    }

    public static void injectAdapter(FavoritesFragment fragment, ProductListAdapter adapter) {
        fragment.adapter = adapter;
    }
}
