/*
 * Stores the given presenter in the activity's presenter field, unchecked.
 */
package app.stock.injection;

import ru.teldevia.presentation.ui.stock.detail.StockActivity;

public final class StockActivityInjector {
    public static void injectPresenter(StockActivity activity, StorePresenter presenter) {
        activity.presenter = presenter;
    }
}
