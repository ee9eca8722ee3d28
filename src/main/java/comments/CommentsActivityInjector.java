/*
 * Sets CommentsActivity's presenter field to the given CommentsPresenter, replacing any value held
 * before.
 */
package comments;

import ru.teldevia.presentation.ui.makeorder.comments.CommentsActivity;

public final class CommentsActivityInjector {
    public static void injectPresenter(CommentsActivity activity, CommentsPresenter presenter) {
        activity.presenter = presenter;
    }
}
