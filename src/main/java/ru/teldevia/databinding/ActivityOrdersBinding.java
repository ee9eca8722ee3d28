/*
 * Gives typed access to the orders screen: a LinearLayout root plus its order list, state flipper
 * and toolbar. bind checks the three children in a fixed order and stops at the first absent one.
 * A layout lacking both the list and the toolbar therefore reports only orderList.
 */
package ru.teldevia.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.teldevia.R;
import ru.teldevia.presentation.views.StateViewFlipper;

public final class ActivityOrdersBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final RecyclerView orderList;

  public final StateViewFlipper stateViewFlipper;

  public final Toolbar toolbar;

  private ActivityOrdersBinding(LinearLayout rootView, RecyclerView orderList,
      StateViewFlipper stateViewFlipper, Toolbar toolbar) {
    this.rootView = rootView;
    this.orderList = orderList;
    this.stateViewFlipper = stateViewFlipper;
    this.toolbar = toolbar;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityOrdersBinding bind(View rootView) {
    // Looks up each required view in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      // id is assigned before each lookup so that, after a break, it names the view that was not
      // found.
      id = R.id.orderList;
      RecyclerView orderList = ViewBindings.findChildViewById(rootView, id);
      if (orderList == null) {
        break missingId;
      }

      id = R.id.stateViewFlipper;
      StateViewFlipper stateViewFlipper = ViewBindings.findChildViewById(rootView, id);
      if (stateViewFlipper == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException when the layout's root is not a LinearLayout.
      return new ActivityOrdersBinding((LinearLayout) rootView, orderList, stateViewFlipper, toolbar);
    }
    // Turns the failed id into its resource name for the message, so a missing toolbar becomes
    // "<package>:id/toolbar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
