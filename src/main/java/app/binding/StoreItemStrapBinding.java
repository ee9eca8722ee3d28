/*
 * Binds a store row whose root ConstraintLayout holds an icon, an arrow and a title, and exposes
 * that root a second time as frameKitchen. bind checks the root's type first and then looks up the
 * three children by id. Its fields carry no nullability annotations, but bind still never builds
 * an instance with a null view.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.vanniktech.emoji.EmojiTextView;

import ru.teldevia.R;

public final class StoreItemStrapBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ConstraintLayout frameKitchen;

  public final RoundedImageView imageIcon;

  public final AppCompatImageView arrow;

  public final EmojiTextView textTitle;

  private StoreItemStrapBinding(ConstraintLayout rootView,
      ConstraintLayout frameKitchen, RoundedImageView imageIcon,
      AppCompatImageView arrow, EmojiTextView textTitle) {
    this.rootView = rootView;
    this.frameKitchen = frameKitchen;
    this.imageIcon = imageIcon;
    this.arrow = arrow;
    this.textTitle = textTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static StoreItemStrapBinding bind(View rootView) {
    // A missing child view breaks out with its id to the error below.
    int id;
    missingId: {
      // The root is itself the kitchen layout, so frameKitchen and getRoot() return the same
      // view. A root of another type throws ClassCastException here, before any child lookup.
      ConstraintLayout frameKitchen = (ConstraintLayout) rootView;
      id = R.id.imageIcon;
      RoundedImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      // The field is named arrow but is found under the id imageStoreMinimalArrow, so renaming
      // that id in the layout must be matched here.
      id = R.id.imageStoreMinimalArrow;
      AppCompatImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      // Likewise textTitle is found under the id textNameKitchen.
      id = R.id.textNameKitchen;
      EmojiTextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The root is cast a second time here; the earlier cast has already shown that it holds.
      return new StoreItemStrapBinding((ConstraintLayout) rootView, frameKitchen, imageIcon, arrow,
          textTitle);
    }
    // Reached only through a break, with id holding the first of the three child ids that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
