/*
 * Binds a product card whose ConstraintLayout root holds a like icon, a rounded product image and
 * text views for title, cost and count. bind walks the five child ids in a fixed order, stops at
 * the first one it cannot find and throws naming it. Otherwise every field of the returned binding
 * is non-null. Only bind is offered, so the view must already be inflated.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.vanniktech.emoji.EmojiTextView;

import ru.teldevia.R;

public final class ProductItemBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnLike;

  @NonNull
  public final EmojiTextView productCost;

  @NonNull
  public final EmojiTextView productCount;

  @NonNull
  public final RoundedImageView productImage;

  @NonNull
  public final EmojiTextView productTitle;

  private ProductItemBinding2(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnLike, @NonNull EmojiTextView productCost,
      @NonNull EmojiTextView productCount, @NonNull RoundedImageView productImage,
      @NonNull EmojiTextView productTitle) {
    this.rootView = rootView;
    this.btnLike = btnLike;
    this.productCost = productCost;
    this.productCount = productCount;
    this.productImage = productImage;
    this.productTitle = productTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductItemBinding2 bind(@NonNull View rootView) {
    // id is overwritten before each lookup, so when control breaks out it names the view whose
    // lookup just failed.
    int id;
    missingId: {
      // Example: with productCount and productImage both absent, btnLike and productCost are
      // found, the productCount check breaks, and the message names productCount; productImage is
      // never looked up.
      id = R.id.btnLike;
      AppCompatImageView btnLike = ViewBindings.findChildViewById(rootView, id);
      if (btnLike == null) {
        break missingId;
      }

      id = R.id.productCost;
      EmojiTextView productCost = ViewBindings.findChildViewById(rootView, id);
      if (productCost == null) {
        break missingId;
      }

      id = R.id.productCount;
      EmojiTextView productCount = ViewBindings.findChildViewById(rootView, id);
      if (productCount == null) {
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

      // The root cast throws ClassCastException for a root that is not a ConstraintLayout.
      return new ProductItemBinding2((ConstraintLayout) rootView, btnLike, productCost, productCount,
          productImage, productTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
