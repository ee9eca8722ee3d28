/*
 * Assigns the presenter and four adapters of ProductCardPagerFragment, one field per method, and
 * each call overwrites only its own field.
 */
package catalog;

import catalog.ui.IngredientAdapter;
import catalog.ui.ProductAdapter;
import catalog.ui.ProductCardPagerFragment;
import catalog.ui.ProductCartAdapter;
import catalog.ui.ProductCartPresenter;

public final class ProductCardPagerInjector {
    public static void injectPresenter(ProductCardPagerFragment fragment, ProductCartPresenter presenter) {
        fragment.presenter = presenter;
    }

    public static void injectIngredientAdapter(ProductCardPagerFragment fragment, IngredientAdapter ingredientAdapter) {
        fragment.ingredientAdapter = ingredientAdapter;
    }

    /**
     * addCartAdapter takes a ProductCartAdapter, a type distinct from the two ProductAdapter
     * fields.
     */
    public static void injectAddCartAdapter(ProductCardPagerFragment fragment, ProductCartAdapter addCartAdapter) {
        fragment.addCartAdapter = addCartAdapter;
    }

    /**
     * setAdapter and recommendAdapter are both ProductAdapter fields, so passing the same instance
     * to both makes the two fields share one adapter.
     */
    public static void injectProductAdapter(ProductCardPagerFragment fragment, ProductAdapter setAdapter) {
        fragment.setAdapter = setAdapter;
    }

    public static void injectRecommendAdapter(ProductCardPagerFragment fragment, ProductAdapter recommendAdapter) {
        fragment.recommendAdapter = recommendAdapter;
    }
}
