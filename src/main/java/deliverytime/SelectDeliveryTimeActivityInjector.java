/*
 * Fills three fields of one activity through separate static calls: the presenter, the date wheel
 * adapter and the string wheel adapter.
 */
package deliverytime;

import checkout.ui.DateWheelAdapter;
import checkout.ui.StringWheelAdapter;
import ru.teldevia.presentation.ui.makeorder.selecttime.SelectDeliveryTimeActivity;
import selecttime.SelectDeliveryTimePresenter;

public final class SelectDeliveryTimeActivityInjector {
    public static void injectHelper(SelectDeliveryTimeActivity activity, SelectDeliveryTimePresenter presenter) {
        activity.presenter = presenter;
    }

    public static void injectDateAdapter(SelectDeliveryTimeActivity activity, DateWheelAdapter dateAdapter) {
        activity.dateAdapter = dateAdapter;
    }

    /**
     * The string adapter is stored in the timeAdapter field.
     */
    public static void injectStringAdapter(SelectDeliveryTimeActivity activity, StringWheelAdapter timeAdapter) {
        activity.timeAdapter = timeAdapter;
    }
}
