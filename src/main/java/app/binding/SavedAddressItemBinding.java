/*
 * Binds a saved-address row: bind resolves one text view and two image views inside a FrameLayout
 * root, then builds an immutable holder exposing them as public fields and the root through
 * getRoot. Binding is all or nothing: the first child not found aborts with a NullPointerException
 * naming its resource, and no partial binding is returned.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vanniktech.emoji.EmojiTextView;

import ru.teldevia.R;

public final class SavedAddressItemBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final EmojiTextView addressText;

  public final AppCompatImageView imageViewArrowSaveAddress;

  public final AppCompatImageView imageViewIconSaveAddress;

  /**
   * imageViewArrowSaveAddress and imageViewIconSaveAddress share a type. Passing them in swapped order compiles but binds each
   * field to the other image.
   */
  private SavedAddressItemBinding(FrameLayout rootView,
      EmojiTextView addressText, AppCompatImageView imageViewArrowSaveAddress,
      AppCompatImageView imageViewIconSaveAddress) {
    this.rootView = rootView;
    this.addressText = addressText;
    this.imageViewArrowSaveAddress = imageViewArrowSaveAddress;
    this.imageViewIconSaveAddress = imageViewIconSaveAddress;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * The arrow image is looked up before the icon, so when both are absent the error names the
   * arrow's id. The final call passes them in declared parameter order, and a FrameLayout root is
   * required by the cast.
   */
  public static SavedAddressItemBinding bind(View rootView) {
    // A missing child view breaks out with its id to the error below.
    int id;
    missingId: {
      id = R.id.addressText;
      EmojiTextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = R.id.imageViewArrowSaveAddress;
      AppCompatImageView imageViewArrowSaveAddress = ViewBindings.findChildViewById(rootView, id);
      if (imageViewArrowSaveAddress == null) {
        break missingId;
      }

      id = R.id.imageViewIconSaveAddress;
      AppCompatImageView imageViewIconSaveAddress = ViewBindings.findChildViewById(rootView, id);
      if (imageViewIconSaveAddress == null) {
        break missingId;
      }

      return new SavedAddressItemBinding((FrameLayout) rootView, addressText, imageViewArrowSaveAddress, imageViewIconSaveAddress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
