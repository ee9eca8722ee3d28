/*
 * Gives a PresentPointsActivity its PresentPointsPresenter by assigning the activity's public
 * presenter field directly.
 */
package presentpoints;

import ru.teldevia.presentation.ui.bonuspoints.presentpoints.PresentPointsActivity;

public final class PresentPointsActivityInjector {
    public static void injectPresenter(PresentPointsActivity activity, PresentPointsPresenter presenter) {
        activity.presenter = presenter;
    }
}
