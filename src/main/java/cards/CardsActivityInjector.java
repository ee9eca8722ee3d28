/*
 * Sets CardsActivity's presenter field to the given CardsPresenter, replacing any earlier value.
 */
package cards;

import app.cards.CardsPresenter;
import ru.teldevia.presentation.ui.cards.CardsActivity;

public final class CardsActivityInjector {
    public static void injectPresenter(CardsActivity activity, CardsPresenter presenter) {
        activity.presenter = presenter;
    }
}
