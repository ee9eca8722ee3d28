/*
 * Binds a product category tile whose LinearLayoutCompat root holds a rounded image and two
 * emoji-capable text views for category and title. bind looks up the three children by id in an
 * inflated view, in category, image, title order. It returns them in a binding or throws for the
 * first one missing.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.vanniktech.emoji.EmojiTextView;

import ru.teldevia.R;

public final class ProductCategoryItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final EmojiTextView productCategory;

  @NonNull
  public final RoundedImageView productImage;

  @NonNull
  public final EmojiTextView productTitle;

  private ProductCategoryItemBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull EmojiTextView productCategory, @NonNull RoundedImageView productImage,
      @NonNull EmojiTextView productTitle) {
    this.rootView = rootView;
    this.productCategory = productCategory;
    this.productImage = productImage;
    this.productTitle = productTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductCategoryItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById searches the children beneath rootView, so an id that matches only the
      // root itself is not found here.
      id = R.id.productCategory;
      EmojiTextView productCategory = ViewBindings.findChildViewById(rootView, id);
      if (productCategory == null) {
        break missingId;
      }

      id = R.id.productImage;
      RoundedImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.productTitle;
      EmojiTextView productTitle = ViewBindings.findChildViewById(rootView, id);
      if (productTitle == null) {
        break missingId;
      }

      // Cast to LinearLayoutCompat; a root of another type throws ClassCastException instead of
      // the missing-view error.
      return new ProductCategoryItemBinding((LinearLayoutCompat) rootView, productCategory,
          productImage, productTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
