/*
 * Gives a PaymentActivity its PaymentPresenter through the activity's public presenter field.
 */
package payment;

import ru.teldevia.presentation.ui.payment.PaymentActivity;

public final class PaymentActivityInjector {
    public static void injectPresenter(PaymentActivity activity, PaymentPresenter presenter) {
        activity.presenter = presenter;
    }
}
