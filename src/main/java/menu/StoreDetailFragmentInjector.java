/*
 * Fills three public fields of a StoreDetailFragment: presenter, productAdapter and
 * preferencesHelper, one method each. The methods share no state and can run in any order; each
 * overwrites only its own field.
 */
package menu;

import ru.teldevia.data.local.PreferencesHelper;
import ru.teldevia.presentation.ui.store.detail.StoreDetailFragment;

public final class StoreDetailFragmentInjector {
    public static void injectPresenter(StoreDetailFragment fragment, UserRepository presenter) {
        fragment.presenter = presenter;
    }

    public static void injectProductAdapter(StoreDetailFragment fragment, StoreProductAdapter productAdapter) {
        fragment.productAdapter = productAdapter;
    }

    public static void injectPreferencesHelper(StoreDetailFragment fragment, PreferencesHelper preferencesHelper) {
        fragment.preferencesHelper = preferencesHelper;
    }
}
