/*
 * Assigns the given presenter to a ProductOptionsBottomSheet's presenter field directly.
 */
package productoptions;


public final class ProductOptionsInjector {
    public static void injectPresenter(ProductOptionsBottomSheet fragment, ProductOptionsPresenter presenter) {
        fragment.presenter = presenter;
    }
}
