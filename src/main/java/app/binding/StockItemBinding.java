/*
 * Wraps a ConstraintLayout root and its single RoundedImageView child found by ID. bind either
 * returns both, or, if the image is absent, throws a NullPointerException naming the missing ID.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;

import ru.teldevia.R;

public final class StockItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView imageViewStock;

  private StockItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView imageViewStock) {
    this.rootView = rootView;
    this.imageViewStock = imageViewStock;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StockItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageViewStock;
      RoundedImageView imageViewStock = ViewBindings.findChildViewById(rootView, id);
      if (imageViewStock == null) {
        break missingId;
      }

      // The root is cast only after the image lookup succeeds, so a root of another type fails
      // here with ClassCastException rather than the missing-view message.
      return new StockItemBinding((ConstraintLayout) rootView, imageViewStock);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
