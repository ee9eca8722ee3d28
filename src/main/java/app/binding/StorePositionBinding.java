/*
 * Wraps a LinearLayout root and the single ImageView found below it by ID.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.teldevia.R;

public final class StorePositionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView storePositionImage;

  private StorePositionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView storePositionImage) {
    this.rootView = rootView;
    this.storePositionImage = storePositionImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StorePositionBinding bind(@NonNull View rootView) {
    // With only one view to find, bind checks it inline instead of using a labeled block and a
    // shared id variable.
    ImageView storePositionImage = ViewBindings.findChildViewById(rootView, R.id.storePositionImage);
    if (storePositionImage == null) {
      // The resource name replaces the bare integer ID in the message; the exception means the
      // layout given to bind has no view with this ID below its root.
      String missingId = rootView.getResources().getResourceName(R.id.storePositionImage);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new StorePositionBinding((LinearLayout) rootView, storePositionImage);
  }
}
