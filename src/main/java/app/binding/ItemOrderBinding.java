/*
 * Binds one order-history row. bind looks up nine child views of a ConstraintLayout root in a
 * fixed order: address, rate button, bonus, date, description, image, number, rating image and
 * store title. It passes them to the private constructor, so a built binding holds every view. The
 * first id that is not found stops the lookups and is reported by resource name in a
 * NullPointerException. The ids after it are never checked.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.vanniktech.emoji.EmojiTextView;

import ru.teldevia.R;

/**
 * One row of the order history.
 */
public final class ItemOrderBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final EmojiTextView address;

  public final AppCompatImageView btnRate;

  public final EmojiTextView orderBonus;

  public final EmojiTextView orderDate;

  public final EmojiTextView orderDescription;

  public final RoundedImageView orderImage;

  public final EmojiTextView orderNumber;

  public final AppCompatImageView ratingImage;

  public final EmojiTextView storeTitle;

  /**
   * Private, so instances come only from bind, and only after every lookup has succeeded.
   */
  private ItemOrderBinding(ConstraintLayout rootView, EmojiTextView address,
      AppCompatImageView btnRate, EmojiTextView orderBonus, EmojiTextView orderDate,
      EmojiTextView orderDescription, RoundedImageView orderImage, EmojiTextView orderNumber,
      AppCompatImageView ratingImage, EmojiTextView storeTitle) {
    this.rootView = rootView;
    this.address = address;
    this.btnRate = btnRate;
    this.orderBonus = orderBonus;
    this.orderDate = orderDate;
    this.orderDescription = orderDescription;
    this.orderImage = orderImage;
    this.orderNumber = orderNumber;
    this.ratingImage = ratingImage;
    this.storeTitle = storeTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemOrderBinding bind(View rootView) {
    // A missing child view breaks out with its id to the error below.
    int id;
    missingId: {
      id = R.id.address;
      // If a child has this id but is another view type, this assignment throws ClassCastException
      // before the null check is reached.
      EmojiTextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.btnRate;
      AppCompatImageView btnRate = ViewBindings.findChildViewById(rootView, id);
      if (btnRate == null) {
        break missingId;
      }

      id = R.id.orderBonus;
      EmojiTextView orderBonus = ViewBindings.findChildViewById(rootView, id);
      if (orderBonus == null) {
        break missingId;
      }

      id = R.id.orderDate;
      EmojiTextView orderDate = ViewBindings.findChildViewById(rootView, id);
      if (orderDate == null) {
        break missingId;
      }

      id = R.id.orderDescription;
      EmojiTextView orderDescription = ViewBindings.findChildViewById(rootView, id);
      if (orderDescription == null) {
        break missingId;
      }

      id = R.id.orderImage;
      // orderImage must be a RoundedImageView, so a plain image view with this id in the layout
      // throws ClassCastException here.
      RoundedImageView orderImage = ViewBindings.findChildViewById(rootView, id);
      if (orderImage == null) {
        break missingId;
      }

      id = R.id.orderNumber;
      EmojiTextView orderNumber = ViewBindings.findChildViewById(rootView, id);
      if (orderNumber == null) {
        break missingId;
      }

      id = R.id.ratingImage;
      AppCompatImageView ratingImage = ViewBindings.findChildViewById(rootView, id);
      if (ratingImage == null) {
        break missingId;
      }

      id = R.id.storeTitle;
      EmojiTextView storeTitle = ViewBindings.findChildViewById(rootView, id);
      if (storeTitle == null) {
        break missingId;
      }

      // The root is cast only after all nine children are found. A root that is not a
      // ConstraintLayout therefore still reports a missing child first.
      return new ItemOrderBinding((ConstraintLayout) rootView, address, btnRate, orderBonus,
          orderDate, orderDescription, orderImage, orderNumber, ratingImage, storeTitle);
    }
    // getResourceName maps the int id back to its package:id/name form. For example, when
    // orderDate is absent, the message names orderDate, because address, btnRate and orderBonus
    // were all found before it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
