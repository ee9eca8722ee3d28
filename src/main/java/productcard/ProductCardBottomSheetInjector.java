/*
 * Writes the presenter into a ProductCardBottomSheetFragment's presenter field, replacing any
 * earlier value.
 */
package productcard;


public final class ProductCardBottomSheetInjector {
    public static void injectPresenter(ProductCardBottomSheetFragment fragment, ProductCardPresenter presenter) {
        fragment.presenter = presenter;
    }
}
