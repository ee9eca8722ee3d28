/*
 * Binds a store item whose LinearLayoutCompat root holds six required children: a
 * ConstraintLayout, a rounded image, three emoji labels and an AppCompatImageView. It follows the
 * same lookup-then-construct flow as the store binding but has no lists or bonus label. Its root
 * type also differs, so one root view cannot satisfy both bindings.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.vanniktech.emoji.EmojiTextView;

import ru.teldevia.R;

public final class StoreItemBinding2 implements ViewBinding {
  private final LinearLayoutCompat rootView;

  /**
   * layoutClick is a ConstraintLayout and the root is a LinearLayoutCompat, so listeners attached
   * here apply to that child, which is a different object from the one getRoot returns.
   */
  public final ConstraintLayout layoutClick;

  public final RoundedImageView storeImage;

  public final EmojiTextView storePlace;

  public final EmojiTextView storeTime;

  public final EmojiTextView storeTitle;

  public final AppCompatImageView timeIndicator;

  private StoreItemBinding2(LinearLayoutCompat rootView, ConstraintLayout layoutClick,
      RoundedImageView storeImage, EmojiTextView storePlace, EmojiTextView storeTime,
      EmojiTextView storeTitle, AppCompatImageView timeIndicator) {
    this.rootView = rootView;
    this.layoutClick = layoutClick;
    this.storeImage = storeImage;
    this.storePlace = storePlace;
    this.storeTime = storeTime;
    this.storeTitle = storeTitle;
    this.timeIndicator = timeIndicator;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Runs six lookups in field order; the first null one ends the block, and the error names that
   * id. For example, with storeTime missing, storeTitle and timeIndicator are skipped and the
   * message carries the storeTime resource name.
   */
  public static StoreItemBinding2 bind(View rootView) {
    // Looks up each required view in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.layoutClick;
      ConstraintLayout layoutClick = ViewBindings.findChildViewById(rootView, id);
      if (layoutClick == null) {
        break missingId;
      }

      id = R.id.storeImage;
      RoundedImageView storeImage = ViewBindings.findChildViewById(rootView, id);
      if (storeImage == null) {
        break missingId;
      }

      id = R.id.storePlace;
      EmojiTextView storePlace = ViewBindings.findChildViewById(rootView, id);
      if (storePlace == null) {
        break missingId;
      }

      id = R.id.storeTime;
      EmojiTextView storeTime = ViewBindings.findChildViewById(rootView, id);
      if (storeTime == null) {
        break missingId;
      }

      id = R.id.storeTitle;
      EmojiTextView storeTitle = ViewBindings.findChildViewById(rootView, id);
      if (storeTitle == null) {
        break missingId;
      }

      id = R.id.timeIndicator;
      AppCompatImageView timeIndicator = ViewBindings.findChildViewById(rootView, id);
      if (timeIndicator == null) {
        break missingId;
      }

      // Reached only when all six children were found, and the cast then requires the root to be a
      // LinearLayoutCompat.
      return new StoreItemBinding2((LinearLayoutCompat) rootView, layoutClick, storeImage,
          storePlace, storeTime, storeTitle, timeIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
