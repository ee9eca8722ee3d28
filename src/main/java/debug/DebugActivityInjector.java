/*
 * Assigns the given presenter straight into the activity's presenter field, with no other work.
 */
package debug;

import app.endpoint.EndpointSelectionPresenter;
import ru.teldevia.presentation.ui.debug.DebugActivity;

public final class DebugActivityInjector {
    public static void injectPresenter(DebugActivity activity, EndpointSelectionPresenter presenter) {
        activity.presenter = presenter;
    }
}
