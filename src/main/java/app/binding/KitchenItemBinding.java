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
 * Views of one kitchen item. Only bind can build it, and it passes every field non-null.
 */
public final class KitchenItemBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ConstraintLayout kitchenLayout;

  public final RoundedImageView icon;

  public final AppCompatImageView arrow;

  public final EmojiTextView nameText;

  private KitchenItemBinding(ConstraintLayout rootView,
      ConstraintLayout kitchenLayout, RoundedImageView icon,
      AppCompatImageView arrow, EmojiTextView nameText) {
    this.rootView = rootView;
    this.kitchenLayout = kitchenLayout;
    this.icon = icon;
    this.arrow = arrow;
    this.nameText = nameText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static KitchenItemBinding bind(View rootView) {
    // A missing child view breaks out with its id to the error below.
    int id;
    missingId: {
      // The root is itself the kitchen layout, so kitchenLayout and getRoot() return the same
      // view. A root of another type throws ClassCastException here, before any child lookup.
      ConstraintLayout kitchenLayout = (ConstraintLayout) rootView;
      id = R.id.imageIcon;
      RoundedImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.imageStoreMinimalArrow;
      AppCompatImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.textNameKitchen;
      EmojiTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      return new KitchenItemBinding((ConstraintLayout) rootView, kitchenLayout, icon, arrow,
          nameText);
    }
    // getResourceName gives a "package:id/entry" name for the first view missing in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
