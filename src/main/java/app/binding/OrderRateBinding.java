/*
 * Binds a layout whose LinearLayoutCompat root holds nineteen required child views: a button, a
 * comment edit text and a TextInputLayout, a progress frame, a rounded store image, five numbered
 * smile images, a nested LinearLayoutCompat, a RecyclerView and seven EmojiTextView labels. Unlike
 * the bottom-sheet binding, it has no inflate helper, so callers inflate the layout themselves and
 * pass its root to bind. The private constructor only stores what bind found, and every field is
 * final, so a binding keeps the same views for its whole lifetime.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.vanniktech.emoji.EmojiTextView;

import ru.teldevia.R;

public final class OrderRateBinding implements ViewBinding {
  /**
   * rootView is private and is exposed through getRoot with its concrete type, so callers can add
   * it to a container without a cast.
   */
  private final LinearLayoutCompat rootView;

  public final AppCompatButton btnRateOrder;

  public final AppCompatEditText editTextComment;

  public final FrameLayout frameLayoutProgressWrap;

  public final RoundedImageView imageViewOrderStoreImage;

  /**
   * The five smile fields are separate views with separate ids, not a list, so code that treats
   * them as a group has to name each of the five.
   */
  public final AppCompatImageView imageViewSmile1;

  public final AppCompatImageView imageViewSmile2;

  public final AppCompatImageView imageViewSmile3;

  public final AppCompatImageView imageViewSmile4;

  public final AppCompatImageView imageViewSmile5;

  public final TextInputLayout layoutComment;

  public final LinearLayoutCompat linearLayoutMainWrap;

  /**
   * bind only finds this RecyclerView and sets no adapter or layout manager on it, so the caller
   * must attach those before any rows can appear.
   */
  public final RecyclerView recyclerViewCommentList;

  public final EmojiTextView textViewOrderBonus;

  public final EmojiTextView textViewOrderDateTime;

  public final EmojiTextView textViewOrderDescription;

  public final EmojiTextView textViewOrderNumber;

  public final EmojiTextView textViewOrderRateTitle;

  public final EmojiTextView textViewOrderStoreAddress;

  public final EmojiTextView textViewOrderStoreTitle;

  /**
   * Takes the views in the same order that bind passes them. Several arguments share a type, such
   * as the five AppCompatImageView and seven EmojiTextView parameters, so swapping two would still
   * compile and silently bind the wrong view. Any edit here must match the call in bind.
   */
  private OrderRateBinding(LinearLayoutCompat rootView, AppCompatButton btnRateOrder,
      AppCompatEditText editTextComment, FrameLayout frameLayoutProgressWrap,
      RoundedImageView imageViewOrderStoreImage, AppCompatImageView imageViewSmile1,
      AppCompatImageView imageViewSmile2, AppCompatImageView imageViewSmile3,
      AppCompatImageView imageViewSmile4, AppCompatImageView imageViewSmile5,
      TextInputLayout layoutComment, LinearLayoutCompat linearLayoutMainWrap,
      RecyclerView recyclerViewCommentList, EmojiTextView textViewOrderBonus,
      EmojiTextView textViewOrderDateTime, EmojiTextView textViewOrderDescription,
      EmojiTextView textViewOrderNumber, EmojiTextView textViewOrderRateTitle,
      EmojiTextView textViewOrderStoreAddress, EmojiTextView textViewOrderStoreTitle) {
    this.rootView = rootView;
    this.btnRateOrder = btnRateOrder;
    this.editTextComment = editTextComment;
    this.frameLayoutProgressWrap = frameLayoutProgressWrap;
    this.imageViewOrderStoreImage = imageViewOrderStoreImage;
    this.imageViewSmile1 = imageViewSmile1;
    this.imageViewSmile2 = imageViewSmile2;
    this.imageViewSmile3 = imageViewSmile3;
    this.imageViewSmile4 = imageViewSmile4;
    this.imageViewSmile5 = imageViewSmile5;
    this.layoutComment = layoutComment;
    this.linearLayoutMainWrap = linearLayoutMainWrap;
    this.recyclerViewCommentList = recyclerViewCommentList;
    this.textViewOrderBonus = textViewOrderBonus;
    this.textViewOrderDateTime = textViewOrderDateTime;
    this.textViewOrderDescription = textViewOrderDescription;
    this.textViewOrderNumber = textViewOrderNumber;
    this.textViewOrderRateTitle = textViewOrderRateTitle;
    this.textViewOrderStoreAddress = textViewOrderStoreAddress;
    this.textViewOrderStoreTitle = textViewOrderStoreTitle;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Performs nineteen lookups in field order and stops at the first null one. The root's own id is
   * never checked, and the cast to LinearLayoutCompat happens only after every child is found.
   */
  public static OrderRateBinding bind(View rootView) {
    // Looks up each required view in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.btnRateOrder;
      AppCompatButton btnRateOrder = ViewBindings.findChildViewById(rootView, id);
      if (btnRateOrder == null) {
        break missingId;
      }

      id = R.id.editTextComment;
      AppCompatEditText editTextComment = ViewBindings.findChildViewById(rootView, id);
      if (editTextComment == null) {
        break missingId;
      }

      id = R.id.frameLayoutProgressWrap;
      FrameLayout frameLayoutProgressWrap = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutProgressWrap == null) {
        break missingId;
      }

      id = R.id.imageViewOrderStoreImage;
      RoundedImageView imageViewOrderStoreImage = ViewBindings.findChildViewById(rootView, id);
      if (imageViewOrderStoreImage == null) {
        break missingId;
      }

      // The smile images are checked in order from 1 to 5. If, say, imageViewSmile3 is missing,
      // the error names imageViewSmile3 even when 4 and 5 are also absent, because their lookups
      // never run.
      id = R.id.imageViewSmile1;
      AppCompatImageView imageViewSmile1 = ViewBindings.findChildViewById(rootView, id);
      if (imageViewSmile1 == null) {
        break missingId;
      }

      id = R.id.imageViewSmile2;
      AppCompatImageView imageViewSmile2 = ViewBindings.findChildViewById(rootView, id);
      if (imageViewSmile2 == null) {
        break missingId;
      }

      id = R.id.imageViewSmile3;
      AppCompatImageView imageViewSmile3 = ViewBindings.findChildViewById(rootView, id);
      if (imageViewSmile3 == null) {
        break missingId;
      }

      id = R.id.imageViewSmile4;
      AppCompatImageView imageViewSmile4 = ViewBindings.findChildViewById(rootView, id);
      if (imageViewSmile4 == null) {
        break missingId;
      }

      id = R.id.imageViewSmile5;
      AppCompatImageView imageViewSmile5 = ViewBindings.findChildViewById(rootView, id);
      if (imageViewSmile5 == null) {
        break missingId;
      }

      // layoutComment is looked up independently of editTextComment, so each needs its own id in
      // the layout; finding one does not imply finding the other.
      id = R.id.layoutComment;
      TextInputLayout layoutComment = ViewBindings.findChildViewById(rootView, id);
      if (layoutComment == null) {
        break missingId;
      }

      // linearLayoutMainWrap has the same type as the root but is fetched by its own id, whereas
      // the root is taken straight from the argument.
      id = R.id.linearLayoutMainWrap;
      LinearLayoutCompat linearLayoutMainWrap = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutMainWrap == null) {
        break missingId;
      }

      id = R.id.recyclerViewCommentList;
      RecyclerView recyclerViewCommentList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewCommentList == null) {
        break missingId;
      }

      id = R.id.textViewOrderBonus;
      EmojiTextView textViewOrderBonus = ViewBindings.findChildViewById(rootView, id);
      if (textViewOrderBonus == null) {
        break missingId;
      }

      id = R.id.textViewOrderDateTime;
      EmojiTextView textViewOrderDateTime = ViewBindings.findChildViewById(rootView, id);
      if (textViewOrderDateTime == null) {
        break missingId;
      }

      id = R.id.textViewOrderDescription;
      EmojiTextView textViewOrderDescription = ViewBindings.findChildViewById(rootView, id);
      if (textViewOrderDescription == null) {
        break missingId;
      }

      id = R.id.textViewOrderNumber;
      EmojiTextView textViewOrderNumber = ViewBindings.findChildViewById(rootView, id);
      if (textViewOrderNumber == null) {
        break missingId;
      }

      id = R.id.textViewOrderRateTitle;
      EmojiTextView textViewOrderRateTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewOrderRateTitle == null) {
        break missingId;
      }

      id = R.id.textViewOrderStoreAddress;
      EmojiTextView textViewOrderStoreAddress = ViewBindings.findChildViewById(rootView, id);
      if (textViewOrderStoreAddress == null) {
        break missingId;
      }

      id = R.id.textViewOrderStoreTitle;
      EmojiTextView textViewOrderStoreTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewOrderStoreTitle == null) {
        break missingId;
      }

      // Runs only after all nineteen lookups have succeeded. The cast is the last point of failure
      // and throws ClassCastException if the inflated root is not a LinearLayoutCompat.
      return new OrderRateBinding((LinearLayoutCompat) rootView, btnRateOrder, editTextComment,
          frameLayoutProgressWrap, imageViewOrderStoreImage, imageViewSmile1, imageViewSmile2,
          imageViewSmile3, imageViewSmile4, imageViewSmile5, layoutComment, linearLayoutMainWrap,
          recyclerViewCommentList, textViewOrderBonus, textViewOrderDateTime,
          textViewOrderDescription, textViewOrderNumber, textViewOrderRateTitle,
          textViewOrderStoreAddress, textViewOrderStoreTitle);
    }
    // getResourceName turns the id of the first missing view into its package-qualified name, in
    // the form package:id/btnRateOrder, and the exception message carries that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
