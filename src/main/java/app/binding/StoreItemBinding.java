package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vanniktech.emoji.EmojiTextView;

import l1.a_2;
import l1.b_2;
import ru.teldevia.R;

/**
 * Binding for one store entry. All eight children are required, and bind fills every field or
 * throws.
 */
public final class StoreItemBinding implements a_2 {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView storeImageCard;

  @NonNull
  public final ConstraintLayout writeOffLayout;

  @NonNull
  public final AppCompatImageView storeImage;

  @NonNull
  public final EmojiTextView pointsCountText;

  @NonNull
  public final EmojiTextView storeNameText;

  @NonNull
  public final EmojiTextView pointsInStoreText;

  @NonNull
  public final EmojiTextView yourPointsText;

  @NonNull
  public final View blurView;

  private StoreItemBinding(@NonNull FrameLayout rootView, @NonNull CardView storeImageCard,
      @NonNull ConstraintLayout writeOffLayout, @NonNull AppCompatImageView storeImage,
      @NonNull EmojiTextView pointsCountText, @NonNull EmojiTextView storeNameText,
      @NonNull EmojiTextView pointsInStoreText, @NonNull EmojiTextView yourPointsText,
      @NonNull View blurView) {
    this.rootView = rootView;
    this.storeImageCard = storeImageCard;
    this.writeOffLayout = writeOffLayout;
    this.storeImage = storeImage;
    this.pointsCountText = pointsCountText;
    this.storeNameText = storeNameText;
    this.pointsInStoreText = pointsInStoreText;
    this.yourPointsText = yourPointsText;
    this.blurView = blurView;
  }

  @Override
  @NonNull
  public FrameLayout b() {
    return rootView;
  }

  /**
   * Lookups run in the written order. id keeps the last one tried, so the exception names the
   * first missing view.
   */
  @NonNull
  public static StoreItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cardImageStore;
      CardView storeImageCard = (CardView) b_2.a(rootView, id);
      if (storeImageCard == null) {
        break missingId;
      }

      id = R.id.constraintWriteOff;
      ConstraintLayout writeOffLayout = (ConstraintLayout) b_2.a(rootView, id);
      if (writeOffLayout == null) {
        break missingId;
      }

      id = R.id.imageStore;
      AppCompatImageView storeImage = (AppCompatImageView) b_2.a(rootView, id);
      if (storeImage == null) {
        break missingId;
      }

      id = R.id.textCountPoints;
      EmojiTextView pointsCountText = (EmojiTextView) b_2.a(rootView, id);
      if (pointsCountText == null) {
        break missingId;
      }

      id = R.id.textNameStore;
      EmojiTextView storeNameText = (EmojiTextView) b_2.a(rootView, id);
      if (storeNameText == null) {
        break missingId;
      }

      id = R.id.textPointsInStore;
      EmojiTextView pointsInStoreText = (EmojiTextView) b_2.a(rootView, id);
      if (pointsInStoreText == null) {
        break missingId;
      }

      id = R.id.textYourPoints;
      EmojiTextView yourPointsText = (EmojiTextView) b_2.a(rootView, id);
      if (yourPointsText == null) {
        break missingId;
      }

      // There is no cast here. Any View class is accepted under viewBlur, so only a null result
      // fails this step.
      id = R.id.viewBlur;
      View blurView = b_2.a(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      // The root must be a FrameLayout. Otherwise this cast throws ClassCastException even though
      // every child was found.
      return new StoreItemBinding((FrameLayout) rootView, storeImageCard, writeOffLayout,
          storeImage, pointsCountText, storeNameText, pointsInStoreText, yourPointsText, blurView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
