/*
 * Binds or inflates view_store_marker, a ConstraintLayout holding one image, markerImage. inflate
 * builds the view tree and passes it to bind, which throws a NullPointerException naming
 * markerImage if that child is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.teldevia.R;

public final class StoreMarkerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView markerImage;

  private StoreMarkerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView markerImage) {
    this.rootView = rootView;
    this.markerImage = markerImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreMarkerBinding bind(@NonNull View rootView) {
    AppCompatImageView markerImage = ViewBindings.findChildViewById(rootView, R.id.markerImage);
    if (markerImage == null) {
      int id = R.id.markerImage;
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Throws ClassCastException if the root is not a ConstraintLayout.
    return new StoreMarkerBinding((ConstraintLayout) rootView, markerImage);
  }

  @NonNull
  public static StoreMarkerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreMarkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given to the inflater only to derive the root's layout parameters. Attaching is
    // done below, and parent must be non-null when attachToParent is true.
    View view = inflater.inflate(R.layout.view_store_marker, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }
}
