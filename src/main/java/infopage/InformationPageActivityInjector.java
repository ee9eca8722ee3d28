/*
 * Hands an InformationPageActivity its presenter by assigning the public informationPagePresenter
 * field; a later call overwrites the earlier value.
 */
package infopage;

import app.infopage.InformationPagePresenter;
import ru.teldevia.presentation.ui.informationpage.InformationPageActivity;

public final class InformationPageActivityInjector {
    public static void injectPresenter(InformationPageActivity activity, InformationPagePresenter informationPagePresenter) {
        activity.informationPagePresenter = informationPagePresenter;
    }
}
