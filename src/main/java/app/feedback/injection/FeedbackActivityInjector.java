/*
 * Stores the given presenter directly in the activity's presenter field, with no checks.
 */
package app.feedback.injection;

import ru.teldevia.presentation.ui.feedback.FeedbackActivity;

public final class FeedbackActivityInjector {
    public static void injectPresenter(FeedbackActivity activity, ContactPresenter presenter) {
        activity.presenter = presenter;
    }
}
