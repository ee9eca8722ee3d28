/*
 * Gives typed access to a product card layout under a ConstraintLayout root. The layout holds a
 * card; favorite, product and underline images; a progress bar; and name, cost and count texts.
 * Callers inflate the layout and pass its root to bind. bind resolves all eight children by id in
 * a fixed order and throws on the first one absent, so a returned binding has every field set.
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

import com.vanniktech.emoji.EmojiTextView;

import ru.teldevia.R;

public final class ProductCardBinding2 implements ViewBinding {
  /**
   * The root passed to bind, cast to ConstraintLayout and returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardProduct;

  @NonNull
  public final AppCompatImageView imageFavorite;

  @NonNull
  public final AppCompatImageView imageProduct;

  @NonNull
  public final AppCompatImageView imageUnderLine;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final EmojiTextView textNameProduct;

  @NonNull
  public final EmojiTextView textProductCost;

  @NonNull
  public final EmojiTextView textProductCount;

  /**
   * Private, so instances come only from bind after all eight lookups have succeeded.
   */
  private ProductCardBinding2(@NonNull ConstraintLayout rootView, @NonNull CardView cardProduct,
      @NonNull AppCompatImageView imageFavorite, @NonNull AppCompatImageView imageProduct,
      @NonNull AppCompatImageView imageUnderLine, @NonNull ProgressBar progressBar,
      @NonNull EmojiTextView textNameProduct, @NonNull EmojiTextView textProductCost,
      @NonNull EmojiTextView textProductCount) {
    this.rootView = rootView;
    this.cardProduct = cardProduct;
    this.imageFavorite = imageFavorite;
    this.imageProduct = imageProduct;
    this.imageUnderLine = imageUnderLine;
    this.progressBar = progressBar;
    this.textNameProduct = textNameProduct;
    this.textProductCost = textProductCost;
    this.textProductCount = textProductCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductCardBinding2 bind(@NonNull View rootView) {
    // The id is recorded before each lookup so a missing view can be reported by name.
    int id;
    // Each null check breaks out of this block at once, so later ids are never searched once one
    // is missing.
    missingId: {
      id = R.id.cardProduct;
      CardView cardProduct = ViewBindings.findChildViewById(rootView, id);
      if (cardProduct == null) {
        break missingId;
      }

      id = R.id.imageFavorite;
      AppCompatImageView imageFavorite = ViewBindings.findChildViewById(rootView, id);
      if (imageFavorite == null) {
        break missingId;
      }

      id = R.id.imageProduct;
      AppCompatImageView imageProduct = ViewBindings.findChildViewById(rootView, id);
      if (imageProduct == null) {
        break missingId;
      }

      id = R.id.imageUnderLine;
      AppCompatImageView imageUnderLine = ViewBindings.findChildViewById(rootView, id);
      if (imageUnderLine == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.textNameProduct;
      EmojiTextView textNameProduct = ViewBindings.findChildViewById(rootView, id);
      if (textNameProduct == null) {
        break missingId;
      }

      id = R.id.textProductCost;
      EmojiTextView textProductCost = ViewBindings.findChildViewById(rootView, id);
      if (textProductCost == null) {
        break missingId;
      }

      id = R.id.textProductCount;
      EmojiTextView textProductCount = ViewBindings.findChildViewById(rootView, id);
      if (textProductCount == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException, but only
      // after all eight lookups pass.
      return new ProductCardBinding2((ConstraintLayout) rootView, cardProduct, imageFavorite,
          imageProduct, imageUnderLine, progressBar, textNameProduct, textProductCost,
          textProductCount);
    }
    // id still holds the value assigned just before the break. For example, with progressBar
    // missing, getResourceName returns that id's full name in package:type/entry form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is an unchecked NullPointerException, so callers are not forced to catch it. A
    // layout lacking any of these ids fails at bind time rather than on later field use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
