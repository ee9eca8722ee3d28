/*
 * Assigns an AddressPickerPresenter and an AuthStorage to the public fields of a
 * SelectAddressFragment, one field per method, replacing any value already there.
 */
package addresspicker;

import address.picker.AddressPickerPresenter;
import app.store.AuthStorage;
import ru.teldevia.presentation.ui.address.SelectAddressFragment;

public final class SelectAddressInjector {
    public static void injectPresenter(SelectAddressFragment fragment, AddressPickerPresenter presenter) {
        fragment.presenter = presenter;
    }

    public static void injectLocationProvider(SelectAddressFragment fragment, AuthStorage authProvider) {
        fragment.authProvider = authProvider;
    }
}
