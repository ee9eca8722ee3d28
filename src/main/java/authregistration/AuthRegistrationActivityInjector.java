/*
 * Sets the presenter field of AuthRegistrationActivity to the given PhoneAuthPresenter, replacing
 * whatever it held.
 */
package authregistration;

import app.auth.phone.PhoneAuthPresenter;
import ru.teldevia.presentation.ui.auth.registration.AuthRegistrationActivity;

public final class AuthRegistrationActivityInjector {
    public static void injectPresenter(AuthRegistrationActivity activity, PhoneAuthPresenter presenter) {
        activity.presenter = presenter;
    }
}
