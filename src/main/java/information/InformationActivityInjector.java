/*
 * Fills an InformationActivity's public informationPresenter and informationAdapter fields, one
 * per method; each call overwrites only its own field, so a repeated call replaces the earlier
 * object and leaves the other field as it was.
 */
package information;

import app.informationpage.InformationPageAdapter;
import app.informationpage.InformationPagesPresenter;
import ru.teldevia.presentation.ui.information.InformationActivity;

public final class InformationActivityInjector {
    public static void injectPresenter(InformationActivity activity, InformationPagesPresenter informationPresenter) {
        activity.informationPresenter = informationPresenter;
    }

    public static void injectAdapter(InformationActivity activity, InformationPageAdapter informationAdapter) {
        activity.informationAdapter = informationAdapter;
    }
}
