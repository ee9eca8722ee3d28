/*
 * Collects the eighteen child views of a product list item, among them two ConstraintLayout
 * barriers and a progress bar, under a FrameLayout root. bind looks each one up by id in the order
 * the fields are declared and stops at the first that is missing, throwing a NullPointerException
 * with its resource name. Only when all eighteen are found does it build the binding. Every view
 * field is final and public, so callers work on the views directly. The private constructor makes
 * bind the only way to get an instance, and the root must already be inflated by the caller.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;

import com.vanniktech.emoji.EmojiTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.teldevia.R;

public final class ProductItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView appCompatImageView;

  /**
   * Barrier is a ConstraintLayout helper that is not drawn. It must still be present under the
   * root, because bind treats it like any other required view.
   */
  @NonNull
  public final Barrier barrierPriceBottom;

  @NonNull
  public final Barrier barrierPriceStart;

  @NonNull
  public final AppCompatImageView buttonProductAdd;

  @NonNull
  public final AppCompatImageView buttonProductDecrease;

  /**
   * Typed as EmojiTextView despite the button prefix. The lookup result is assigned to this
   * declared type, so the view at this id must be assignable to EmojiTextView.
   */
  @NonNull
  public final EmojiTextView buttonProductOptions;

  @NonNull
  public final EmojiTextView buttonRemoveProduct;

  @NonNull
  public final CardView cardImageProduct;

  @NonNull
  public final AppCompatImageView imageViewProduct;

  @NonNull
  public final EmojiTextView textViewDisabledIngredient;

  @NonNull
  public final EmojiTextView textViewErrorModification;

  @NonNull
  public final EmojiTextView textViewProductCalories;

  @NonNull
  public final EmojiTextView textViewProductName;

  @NonNull
  public final EmojiTextView textViewProductPrice;

  @NonNull
  public final EmojiTextView textViewProductQuantity;

  @NonNull
  public final EmojiTextView textViewProductSalePrice;

  @NonNull
  public final EmojiTextView textViewProductUnavalible;

  @NonNull
  public final ProgressBar viewLoading;

  /**
   * Arguments arrive already checked for null by bind and are stored unchanged, one per field, in
   * parameter order.
   */
  private ProductItemBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView appCompatImageView, @NonNull Barrier barrierPriceBottom,
      @NonNull Barrier barrierPriceStart, @NonNull AppCompatImageView buttonProductAdd,
      @NonNull AppCompatImageView buttonProductDecrease,
      @NonNull EmojiTextView buttonProductOptions, @NonNull EmojiTextView buttonRemoveProduct,
      @NonNull CardView cardImageProduct, @NonNull AppCompatImageView imageViewProduct,
      @NonNull EmojiTextView textViewDisabledIngredient,
      @NonNull EmojiTextView textViewErrorModification,
      @NonNull EmojiTextView textViewProductCalories, @NonNull EmojiTextView textViewProductName,
      @NonNull EmojiTextView textViewProductPrice,
      @NonNull EmojiTextView textViewProductQuantity,
      @NonNull EmojiTextView textViewProductSalePrice,
      @NonNull EmojiTextView textViewProductUnavalible, @NonNull ProgressBar viewLoading) {
    this.rootView = rootView;
    this.appCompatImageView = appCompatImageView;
    this.barrierPriceBottom = barrierPriceBottom;
    this.barrierPriceStart = barrierPriceStart;
    this.buttonProductAdd = buttonProductAdd;
    this.buttonProductDecrease = buttonProductDecrease;
    this.buttonProductOptions = buttonProductOptions;
    this.buttonRemoveProduct = buttonRemoveProduct;
    this.cardImageProduct = cardImageProduct;
    this.imageViewProduct = imageViewProduct;
    this.textViewDisabledIngredient = textViewDisabledIngredient;
    this.textViewErrorModification = textViewErrorModification;
    this.textViewProductCalories = textViewProductCalories;
    this.textViewProductName = textViewProductName;
    this.textViewProductPrice = textViewProductPrice;
    this.textViewProductQuantity = textViewProductQuantity;
    this.textViewProductSalePrice = textViewProductSalePrice;
    this.textViewProductUnavalible = textViewProductUnavalible;
    this.viewLoading = viewLoading;
  }

  /**
   * Returns the FrameLayout given to bind, typed more narrowly than the ViewBinding method it
   * implements.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductItemBinding bind(@NonNull View rootView) {
    // Reassigned before each of the eighteen lookups, so when a break leaves the block it holds
    // exactly the id that returned null.
    int id;
    // Each null result jumps to the error code after the block. Falling through to the return is
    // possible only when every lookup succeeded.
    missingId: {
      id = R.id.appCompatImageView;
      AppCompatImageView appCompatImageView = ViewBindings.findChildViewById(rootView, id);
      if (appCompatImageView == null) {
        break missingId;
      }

      // Example: if appCompatImageView is found but barrierPriceBottom is not, the block is left
      // here with id equal to R.id.barrierPriceBottom. The sixteen later lookups never run, and
      // the message names barrierPriceBottom.
      id = R.id.barrierPriceBottom;
      Barrier barrierPriceBottom = ViewBindings.findChildViewById(rootView, id);
      if (barrierPriceBottom == null) {
        break missingId;
      }

      id = R.id.barrierPriceStart;
      Barrier barrierPriceStart = ViewBindings.findChildViewById(rootView, id);
      if (barrierPriceStart == null) {
        break missingId;
      }

      id = R.id.buttonProductAdd;
      AppCompatImageView buttonProductAdd = ViewBindings.findChildViewById(rootView, id);
      if (buttonProductAdd == null) {
        break missingId;
      }

      id = R.id.buttonProductDecrease;
      AppCompatImageView buttonProductDecrease = ViewBindings.findChildViewById(rootView, id);
      if (buttonProductDecrease == null) {
        break missingId;
      }

      id = R.id.buttonProductOptions;
      EmojiTextView buttonProductOptions = ViewBindings.findChildViewById(rootView, id);
      if (buttonProductOptions == null) {
        break missingId;
      }

      id = R.id.buttonRemoveProduct;
      EmojiTextView buttonRemoveProduct = ViewBindings.findChildViewById(rootView, id);
      if (buttonRemoveProduct == null) {
        break missingId;
      }

      id = R.id.cardImageProduct;
      CardView cardImageProduct = ViewBindings.findChildViewById(rootView, id);
      if (cardImageProduct == null) {
        break missingId;
      }

      id = R.id.imageViewProduct;
      AppCompatImageView imageViewProduct = ViewBindings.findChildViewById(rootView, id);
      if (imageViewProduct == null) {
        break missingId;
      }

      id = R.id.textViewDisabledIngredient;
      EmojiTextView textViewDisabledIngredient = ViewBindings.findChildViewById(rootView, id);
      if (textViewDisabledIngredient == null) {
        break missingId;
      }

      id = R.id.textViewErrorModification;
      EmojiTextView textViewErrorModification = ViewBindings.findChildViewById(rootView, id);
      if (textViewErrorModification == null) {
        break missingId;
      }

      id = R.id.textViewProductCalories;
      EmojiTextView textViewProductCalories = ViewBindings.findChildViewById(rootView, id);
      if (textViewProductCalories == null) {
        break missingId;
      }

      id = R.id.textViewProductName;
      EmojiTextView textViewProductName = ViewBindings.findChildViewById(rootView, id);
      if (textViewProductName == null) {
        break missingId;
      }

      id = R.id.textViewProductPrice;
      EmojiTextView textViewProductPrice = ViewBindings.findChildViewById(rootView, id);
      if (textViewProductPrice == null) {
        break missingId;
      }

      id = R.id.textViewProductQuantity;
      EmojiTextView textViewProductQuantity = ViewBindings.findChildViewById(rootView, id);
      if (textViewProductQuantity == null) {
        break missingId;
      }

      id = R.id.textViewProductSalePrice;
      EmojiTextView textViewProductSalePrice = ViewBindings.findChildViewById(rootView, id);
      if (textViewProductSalePrice == null) {
        break missingId;
      }

      id = R.id.textViewProductUnavalible;
      EmojiTextView textViewProductUnavalible = ViewBindings.findChildViewById(rootView, id);
      if (textViewProductUnavalible == null) {
        break missingId;
      }

      // Last lookup; a missing progress bar still fails the whole bind even though all seventeen
      // earlier views were found.
      id = R.id.viewLoading;
      ProgressBar viewLoading = ViewBindings.findChildViewById(rootView, id);
      if (viewLoading == null) {
        break missingId;
      }

      // Throws ClassCastException when the given root is not a FrameLayout, after all children
      // have already been found.
      return new ProductItemBinding((FrameLayout) rootView, appCompatImageView, barrierPriceBottom,
          barrierPriceStart, buttonProductAdd, buttonProductDecrease, buttonProductOptions,
          buttonRemoveProduct, cardImageProduct, imageViewProduct, textViewDisabledIngredient,
          textViewErrorModification, textViewProductCalories, textViewProductName,
          textViewProductPrice, textViewProductQuantity, textViewProductSalePrice,
          textViewProductUnavalible, viewLoading);
    }
    // getResourceName turns the integer id into a readable name of the form package:type/entry for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
