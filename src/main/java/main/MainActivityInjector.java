/*
 * Gives a MainActivity its MainPresenter by assigning the activity's public presenter field.
 */
package main;

import app.navigation.MainPresenter;
import ru.teldevia.presentation.ui.main.MainActivity;

public final class MainActivityInjector {
    public static void injectPresenter(MainActivity activity, MainPresenter presenter) {
        activity.presenter = presenter;
    }
}
