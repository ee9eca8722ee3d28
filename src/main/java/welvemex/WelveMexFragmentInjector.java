/*
 * Supplies a WelveMexFragment with its list presenter, auth storage and pager title adapter by
 * assigning each to the matching fragment field; the setters are independent, so their call order
 * does not matter.
 */
package welvemex;

import app.store.AuthStorage;
import app.welvemex.PagerTitleAdapter;
import app.welvemex.StoreListPresenter;
import app.welvemex.WelveMexFragment;

public final class WelveMexFragmentInjector {
    public static void injectPresenter(WelveMexFragment fragment, StoreListPresenter presenter) {
        fragment.presenter = presenter;
    }

    public static void injectAuthProvider(WelveMexFragment fragment, AuthStorage authProvider) {
        fragment.authProvider = authProvider;
    }

    public static void injectTitleAdapter(WelveMexFragment fragment, PagerTitleAdapter titleAdapter) {
        fragment.titleAdapter = titleAdapter;
    }
}
