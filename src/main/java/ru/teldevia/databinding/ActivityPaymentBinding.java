/*
 * Binds the payment screen: a LinearLayoutCompat root with a state flipper, a SwipeRefreshLayout
 * and a toolbar. These are looked up by the ids stateViewFlipperActivityPayment,
 * swipeRefreshLayoutPaymentActivity and toolbar. bind either returns a binding whose public fields
 * are all non-null or throws, so callers never see a partly filled instance.
 */
package ru.teldevia.databinding;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.teldevia.R;
import ru.teldevia.presentation.views.StateViewFlipper;

public final class ActivityPaymentBinding implements ViewBinding {
  /**
   * This is the view passed to bind, returned by getRoot, not the result of a child lookup.
   */
  private final LinearLayoutCompat rootView;

  public final StateViewFlipper stateViewFlipper;

  public final SwipeRefreshLayout swipeRefreshLayout;

  public final Toolbar toolbar;

  private ActivityPaymentBinding(LinearLayoutCompat rootView, StateViewFlipper stateViewFlipper,
      SwipeRefreshLayout swipeRefreshLayout, Toolbar toolbar) {
    this.rootView = rootView;
    this.stateViewFlipper = stateViewFlipper;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  public static ActivityPaymentBinding bind(View rootView) {
    // Looks up each required view in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      // The lookup order decides which id the error reports when several views are absent; the
      // flipper is checked first.
      id = R.id.stateViewFlipperActivityPayment;
      StateViewFlipper stateViewFlipper = ViewBindings.findChildViewById(rootView, id);
      if (stateViewFlipper == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayoutPaymentActivity;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityPaymentBinding((LinearLayoutCompat) rootView, stateViewFlipper, swipeRefreshLayout,
          toolbar);
    }
    // For example, a missing refresh layout yields "Missing required view with ID:
    // <package>:id/swipeRefreshLayoutPaymentActivity".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
