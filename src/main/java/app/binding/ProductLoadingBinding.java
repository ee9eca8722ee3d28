/*
 * Gives typed access to a product item layout under a ConstraintLayout root. The layout holds an
 * add button, a card with a rounded product image, a favorite icon and its progress bar, and
 * count, name, price and sale texts. Callers pass the inflated root to bind. bind resolves nine
 * children by id in a fixed order and reuses the root as containerLayout. Any absent child makes
 * bind throw, so every public field of a returned binding is set.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.vanniktech.emoji.EmojiTextView;

import ru.teldevia.R;
import ru.teldevia.presentation.views.ButtonLoading;

public final class ProductLoadingBinding implements ViewBinding {
  /**
   * Holds the same object as containerLayout and is what getRoot returns.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ButtonLoading buttonFirstAdd;

  @NonNull
  public final CardView cardProductImage;

  @NonNull
  public final AppCompatImageView imageFavorite;

  @NonNull
  public final RoundedImageView imageProduct;

  /**
   * The layout's root rather than a child, since bind assigns the root here as well as to
   * rootView.
   */
  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final ProgressBar progressFavorite;

  @NonNull
  public final EmojiTextView textCount;

  @NonNull
  public final EmojiTextView textNameProduct;

  @NonNull
  public final EmojiTextView textPrice;

  @NonNull
  public final EmojiTextView textSale;

  /**
   * Private, so every instance comes from bind after its nine lookups have succeeded. rootView and
   * containerLayout always receive the same object.
   */
  private ProductLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ButtonLoading buttonFirstAdd, @NonNull CardView cardProductImage,
      @NonNull AppCompatImageView imageFavorite, @NonNull RoundedImageView imageProduct,
      @NonNull ConstraintLayout containerLayout, @NonNull ProgressBar progressFavorite,
      @NonNull EmojiTextView textCount, @NonNull EmojiTextView textNameProduct,
      @NonNull EmojiTextView textPrice, @NonNull EmojiTextView textSale) {
    this.rootView = rootView;
    this.buttonFirstAdd = buttonFirstAdd;
    this.cardProductImage = cardProductImage;
    this.imageFavorite = imageFavorite;
    this.imageProduct = imageProduct;
    this.containerLayout = containerLayout;
    this.progressFavorite = progressFavorite;
    this.textCount = textCount;
    this.textNameProduct = textNameProduct;
    this.textPrice = textPrice;
    this.textSale = textSale;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductLoadingBinding bind(@NonNull View rootView) {
    // The id is recorded before each lookup so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.buttonFirstAdd;
      ButtonLoading buttonFirstAdd = ViewBindings.findChildViewById(rootView, id);
      if (buttonFirstAdd == null) {
        break missingId;
      }

      id = R.id.cardProductImage;
      CardView cardProductImage = ViewBindings.findChildViewById(rootView, id);
      if (cardProductImage == null) {
        break missingId;
      }

      id = R.id.imageFavorite;
      AppCompatImageView imageFavorite = ViewBindings.findChildViewById(rootView, id);
      if (imageFavorite == null) {
        break missingId;
      }

      id = R.id.imageProduct;
      RoundedImageView imageProduct = ViewBindings.findChildViewById(rootView, id);
      if (imageProduct == null) {
        break missingId;
      }

      // No lookup or null check is needed, because the root is used directly. A root of another
      // type throws ClassCastException at this cast, after buttonFirstAdd, cardProductImage,
      // imageFavorite and imageProduct were found.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

      id = R.id.progressFavorite;
      ProgressBar progressFavorite = ViewBindings.findChildViewById(rootView, id);
      if (progressFavorite == null) {
        break missingId;
      }

      id = R.id.textCount;
      EmojiTextView textCount = ViewBindings.findChildViewById(rootView, id);
      if (textCount == null) {
        break missingId;
      }

      id = R.id.textNameProduct;
      EmojiTextView textNameProduct = ViewBindings.findChildViewById(rootView, id);
      if (textNameProduct == null) {
        break missingId;
      }

      id = R.id.textPrice;
      EmojiTextView textPrice = ViewBindings.findChildViewById(rootView, id);
      if (textPrice == null) {
        break missingId;
      }

      id = R.id.textSale;
      EmojiTextView textSale = ViewBindings.findChildViewById(rootView, id);
      if (textSale == null) {
        break missingId;
      }

      // The root is passed in two positions, once as the private root and once as the public
      // containerLayout.
      return new ProductLoadingBinding(containerLayout, buttonFirstAdd,
          cardProductImage, imageFavorite, imageProduct, containerLayout,
          progressFavorite, textCount, textNameProduct, textPrice, textSale);
    }
    // The reported name is the first missing id in lookup order. If imageProduct and textPrice are
    // both absent, the message names imageProduct and textPrice is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
