/*
 * Binds an address row: bind looks up four required children of a ConstraintLayout root in a fixed
 * order and wraps them with the root in an immutable holder whose public fields callers use
 * directly. A missing child ends binding with a NullPointerException naming that view's resource,
 * and getRoot hands back the root for attaching to a parent.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vanniktech.emoji.EmojiTextView;

import ru.teldevia.R;

public final class AddressItemBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final EmojiTextView addressText;

  public final ImageView btnDelete;

  public final EmojiTextView cityText;

  public final View divider;

  private AddressItemBinding(ConstraintLayout rootView,
      EmojiTextView addressText, ImageView btnDelete,
      EmojiTextView cityText, View divider) {
    this.rootView = rootView;
    this.addressText = addressText;
    this.btnDelete = btnDelete;
    this.cityText = cityText;
    this.divider = divider;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run addressText, btnDelete, cityText, then divider, so only the first absent one is
   * reported: with btnDelete and divider both gone, the message names btnDelete's resource.
   * rootView must be a ConstraintLayout or the cast at the end throws ClassCastException.
   */
  public static AddressItemBinding bind(View rootView) {
    // A missing child view breaks out with its id to the error below.
    int id;
    missingId: {
      id = R.id.addressText;
      EmojiTextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      ImageView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.cityText;
      EmojiTextView cityText = ViewBindings.findChildViewById(rootView, id);
      if (cityText == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      return new AddressItemBinding((ConstraintLayout) rootView, addressText, btnDelete,
          cityText, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
