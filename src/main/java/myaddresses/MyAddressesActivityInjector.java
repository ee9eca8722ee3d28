/*
 * Gives a MyAddressesActivity its AddressListPresenter by assigning the activity's public
 * presenter field directly.
 */
package myaddresses;

import app.address.AddressListPresenter;
import ru.teldevia.presentation.ui.address.saved.MyAddressesActivity;

public final class MyAddressesActivityInjector {
    public static void injectPresenter(MyAddressesActivity activity, AddressListPresenter presenter) {
        activity.presenter = presenter;
    }
}
