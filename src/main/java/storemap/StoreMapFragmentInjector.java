/*
 * Hands a StorePresenter to a StoreMapFragment by writing it straight into the fragment's
 * presenter field.
 */
package storemap;

import app.stores.StorePresenter;
import ru.teldevia.presentation.ui.store.map.StoreMapFragment;

public final class StoreMapFragmentInjector {
    public static void injectPresenter(StoreMapFragment fragment, StorePresenter presenter) {
        fragment.presenter = presenter;
    }
}
