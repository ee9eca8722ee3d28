/*
 * Writes the given SettingsPresenter straight into SettingsFragment's presenter field, replacing
 * any earlier value.
 */
package settings;

import ru.teldevia.presentation.ui.settings.SettingsFragment;

public final class SettingsFragmentInjector {
    public static void injectPresenter(SettingsFragment fragment, SettingsPresenter presenter) {
        fragment.presenter = presenter;
    }
}
