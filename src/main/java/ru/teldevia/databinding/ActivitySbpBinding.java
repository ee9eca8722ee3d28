/*
 * Binds the Sbp screen: a LinearLayoutCompat root holding an AppBarLayout, a RecyclerView, a state
 * flipper and a toolbar. Every id here ends in Sbp (appBarLayoutSbp, recyclerViewSbp,
 * stateViewFlipperSbp, toolbarSbp), while the fields keep shorter names. bind resolves them in
 * that order and returns a binding only when all four are found.
 */
package ru.teldevia.databinding;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import ru.teldevia.R;
import ru.teldevia.presentation.views.StateViewFlipper;

public final class ActivitySbpBinding implements ViewBinding {
  private final LinearLayoutCompat rootView;

  public final AppBarLayout appBar;

  public final RecyclerView recyclerView;

  public final StateViewFlipper stateFlipper;

  public final Toolbar toolbar;

  /**
   * Called only from bind, once every child has been found.
   */
  private ActivitySbpBinding(LinearLayoutCompat rootView, AppBarLayout appBar,
      RecyclerView recyclerView, StateViewFlipper stateFlipper,
      Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.recyclerView = recyclerView;
    this.stateFlipper = stateFlipper;
    this.toolbar = toolbar;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  public static ActivitySbpBinding bind(View rootView) {
    // A missing child view breaks out with its id to the error below.
    int id;
    missingId: {
      // Lookup order is app bar, list, flipper, toolbar. When several views are absent, the error
      // names the earliest one in this order.
      id = R.id.appBarLayoutSbp;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.recyclerViewSbp;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.stateViewFlipperSbp;
      StateViewFlipper stateFlipper = ViewBindings.findChildViewById(rootView, id);
      if (stateFlipper == null) {
        break missingId;
      }

      id = R.id.toolbarSbp;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the bound root is not a LinearLayoutCompat.
      return new ActivitySbpBinding((LinearLayoutCompat) rootView, appBar, recyclerView,
          stateFlipper, toolbar);
    }
    // For example, a layout with no toolbar gives "Missing required view with ID:
    // <package>:id/toolbarSbp".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
