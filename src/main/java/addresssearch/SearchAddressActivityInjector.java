/*
 * Assigns an AddressPresenter to the public presenter field of a SearchAddressActivity, replacing
 * any earlier value.
 */
package addresssearch;

import app.address2.AddressPresenter;
import ru.teldevia.presentation.ui.address.search.SearchAddressActivity;

public final class SearchAddressActivityInjector {
    public static void injectPresenter(SearchAddressActivity activity, AddressPresenter presenter) {
        activity.presenter = presenter;
    }
}
