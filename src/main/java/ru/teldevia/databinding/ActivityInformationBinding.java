/*
 * Binds the information screen. bind finds a RecyclerView, a ShadowLayout, a StateViewFlipper and
 * a toolbar under the given root and keeps them with the root cast to RelativeLayout. Any null
 * lookup leaves the labeled block for a single throw that names the missing id.
 */
package ru.teldevia.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dd.ShadowLayout;

import ru.teldevia.R;
import ru.teldevia.presentation.views.StateViewFlipper;

public final class ActivityInformationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView recyclerViewInformation;

  /**
   * Filled from the id shadowLayoutToolbarInformation. The field and id names differ, so searching
   * the layout by field name will not find it.
   */
  @NonNull
  public final ShadowLayout shadowLayoutToolbar;

  @NonNull
  public final StateViewFlipper stateViewFlipperInformation;

  /**
   * Filled from the id toolbarInformation, not R.id.toolbar.
   */
  @NonNull
  public final Toolbar toolbar;

  private ActivityInformationBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView recyclerViewInformation, @NonNull ShadowLayout shadowLayoutToolbar,
      @NonNull StateViewFlipper stateViewFlipperInformation, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.recyclerViewInformation = recyclerViewInformation;
    this.shadowLayoutToolbar = shadowLayoutToolbar;
    this.stateViewFlipperInformation = stateViewFlipperInformation;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInformationBinding bind(@NonNull View rootView) {
    // The id is recorded before each lookup so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.recyclerViewInformation;
      RecyclerView recyclerViewInformation = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewInformation == null) {
        break missingId;
      }

      id = R.id.shadowLayoutToolbarInformation;
      ShadowLayout shadowLayoutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (shadowLayoutToolbar == null) {
        break missingId;
      }

      id = R.id.stateViewFlipperInformation;
      StateViewFlipper stateViewFlipperInformation = ViewBindings.findChildViewById(rootView, id);
      if (stateViewFlipperInformation == null) {
        break missingId;
      }

      id = R.id.toolbarInformation;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all four lookups return non-null. The cast throws ClassCastException if
      // the root is not a RelativeLayout.
      return new ActivityInformationBinding((RelativeLayout) rootView, recyclerViewInformation,
          shadowLayoutToolbar, stateViewFlipperInformation, toolbar);
    }
    // Example: when the toolbar is absent, id holds R.id.toolbarInformation, so the message names
    // toolbarInformation rather than the field name toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
