/*
 * Assigns a StorePresenter and a StoreAdapter to the matching fields of BonusPointsActivity; each
 * call sets one field and leaves the other unchanged.
 */
package bonuspoints;

import ru.teldevia.presentation.ui.bonuspoints.BonusPointsActivity;
import store.StoreAdapter;
import store.StorePresenter;

public final class BonusPointsActivityInjector {
    public static void injectPresenter(BonusPointsActivity activity, StorePresenter presenter) {
        activity.presenter = presenter;
    }

    public static void injectAdapter(BonusPointsActivity activity, StoreAdapter adapter) {
        activity.adapter = adapter;
    }
}
