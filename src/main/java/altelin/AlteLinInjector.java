/*
 * Assigns an AlteLinPresenter to the presenter field of an AlteLinFragment.
 */
package altelin;


public final class AlteLinInjector {
    public static void injectPresenter(AlteLinFragment fragment, AlteLinPresenter presenter) {
        fragment.presenter = presenter;
    }
}
