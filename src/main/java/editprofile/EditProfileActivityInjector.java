/*
 * Assigns a registration presenter straight into the profile editing activity's presenter field;
 * nothing else happens.
 */
package editprofile;

import app.registration.RegistrationPresenter;
import ru.teldevia.presentation.ui.profile.edit.EditProfileActivity;

public final class EditProfileActivityInjector {
    public static void injectPresenter(EditProfileActivity activity, RegistrationPresenter presenter) {
        activity.presenter = presenter;
    }
}
