/*
 * Supplies a WriteOffPointsActivity with its presenter and adapter by assigning each to the
 * matching activity field; the two setters are independent of one another.
 */
package writeoff;

import app.writeoff.WriteOffAdapter;
import app.writeoff.WriteOffPresenter;
import ru.teldevia.presentation.ui.bonuspoints.writeoffpoints.WriteOffPointsActivity;

public final class WriteOffPointsActivityInjector {
    public static void injectPresenter(WriteOffPointsActivity activity, WriteOffPresenter presenter) {
        activity.presenter = presenter;
    }

    public static void injectAdapter(WriteOffPointsActivity activity, WriteOffAdapter adapter) {
        activity.adapter = adapter;
    }
}
