/*
 * Sets a HomeFragment's presenter and adapter by writing its public fields; the two setters are
 * independent, so either may run first.
 */
package home;

import app.home.HomeAdapter;
import app.home.HomeFragment;
import app.home.HomePresenter;

public final class HomeFragmentInjector {
    public static void injectPresenter(HomeFragment fragment, HomePresenter presenter) {
        fragment.presenter = presenter;
    }

    public static void injectAdapter(HomeFragment fragment, HomeAdapter adapter) {
        fragment.adapter = adapter;
    }
}
