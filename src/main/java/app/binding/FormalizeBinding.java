/*
 * Gathers typed references to the views of a layout whose root is a RelativeLayout, so callers
 * read fields instead of searching the tree. The static bind method looks up each required child
 * in a fixed order. It stops at the first one that is absent and throws with its resource name;
 * otherwise it hands all references to the private constructor. One field, mainLayout, is not
 * looked up but is the root itself, so it and getRoot return the same object. All fields are final
 * and set once.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.vanniktech.emoji.EmojiTextView;

import ru.teldevia.R;

public final class FormalizeBinding implements ViewBinding {
  /**
   * The root passed to bind and returned by getRoot; mainLayout refers to this same instance.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton buttonAddAll;

  @NonNull
  public final ConstraintLayout constraintStore;

  @NonNull
  public final AppCompatEditText editAddress;

  @NonNull
  public final AppCompatEditText editDate;

  @NonNull
  public final FrameLayout frameClose;

  /**
   * Not a child lookup: bind assigns the root view here. This field is therefore the same
   * reference as getRoot(), and a change made through one is visible through the other.
   */
  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final FrameLayout frameLayoutAddFavoritesAll;

  /**
   * Typed as plain View, so only View methods are available without a cast; bind accepts whatever
   * view type carries this ID.
   */
  @NonNull
  public final View imageCapOpen;

  @NonNull
  public final AppCompatImageView imageClose;

  @NonNull
  public final RoundedImageView imageKitchen;

  @NonNull
  public final AppCompatImageView imageMainFormalize;

  @NonNull
  public final TextInputLayout inputAddress;

  @NonNull
  public final TextInputLayout inputDate;

  @NonNull
  public final LinearLayoutCompat layoutBottomBlock;

  @NonNull
  public final LinearLayoutCompat linearLayoutCompatCalories;

  @NonNull
  public final NestedScrollView nestedFormalize;

  @NonNull
  public final RecyclerView recyclerFormalize;

  @NonNull
  public final EmojiTextView textAddressKitchen;

  @NonNull
  public final EmojiTextView textCallOperator;

  @NonNull
  public final EmojiTextView textCalories;

  @NonNull
  public final EmojiTextView textDelivery;

  @NonNull
  public final EmojiTextView textNameKitchen;

  @NonNull
  public final EmojiTextView textOrderNumber;

  @NonNull
  public final EmojiTextView textSum;

  @NonNull
  public final EmojiTextView textSumOrder;

  @NonNull
  public final EmojiTextView textTotal;

  /**
   * Private so that every instance comes from bind with all arguments already null-checked.
   * Argument order here must line up with the call in bind: several neighbours share a type, such
   * as the two AppCompatEditText and the many EmojiTextView parameters, so a swap would compile
   * unnoticed.
   */
  private FormalizeBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatButton buttonAddAll,
      @NonNull ConstraintLayout constraintStore, @NonNull AppCompatEditText editAddress,
      @NonNull AppCompatEditText editDate, @NonNull FrameLayout frameClose,
      @NonNull RelativeLayout mainLayout, @NonNull FrameLayout frameLayoutAddFavoritesAll,
      @NonNull View imageCapOpen, @NonNull AppCompatImageView imageClose,
      @NonNull RoundedImageView imageKitchen, @NonNull AppCompatImageView imageMainFormalize,
      @NonNull TextInputLayout inputAddress, @NonNull TextInputLayout inputDate,
      @NonNull LinearLayoutCompat layoutBottomBlock,
      @NonNull LinearLayoutCompat linearLayoutCompatCalories, @NonNull NestedScrollView nestedFormalize,
      @NonNull RecyclerView recyclerFormalize, @NonNull EmojiTextView textAddressKitchen,
      @NonNull EmojiTextView textCallOperator, @NonNull EmojiTextView textCalories,
      @NonNull EmojiTextView textDelivery, @NonNull EmojiTextView textNameKitchen,
      @NonNull EmojiTextView textOrderNumber, @NonNull EmojiTextView textSum,
      @NonNull EmojiTextView textSumOrder, @NonNull EmojiTextView textTotal) {
    this.rootView = rootView;
    this.buttonAddAll = buttonAddAll;
    this.constraintStore = constraintStore;
    this.editAddress = editAddress;
    this.editDate = editDate;
    this.frameClose = frameClose;
    this.mainLayout = mainLayout;
    this.frameLayoutAddFavoritesAll = frameLayoutAddFavoritesAll;
    this.imageCapOpen = imageCapOpen;
    this.imageClose = imageClose;
    this.imageKitchen = imageKitchen;
    this.imageMainFormalize = imageMainFormalize;
    this.inputAddress = inputAddress;
    this.inputDate = inputDate;
    this.layoutBottomBlock = layoutBottomBlock;
    this.linearLayoutCompatCalories = linearLayoutCompatCalories;
    this.nestedFormalize = nestedFormalize;
    this.recyclerFormalize = recyclerFormalize;
    this.textAddressKitchen = textAddressKitchen;
    this.textCallOperator = textCallOperator;
    this.textCalories = textCalories;
    this.textDelivery = textDelivery;
    this.textNameKitchen = textNameKitchen;
    this.textOrderNumber = textOrderNumber;
    this.textSum = textSum;
    this.textSumOrder = textSumOrder;
    this.textTotal = textTotal;
  }

  /**
   * Same reference as mainLayout, so callers may use either to reach the root RelativeLayout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Precondition: rootView is a RelativeLayout containing every ID looked up below. A missing
   * child ends in a NullPointerException naming it, and a root of another type fails with
   * ClassCastException partway through.
   */
  @NonNull
  public static FormalizeBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so that, after a break, it still names the view whose lookup
    // returned null.
    int id;
    // Any failed lookup breaks out here and skips the return, so the code after this block runs
    // only on a missing view.
    missingId: {
      id = R.id.buttonAddAll;
      AppCompatButton buttonAddAll = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddAll == null) {
        break missingId;
      }

      id = R.id.constraintStore;
      ConstraintLayout constraintStore = ViewBindings.findChildViewById(rootView, id);
      if (constraintStore == null) {
        break missingId;
      }

      id = R.id.editAddress;
      AppCompatEditText editAddress = ViewBindings.findChildViewById(rootView, id);
      if (editAddress == null) {
        break missingId;
      }

      id = R.id.editDate;
      AppCompatEditText editDate = ViewBindings.findChildViewById(rootView, id);
      if (editDate == null) {
        break missingId;
      }

      id = R.id.frameClose;
      FrameLayout frameClose = ViewBindings.findChildViewById(rootView, id);
      if (frameClose == null) {
        break missingId;
      }

      // This cast runs after only the first five lookups. A root that is not a RelativeLayout
      // therefore throws ClassCastException here, even if later children would also be missing. It
      // needs no null check, because it is the non-null parameter itself rather than a search
      // result.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      id = R.id.frameLayoutAddFavoritesAll;
      FrameLayout frameLayoutAddFavoritesAll = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutAddFavoritesAll == null) {
        break missingId;
      }

      id = R.id.imageCapOpen;
      View imageCapOpen = ViewBindings.findChildViewById(rootView, id);
      if (imageCapOpen == null) {
        break missingId;
      }

      id = R.id.imageClose;
      AppCompatImageView imageClose = ViewBindings.findChildViewById(rootView, id);
      if (imageClose == null) {
        break missingId;
      }

      id = R.id.imageKitchen;
      RoundedImageView imageKitchen = ViewBindings.findChildViewById(rootView, id);
      if (imageKitchen == null) {
        break missingId;
      }

      id = R.id.imageMainFormalize;
      AppCompatImageView imageMainFormalize = ViewBindings.findChildViewById(rootView, id);
      if (imageMainFormalize == null) {
        break missingId;
      }

      id = R.id.inputAddress;
      TextInputLayout inputAddress = ViewBindings.findChildViewById(rootView, id);
      if (inputAddress == null) {
        break missingId;
      }

      id = R.id.inputDate;
      TextInputLayout inputDate = ViewBindings.findChildViewById(rootView, id);
      if (inputDate == null) {
        break missingId;
      }

      id = R.id.layoutBottomBlock;
      LinearLayoutCompat layoutBottomBlock = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomBlock == null) {
        break missingId;
      }

      id = R.id.linearLayoutCompatCalories;
      LinearLayoutCompat linearLayoutCompatCalories = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutCompatCalories == null) {
        break missingId;
      }

      id = R.id.nestedFormalize;
      NestedScrollView nestedFormalize = ViewBindings.findChildViewById(rootView, id);
      if (nestedFormalize == null) {
        break missingId;
      }

      id = R.id.recyclerFormalize;
      RecyclerView recyclerFormalize = ViewBindings.findChildViewById(rootView, id);
      if (recyclerFormalize == null) {
        break missingId;
      }

      id = R.id.textAddressKitchen;
      EmojiTextView textAddressKitchen = ViewBindings.findChildViewById(rootView, id);
      if (textAddressKitchen == null) {
        break missingId;
      }

      id = R.id.textCallOperator;
      EmojiTextView textCallOperator = ViewBindings.findChildViewById(rootView, id);
      if (textCallOperator == null) {
        break missingId;
      }

      id = R.id.textCalories;
      EmojiTextView textCalories = ViewBindings.findChildViewById(rootView, id);
      if (textCalories == null) {
        break missingId;
      }

      id = R.id.textDelivery;
      EmojiTextView textDelivery = ViewBindings.findChildViewById(rootView, id);
      if (textDelivery == null) {
        break missingId;
      }

      id = R.id.textNameKitchen;
      EmojiTextView textNameKitchen = ViewBindings.findChildViewById(rootView, id);
      if (textNameKitchen == null) {
        break missingId;
      }

      id = R.id.textOrderNumber;
      EmojiTextView textOrderNumber = ViewBindings.findChildViewById(rootView, id);
      if (textOrderNumber == null) {
        break missingId;
      }

      id = R.id.textSum;
      EmojiTextView textSum = ViewBindings.findChildViewById(rootView, id);
      if (textSum == null) {
        break missingId;
      }

      id = R.id.textSumOrder;
      EmojiTextView textSumOrder = ViewBindings.findChildViewById(rootView, id);
      if (textSumOrder == null) {
        break missingId;
      }

      // Lookups stop at the first miss in this order. For example, if both editDate and textTotal
      // are absent, the message names editDate and this lookup never runs.
      id = R.id.textTotal;
      EmojiTextView textTotal = ViewBindings.findChildViewById(rootView, id);
      if (textTotal == null) {
        break missingId;
      }

      // Casts rootView again. The earlier cast for mainLayout has already succeeded by this point,
      // so this one cannot fail.
      return new FormalizeBinding((RelativeLayout) rootView, buttonAddAll, constraintStore,
          editAddress, editDate, frameClose, mainLayout, frameLayoutAddFavoritesAll, imageCapOpen,
          imageClose, imageKitchen, imageMainFormalize, inputAddress, inputDate, layoutBottomBlock,
          linearLayoutCompatCalories, nestedFormalize, recyclerFormalize, textAddressKitchen,
          textCallOperator, textCalories, textDelivery, textNameKitchen, textOrderNumber, textSum,
          textSumOrder, textTotal);
    }
    // Turns the numeric ID left in id into its full resource name (package, type and entry) for a
    // readable message. The ID must exist in rootView's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException. For example, a missing textSum produces a message ending
    // in id/textSum.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
