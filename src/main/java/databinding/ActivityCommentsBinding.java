/*
 * Binds a screen layout rooted at a LinearLayout to its comment list, its StateViewFlipper and its
 * toolbar. bind looks them up in that order and builds the binding only when all three are
 * present; otherwise it throws a NullPointerException naming the first absent id.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.teldevia.R;
import ru.teldevia.presentation.views.StateViewFlipper;

public final class ActivityCommentsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerViewComments;

  @NonNull
  public final StateViewFlipper stateViewFlipper;

  @NonNull
  public final Toolbar toolbar;

  private ActivityCommentsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerViewComments, @NonNull StateViewFlipper stateViewFlipper,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.recyclerViewComments = recyclerViewComments;
    this.stateViewFlipper = stateViewFlipper;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommentsBinding bind(@NonNull View rootView) {
    // Example: if the flipper and the toolbar are both absent, the lookup stops at
    // R.id.stateViewFlipper, and only that name reaches the message.
    int id;
    missingId: {
      id = R.id.recyclerViewComments;
      // The lookup skips the root itself, so the root can never match one of these ids.
      RecyclerView recyclerViewComments = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewComments == null) {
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

      // The LinearLayout cast runs last; a root of another class throws ClassCastException rather
      // than the missing-view error.
      return new ActivityCommentsBinding((LinearLayout) rootView, recyclerViewComments, stateViewFlipper,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
