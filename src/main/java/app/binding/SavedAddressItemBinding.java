package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vanniktech.emoji.EmojiTextView;

import ru.teldevia.R;

/**
 * One saved-address row. The root is a FrameLayout, and the address text and both images are
 * required.
 */
public final class SavedAddressItemBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final EmojiTextView addressText;

  public final AppCompatImageView arrowImage;

  public final AppCompatImageView iconImage;

  /**
   * arrowImage and iconImage share a type. Passing them in swapped order compiles but binds each
   * field to the other image.
   */
  private SavedAddressItemBinding(FrameLayout rootView,
      EmojiTextView addressText, AppCompatImageView arrowImage,
      AppCompatImageView iconImage) {
    this.rootView = rootView;
    this.addressText = addressText;
    this.arrowImage = arrowImage;
    this.iconImage = iconImage;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static SavedAddressItemBinding bind(View rootView) {
    // A missing child view breaks out with its id to the error below.
    int id;
    missingId: {
      // The address list item uses this id too. The lookup only searches under this root.
      id = R.id.addressText;
      EmojiTextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = R.id.imageViewArrowSaveAddress;
      AppCompatImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      id = R.id.imageViewIconSaveAddress;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      return new SavedAddressItemBinding((FrameLayout) rootView, addressText, arrowImage, iconImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
