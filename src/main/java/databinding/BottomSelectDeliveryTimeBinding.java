/*
 * Binds a bottom-sheet layout rooted at a RelativeLayout to a set button, four dividers, two wheel
 * lists and a title. bind tries the ids in field order and stops at the first one that is absent.
 * rootLayout is not looked up but is the root itself, so it and getRoot() return the same view,
 * and the private constructor receives that view twice.
 */
package databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.vanniktech.emoji.EmojiTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.teldevia.R;

public final class BottomSelectDeliveryTimeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btnSetTime;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final View divider4;

  @NonNull
  public final RecyclerView recyclerViewWheelDate;

  @NonNull
  public final RecyclerView recyclerViewWheelTime;

  /**
   * The same object as rootView, set from a cast of the root rather than from an id lookup.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final EmojiTextView textViewTimeTitle;

  private BottomSelectDeliveryTimeBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btnSetTime, @NonNull View divider1, @NonNull View divider2,
      @NonNull View divider3, @NonNull View divider4, @NonNull RecyclerView recyclerViewWheelDate,
      @NonNull RecyclerView recyclerViewWheelTime, @NonNull RelativeLayout rootLayout,
      @NonNull EmojiTextView textViewTimeTitle) {
    this.rootView = rootView;
    this.btnSetTime = btnSetTime;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.recyclerViewWheelDate = recyclerViewWheelDate;
    this.recyclerViewWheelTime = recyclerViewWheelTime;
    this.rootLayout = rootLayout;
    this.textViewTimeTitle = textViewTimeTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSelectDeliveryTimeBinding bind(@NonNull View rootView) {
    // Holds the id being sought; a failed lookup breaks out with it still set.
    int id;
    missingId: {
      id = R.id.btnSetTime;
      AppCompatButton btnSetTime = ViewBindings.findChildViewById(rootView, id);
      if (btnSetTime == null) {
        break missingId;
      }

      // The four dividers are plain Views, so only their presence is checked, not their class.
      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.divider4;
      View divider4 = ViewBindings.findChildViewById(rootView, id);
      if (divider4 == null) {
        break missingId;
      }

      // Both wheel lists are required; if either is absent, bind stops at its id.
      id = R.id.recyclerViewWheelDate;
      RecyclerView recyclerViewWheelDate = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewWheelDate == null) {
        break missingId;
      }

      id = R.id.recyclerViewWheelTime;
      RecyclerView recyclerViewWheelTime = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewWheelTime == null) {
        break missingId;
      }

      // This cast sits between lookups: a root that is not a RelativeLayout throws
      // ClassCastException here, after the seven lookups above have succeeded and before the title
      // is sought.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      // The root itself cannot supply this id, since the lookup searches only below it.
      id = R.id.textViewTimeTitle;
      EmojiTextView textViewTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTimeTitle == null) {
        break missingId;
      }

      // rootView is cast again for the first argument; the cast above has already shown that it
      // holds.
      return new BottomSelectDeliveryTimeBinding((RelativeLayout) rootView, btnSetTime, divider1, divider2,
          divider3, divider4, recyclerViewWheelDate, recyclerViewWheelTime, rootLayout,
          textViewTimeTitle);
    }
    // For example, if divider3 is the first absent id, id is R.id.divider3 here and the message
    // ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
