/*
 * Holds typed references to the views of one cart product row so callers need not repeat id
 * lookups. bind takes an already inflated root, resolves seven required children by id in a fixed
 * order, and either returns a binding over them or throws naming the first id it could not find.
 * Fields are final and set only by the private constructor, which bind alone calls, so a binding
 * always holds every view.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vanniktech.emoji.EmojiTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.teldevia.R;
import ru.teldevia.presentation.views.ButtonLoading;

public final class CartProductItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ButtonLoading buttonAddOnCart;

  @NonNull
  public final ButtonLoading buttonDeleteOnCart;

  @NonNull
  public final CardView cardProductIntCartImage;

  @NonNull
  public final AppCompatImageView imageProductInCart;

  @NonNull
  public final EmojiTextView textProductInCartCount;

  @NonNull
  public final EmojiTextView textTitleProductInCart;

  @NonNull
  public final EmojiTextView textWithoutIngredient;

  private CartProductItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ButtonLoading buttonAddOnCart, @NonNull ButtonLoading buttonDeleteOnCart,
      @NonNull CardView cardProductIntCartImage, @NonNull AppCompatImageView imageProductInCart,
      @NonNull EmojiTextView textProductInCartCount, @NonNull EmojiTextView textTitleProductInCart,
      @NonNull EmojiTextView textWithoutIngredient) {
    this.rootView = rootView;
    this.buttonAddOnCart = buttonAddOnCart;
    this.buttonDeleteOnCart = buttonDeleteOnCart;
    this.cardProductIntCartImage = cardProductIntCartImage;
    this.imageProductInCart = imageProductInCart;
    this.textProductInCartCount = textProductInCartCount;
    this.textTitleProductInCart = textTitleProductInCart;
    this.textWithoutIngredient = textWithoutIngredient;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CartProductItemBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so after a break it names the view that was missing.
    int id;
    // The labelled block lets each failed lookup jump straight to the error code after it;
    // reaching the return means all seven views were found.
    missingId: {
      id = R.id.buttonAddOnCart;
      ButtonLoading buttonAddOnCart = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddOnCart == null) {
        break missingId;
      }

      id = R.id.buttonDeleteOnCart;
      ButtonLoading buttonDeleteOnCart = ViewBindings.findChildViewById(rootView, id);
      if (buttonDeleteOnCart == null) {
        break missingId;
      }

      id = R.id.cardProductIntCartImage;
      CardView cardProductIntCartImage = ViewBindings.findChildViewById(rootView, id);
      if (cardProductIntCartImage == null) {
        break missingId;
      }

      id = R.id.imageProductInCart;
      AppCompatImageView imageProductInCart = ViewBindings.findChildViewById(rootView, id);
      if (imageProductInCart == null) {
        break missingId;
      }

      id = R.id.textProductInCartCount;
      EmojiTextView textProductInCartCount = ViewBindings.findChildViewById(rootView, id);
      if (textProductInCartCount == null) {
        break missingId;
      }

      id = R.id.textTitleProductInCart;
      EmojiTextView textTitleProductInCart = ViewBindings.findChildViewById(rootView, id);
      if (textTitleProductInCart == null) {
        break missingId;
      }

      id = R.id.textWithoutIngredient;
      EmojiTextView textWithoutIngredient = ViewBindings.findChildViewById(rootView, id);
      if (textWithoutIngredient == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a ConstraintLayout.
      return new CartProductItemBinding((ConstraintLayout) rootView, buttonAddOnCart,
          buttonDeleteOnCart, cardProductIntCartImage, imageProductInCart, textProductInCartCount,
          textTitleProductInCart, textWithoutIngredient);
    }
    // Reached only through a break. For example, if buttonAddOnCart is found but
    // buttonDeleteOnCart is not, id holds R.id.buttonDeleteOnCart and the message ends with its
    // resource name, in the form package:id/buttonDeleteOnCart.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
