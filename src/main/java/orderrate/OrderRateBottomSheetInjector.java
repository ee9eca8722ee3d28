/*
 * Sets an OrderRateBottomSheet's public presenter and rateCommentAdapter fields; injectTagAdapter
 * writes the RatingTagAdapter into rateCommentAdapter. The two methods are independent of each
 * other.
 */
package orderrate;

import app.orderrate.OrderRateBottomSheet;
import app.orderrate.RatingPresenter;
import app.orderrate.RatingTagAdapter;

public final class OrderRateBottomSheetInjector {
    public static void injectPresenter(OrderRateBottomSheet fragment, RatingPresenter presenter) {
        fragment.presenter = presenter;
    }

    public static void injectTagAdapter(OrderRateBottomSheet fragment, RatingTagAdapter rateCommentAdapter) {
        fragment.rateCommentAdapter = rateCommentAdapter;
    }
}
