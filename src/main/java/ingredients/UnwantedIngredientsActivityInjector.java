/*
 * Gives an UnwantedIngredientsActivity its IngredientPresenter by assigning the activity's public
 * presenter field directly.
 */
package ingredients;

import app.ingredients.IngredientPresenter;
import ru.teldevia.presentation.ui.ingredients.UnwantedIngredientsActivity;

public final class UnwantedIngredientsActivityInjector {
    public static void injectPresenter(UnwantedIngredientsActivity activity, IngredientPresenter presenter) {
        activity.presenter = presenter;
    }
}
