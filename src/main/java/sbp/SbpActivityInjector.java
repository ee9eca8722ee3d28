/*
 * Writes SbpActivity's presenter and sbpAdapter fields directly, one static method per field.
 */
package sbp;

import ru.teldevia.presentation.ui.sbp.SbpActivity;

public final class SbpActivityInjector {
    public static void injectPresenter(SbpActivity activity, SbpPresenter presenter) {
        activity.presenter = presenter;
    }

    public static void injectHelper(SbpActivity activity, SbpAdapter sbpAdapter) {
        activity.sbpAdapter = sbpAdapter;
    }
}
