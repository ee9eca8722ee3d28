/*
 * Holds typed references to the views of a layout rooted at a ConstraintLayout, so callers read
 * fields instead of searching the view tree. The static bind method is the only way to create an
 * instance. It looks up each required child of the given root in a fixed order. It then either
 * passes all of them to the private constructor or, at the first one not found, throws with that
 * view's resource name. Instances keep no other state: every field is final and is set once in the
 * constructor.
 */
package app.binding;

import android.view.View;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.vanniktech.emoji.EmojiTextView;

import ru.teldevia.R;
import ru.teldevia.presentation.views.StateViewFlipper;

public final class ActivityOrderBinding implements ViewBinding {
  /**
   * The view passed to bind, kept private and exposed only through getRoot; it is the same object
   * that the child lookups searched beneath.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayoutOrderDetail;

  @NonNull
  public final AppCompatImageView btnCheck;

  @NonNull
  public final AppCompatImageView btnRate;

  @NonNull
  public final AppCompatButton buttonOrderDetailRepeat;

  @NonNull
  public final EmojiTextView customTitle;

  @NonNull
  public final ViewFlipper flipperCheck;

  @NonNull
  public final EmojiTextView orderAddress;

  @NonNull
  public final EmojiTextView orderBonus;

  @NonNull
  public final EmojiTextView orderComment;

  @NonNull
  public final EmojiTextView orderCommentTitle;

  @NonNull
  public final EmojiTextView orderDescription;

  @NonNull
  public final EmojiTextView orderPayment;

  @NonNull
  public final EmojiTextView orderPersonDesc;

  @NonNull
  public final EmojiTextView orderPersons;

  @NonNull
  public final EmojiTextView orderTime;

  @NonNull
  public final RecyclerView productList;

  @NonNull
  public final StateViewFlipper stateViewFlipper;

  @NonNull
  public final EmojiTextView storeDescription;

  @NonNull
  public final RoundedImageView storeImage;

  @NonNull
  public final EmojiTextView storeTitle;

  @NonNull
  public final EmojiTextView textViewDeliveryPrice;

  @NonNull
  public final EmojiTextView textViewOrderPrice;

  @NonNull
  public final EmojiTextView textViewTotalPrice;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ConstraintLayout viewOrderDetailStoreBlock;

  /**
   * Private so that only bind can create an instance, which means every argument has already
   * passed a null check. The parameter order must match the argument order in bind's return
   * statement: many neighbours share the type EmojiTextView, so swapping two of them would still
   * compile but wire the wrong views.
   */
  private ActivityOrderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayoutOrderDetail, @NonNull AppCompatImageView btnCheck,
      @NonNull AppCompatImageView btnRate, @NonNull AppCompatButton buttonOrderDetailRepeat,
      @NonNull EmojiTextView customTitle, @NonNull ViewFlipper flipperCheck,
      @NonNull EmojiTextView orderAddress, @NonNull EmojiTextView orderBonus,
      @NonNull EmojiTextView orderComment, @NonNull EmojiTextView orderCommentTitle,
      @NonNull EmojiTextView orderDescription, @NonNull EmojiTextView orderPayment,
      @NonNull EmojiTextView orderPersonDesc, @NonNull EmojiTextView orderPersons,
      @NonNull EmojiTextView orderTime, @NonNull RecyclerView productList,
      @NonNull StateViewFlipper stateViewFlipper, @NonNull EmojiTextView storeDescription,
      @NonNull RoundedImageView storeImage, @NonNull EmojiTextView storeTitle,
      @NonNull EmojiTextView textViewDeliveryPrice, @NonNull EmojiTextView textViewOrderPrice,
      @NonNull EmojiTextView textViewTotalPrice, @NonNull Toolbar toolbar,
      @NonNull ConstraintLayout viewOrderDetailStoreBlock) {
    this.rootView = rootView;
    this.appBarLayoutOrderDetail = appBarLayoutOrderDetail;
    this.btnCheck = btnCheck;
    this.btnRate = btnRate;
    this.buttonOrderDetailRepeat = buttonOrderDetailRepeat;
    this.customTitle = customTitle;
    this.flipperCheck = flipperCheck;
    this.orderAddress = orderAddress;
    this.orderBonus = orderBonus;
    this.orderComment = orderComment;
    this.orderCommentTitle = orderCommentTitle;
    this.orderDescription = orderDescription;
    this.orderPayment = orderPayment;
    this.orderPersonDesc = orderPersonDesc;
    this.orderPersons = orderPersons;
    this.orderTime = orderTime;
    this.productList = productList;
    this.stateViewFlipper = stateViewFlipper;
    this.storeDescription = storeDescription;
    this.storeImage = storeImage;
    this.storeTitle = storeTitle;
    this.textViewDeliveryPrice = textViewDeliveryPrice;
    this.textViewOrderPrice = textViewOrderPrice;
    this.textViewTotalPrice = textViewTotalPrice;
    this.toolbar = toolbar;
    this.viewOrderDetailStoreBlock = viewOrderDetailStoreBlock;
  }

  /**
   * Returns the root given to bind, typed as ConstraintLayout, which fulfils the ViewBinding
   * contract.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Precondition: rootView is a ConstraintLayout whose descendants carry every ID looked up below.
   * A missing child ends in a NullPointerException naming that ID. A root of another type fails
   * with ClassCastException at the final cast.
   */
  @NonNull
  public static ActivityOrderBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID of the view
    // that was not found, for use in the error message.
    int id;
    // Each failed lookup breaks out of this block and skips the return. Control therefore reaches
    // the error path after the block only when some required view is missing.
    missingId: {
      id = R.id.appBarLayoutOrderDetail;
      // findChildViewById returns null instead of throwing when nothing beneath rootView has the
      // ID, and each null check below relies on that.
      AppBarLayout appBarLayoutOrderDetail = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayoutOrderDetail == null) {
        break missingId;
      }

      id = R.id.btnCheck;
      AppCompatImageView btnCheck = ViewBindings.findChildViewById(rootView, id);
      if (btnCheck == null) {
        break missingId;
      }

      id = R.id.btnRate;
      AppCompatImageView btnRate = ViewBindings.findChildViewById(rootView, id);
      if (btnRate == null) {
        break missingId;
      }

      id = R.id.buttonOrderDetailRepeat;
      AppCompatButton buttonOrderDetailRepeat = ViewBindings.findChildViewById(rootView, id);
      if (buttonOrderDetailRepeat == null) {
        break missingId;
      }

      id = R.id.customTitle;
      EmojiTextView customTitle = ViewBindings.findChildViewById(rootView, id);
      if (customTitle == null) {
        break missingId;
      }

      id = R.id.flipperCheck;
      ViewFlipper flipperCheck = ViewBindings.findChildViewById(rootView, id);
      if (flipperCheck == null) {
        break missingId;
      }

      id = R.id.orderAddress;
      EmojiTextView orderAddress = ViewBindings.findChildViewById(rootView, id);
      if (orderAddress == null) {
        break missingId;
      }

      id = R.id.orderBonus;
      EmojiTextView orderBonus = ViewBindings.findChildViewById(rootView, id);
      if (orderBonus == null) {
        break missingId;
      }

      id = R.id.orderComment;
      EmojiTextView orderComment = ViewBindings.findChildViewById(rootView, id);
      if (orderComment == null) {
        break missingId;
      }

      id = R.id.orderCommentTitle;
      EmojiTextView orderCommentTitle = ViewBindings.findChildViewById(rootView, id);
      if (orderCommentTitle == null) {
        break missingId;
      }

      id = R.id.orderDescription;
      EmojiTextView orderDescription = ViewBindings.findChildViewById(rootView, id);
      if (orderDescription == null) {
        break missingId;
      }

      id = R.id.orderPayment;
      EmojiTextView orderPayment = ViewBindings.findChildViewById(rootView, id);
      if (orderPayment == null) {
        break missingId;
      }

      id = R.id.orderPersonDesc;
      EmojiTextView orderPersonDesc = ViewBindings.findChildViewById(rootView, id);
      if (orderPersonDesc == null) {
        break missingId;
      }

      id = R.id.orderPersons;
      EmojiTextView orderPersons = ViewBindings.findChildViewById(rootView, id);
      if (orderPersons == null) {
        break missingId;
      }

      id = R.id.orderTime;
      EmojiTextView orderTime = ViewBindings.findChildViewById(rootView, id);
      if (orderTime == null) {
        break missingId;
      }

      id = R.id.productList;
      RecyclerView productList = ViewBindings.findChildViewById(rootView, id);
      if (productList == null) {
        break missingId;
      }

      id = R.id.stateViewFlipper;
      StateViewFlipper stateViewFlipper = ViewBindings.findChildViewById(rootView, id);
      if (stateViewFlipper == null) {
        break missingId;
      }

      id = R.id.storeDescription;
      EmojiTextView storeDescription = ViewBindings.findChildViewById(rootView, id);
      if (storeDescription == null) {
        break missingId;
      }

      id = R.id.storeImage;
      RoundedImageView storeImage = ViewBindings.findChildViewById(rootView, id);
      if (storeImage == null) {
        break missingId;
      }

      id = R.id.storeTitle;
      EmojiTextView storeTitle = ViewBindings.findChildViewById(rootView, id);
      if (storeTitle == null) {
        break missingId;
      }

      id = R.id.textViewDeliveryPrice;
      EmojiTextView textViewDeliveryPrice = ViewBindings.findChildViewById(rootView, id);
      if (textViewDeliveryPrice == null) {
        break missingId;
      }

      id = R.id.textViewOrderPrice;
      EmojiTextView textViewOrderPrice = ViewBindings.findChildViewById(rootView, id);
      if (textViewOrderPrice == null) {
        break missingId;
      }

      id = R.id.textViewTotalPrice;
      EmojiTextView textViewTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (textViewTotalPrice == null) {
        break missingId;
      }

      // Lookups stop at the first miss, so when several views are absent only the earliest one in
      // this sequence is reported. For example, if both btnRate and toolbar are missing, the
      // message names btnRate and the toolbar lookup never runs.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewOrderDetailStoreBlock;
      ConstraintLayout viewOrderDetailStoreBlock = ViewBindings.findChildViewById(rootView, id);
      if (viewOrderDetailStoreBlock == null) {
        break missingId;
      }

      // The cast runs only after every child has been found. A root that is not a ConstraintLayout
      // therefore fails here with ClassCastException instead of the missing-view message.
      return new ActivityOrderBinding((ConstraintLayout) rootView, appBarLayoutOrderDetail, btnCheck,
          btnRate, buttonOrderDetailRepeat, customTitle, flipperCheck, orderAddress, orderBonus,
          orderComment, orderCommentTitle, orderDescription, orderPayment, orderPersonDesc,
          orderPersons, orderTime, productList, stateViewFlipper, storeDescription, storeImage,
          storeTitle, textViewDeliveryPrice, textViewOrderPrice, textViewTotalPrice, toolbar,
          viewOrderDetailStoreBlock);
    }
    // Converts the numeric ID into its full resource name (package, type and entry) so the message
    // is readable. This call needs the ID to exist in rootView's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is reported as a NullPointerException carrying that name. For example, a missing
    // btnCheck yields a message ending in id/btnCheck.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
