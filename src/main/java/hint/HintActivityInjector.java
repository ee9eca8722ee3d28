/*
 * Gives a HintActivity its presenter by writing the activity's public presenter field directly.
 */
package hint;

import app.feedback.NoOpFeedbackCallback;
import ru.teldevia.presentation.ui.hint.HintActivity;

public final class HintActivityInjector {
    public static void injectCallback(HintActivity activity, NoOpFeedbackCallback presenter) {
        activity.presenter = presenter;
    }
}
