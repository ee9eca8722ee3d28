/*
 * Writes the given EnterPhonePresenter into the activity's presenter field, with no null check.
 */
package enterphone;

import ru.teldevia.presentation.ui.auth.enterPhone.AuthEnterPhoneActivity;

public final class AuthEnterPhoneActivityInjector {
    public static void injectPresenter(AuthEnterPhoneActivity activity, EnterPhonePresenter presenter) {
        activity.presenter = presenter;
    }
}
