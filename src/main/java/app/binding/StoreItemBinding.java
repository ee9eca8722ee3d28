/*
 * Binds a store list item rooted in a FrameLayout: an image inside a card, store name and points
 * texts, a write-off constraint layout and a plain view. bind looks up the eight children by ID in
 * a fixed order, stops at the first one that is absent and throws a NullPointerException with that
 * ID's resource name. When all are found it builds the binding, whose public final fields are then
 * never null.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vanniktech.emoji.EmojiTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.teldevia.R;

public final class StoreItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView storeImageCard;

  @NonNull
  public final ConstraintLayout constraintWriteOff;

  @NonNull
  public final AppCompatImageView imageStore;

  @NonNull
  public final EmojiTextView pointsCountText;

  @NonNull
  public final EmojiTextView storeNameText;

  @NonNull
  public final EmojiTextView pointsInStoreText;

  @NonNull
  public final EmojiTextView yourPointsText;

  /**
   * Typed as plain View, so any view class under the viewBlur ID satisfies bind.
   */
  @NonNull
  public final View viewBlur;

  /**
   * Private, so instances come only from bind, with every argument already checked.
   */
  private StoreItemBinding(@NonNull FrameLayout rootView, @NonNull CardView storeImageCard,
      @NonNull ConstraintLayout constraintWriteOff, @NonNull AppCompatImageView imageStore,
      @NonNull EmojiTextView pointsCountText, @NonNull EmojiTextView storeNameText,
      @NonNull EmojiTextView pointsInStoreText, @NonNull EmojiTextView yourPointsText,
      @NonNull View viewBlur) {
    this.rootView = rootView;
    this.storeImageCard = storeImageCard;
    this.constraintWriteOff = constraintWriteOff;
    this.imageStore = imageStore;
    this.pointsCountText = pointsCountText;
    this.storeNameText = storeNameText;
    this.pointsInStoreText = pointsInStoreText;
    this.yourPointsText = yourPointsText;
    this.viewBlur = viewBlur;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block holds the success path, and a null from any lookup breaks out with id left
    // on that lookup. For example, if textCountPoints is absent the message names it, even though
    // cardImageStore, constraintWriteOff and imageStore were already found.
    missingId: {
      id = R.id.cardImageStore;
      CardView storeImageCard = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (storeImageCard == null) {
        break missingId;
      }

      id = R.id.constraintWriteOff;
      ConstraintLayout constraintWriteOff = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (constraintWriteOff == null) {
        break missingId;
      }

      id = R.id.imageStore;
      AppCompatImageView imageStore = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageStore == null) {
        break missingId;
      }

      // pointsCountText is read from textCountPoints, while the similar fields below come from
      // textPointsInStore and textYourPoints, so field names do not mirror IDs.
      id = R.id.textCountPoints;
      EmojiTextView pointsCountText = (EmojiTextView) ViewBindings.findChildViewById(rootView, id);
      if (pointsCountText == null) {
        break missingId;
      }

      id = R.id.textNameStore;
      EmojiTextView storeNameText = (EmojiTextView) ViewBindings.findChildViewById(rootView, id);
      if (storeNameText == null) {
        break missingId;
      }

      id = R.id.textPointsInStore;
      EmojiTextView pointsInStoreText = (EmojiTextView) ViewBindings.findChildViewById(rootView, id);
      if (pointsInStoreText == null) {
        break missingId;
      }

      id = R.id.textYourPoints;
      EmojiTextView yourPointsText = (EmojiTextView) ViewBindings.findChildViewById(rootView, id);
      if (yourPointsText == null) {
        break missingId;
      }

      id = R.id.viewBlur;
      // Unlike the other lookups there is no cast here, so only absence, not the view's class, can
      // fail this step.
      View viewBlur = ViewBindings.findChildViewById(rootView, id);
      if (viewBlur == null) {
        break missingId;
      }

      return new StoreItemBinding((FrameLayout) rootView, storeImageCard, constraintWriteOff,
          imageStore, pointsCountText, storeNameText, pointsInStoreText, yourPointsText, viewBlur);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
