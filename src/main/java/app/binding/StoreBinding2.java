/*
 * Binds a ConstraintLayout-rooted store view with eight required children: emoji labels for bonus,
 * place, time and title, a rounded image, two RecyclerViews and an AppCompatImageView. bind looks
 * each one up by id and, only when all exist, casts the root and hands every view to the private
 * constructor. There is no inflate helper, so the view must be inflated before bind is called.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.vanniktech.emoji.EmojiTextView;

import ru.teldevia.R;

public final class StoreBinding2 implements ViewBinding {
  private final ConstraintLayout rootView;

  public final EmojiTextView storeBonus;

  public final RoundedImageView storeImage;

  public final EmojiTextView storePlace;

  /**
   * Both lists are plain RecyclerView references. bind gives them no adapter or layout manager, so
   * whoever owns the binding must configure each one before it shows content.
   */
  public final RecyclerView storePositionList;

  public final RecyclerView storeTagKitchenList;

  public final EmojiTextView storeTime;

  public final EmojiTextView storeTitle;

  public final AppCompatImageView timeIndicator;

  private StoreBinding2(ConstraintLayout rootView, EmojiTextView storeBonus,
      RoundedImageView storeImage, EmojiTextView storePlace, RecyclerView storePositionList,
      RecyclerView storeTagKitchenList, EmojiTextView storeTime, EmojiTextView storeTitle,
      AppCompatImageView timeIndicator) {
    this.rootView = rootView;
    this.storeBonus = storeBonus;
    this.storeImage = storeImage;
    this.storePlace = storePlace;
    this.storePositionList = storePositionList;
    this.storeTagKitchenList = storeTagKitchenList;
    this.storeTime = storeTime;
    this.storeTitle = storeTitle;
    this.timeIndicator = timeIndicator;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The eight lookups follow the constructor's parameter order. If storePositionList is missing,
   * the checks stop there and id holds R.id.storePositionList. In that case storeTagKitchenList,
   * storeTime, storeTitle and timeIndicator are never looked up.
   */
  public static StoreBinding2 bind(View rootView) {
    // Looks up each required view in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.storeBonus;
      EmojiTextView storeBonus = ViewBindings.findChildViewById(rootView, id);
      if (storeBonus == null) {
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

      id = R.id.storePositionList;
      RecyclerView storePositionList = ViewBindings.findChildViewById(rootView, id);
      if (storePositionList == null) {
        break missingId;
      }

      id = R.id.storeTagKitchenList;
      RecyclerView storeTagKitchenList = ViewBindings.findChildViewById(rootView, id);
      if (storeTagKitchenList == null) {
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

      // R.id constants such as storeTitle and timeIndicator are the same int values the item
      // binding uses, so each bind finds only the view under the rootView it is given. The cast
      // throws ClassCastException for a root that is not a ConstraintLayout.
      return new StoreBinding2((ConstraintLayout) rootView, storeBonus, storeImage, storePlace,
          storePositionList, storeTagKitchenList, storeTime, storeTitle, timeIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
