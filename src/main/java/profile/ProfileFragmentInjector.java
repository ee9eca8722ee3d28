/*
 * Gives a ProfileFragment its ProfilePresenter by writing the fragment's public presenter field.
 */
package profile;

import app.profile.ProfileFragment;
import app.profile.ProfilePresenter;

public final class ProfileFragmentInjector {
    public static void injectPresenter(ProfileFragment fragment, ProfilePresenter presenter) {
        fragment.presenter = presenter;
    }
}
