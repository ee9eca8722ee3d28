/*
 * Holds typed references to the views of the make-order screen, found inside a BottomSheetLayout
 * root, so callers reach widgets without repeated lookups. The static bind method is the only way
 * to build one. It casts the root, searches for each child by resource id in a fixed sequence,
 * binds the two included payment-method sub-layouts through PaymentMethodBinding.bind, and passes
 * everything to the private constructor. Lookup stops at the first id that yields no view, and
 * bind then throws with that id's resource name, so a result is either complete or not produced at
 * all.
 */
package ru.teldevia.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.vanniktech.emoji.EmojiTextView;

import app.binding.PaymentMethodBinding;
import ru.teldevia.R;
import ru.teldevia.presentation.views.StateViewFlipper;

/**
 * Only references are kept here; no listeners, adapters or text are set, so all wiring and state
 * of these widgets belongs to the code that calls bind.
 */
public final class ActivityMakeOrderBinding implements ViewBinding {
  /**
   * Refers to the same object as bottomSheet, because bind passes the cast root for both; getRoot
   * returns this one.
   */
  @NonNull
  private final BottomSheetLayout rootView;

  /**
   * Not a child lookup: it is the root itself, exposed publicly under its own field name.
   */
  @NonNull
  public final BottomSheetLayout bottomSheet;

  /**
   * Though named as buttons, this and the two count controls below are EmojiTextView instances, so
   * callers get text-view API on them, not Button API.
   */
  @NonNull
  public final EmojiTextView btnAllComments;

  /**
   * btnCountDec and btnCountInc are stored separately from textViewCount and layoutCount; nothing
   * here links them, so keeping a displayed count in step with these controls is up to the caller.
   */
  @NonNull
  public final EmojiTextView btnCountDec;

  @NonNull
  public final EmojiTextView btnCountInc;

  /**
   * btnDeliveryOrder, btnMakeOrder and btnStoreOrder are AppCompatButton, unlike the image-view
   * controls for the delivery address and the store map between them.
   */
  @NonNull
  public final AppCompatButton btnDeliveryOrder;

  /**
   * An image view under a button name; bind attaches no click handling, so any behaviour must be
   * added by the caller.
   */
  @NonNull
  public final AppCompatImageView btnEditDeliveryAddress;

  @NonNull
  public final AppCompatButton btnMakeOrder;

  @NonNull
  public final AppCompatImageView btnStoreOnMap;

  @NonNull
  public final AppCompatButton btnStoreOrder;

  /**
   * cardViewDeliveryAddress, cardViewDeliveryPayment, cardViewStoreAddress and cardViewTimeWrap
   * are all CardView, matching the cast made on each lookup in bind.
   */
  @NonNull
  public final CardView cardViewDeliveryAddress;

  @NonNull
  public final CardView cardViewDeliveryPayment;

  /**
   * Typed as CardView despite its layout prefix; bind casts whatever view it finds under
   * R.id.layoutCount to that type.
   */
  @NonNull
  public final CardView layoutCount;

  @NonNull
  public final CardView cardViewStoreAddress;

  @NonNull
  public final CardView cardViewTimeWrap;

  /**
   * An auto-complete field, so suggestions would come from an adapter the caller sets; bind sets
   * none.
   */
  @NonNull
  public final AppCompatAutoCompleteTextView editTextComment;

  /**
   * Typed as a plain AppCompatTextView, not an edit text, so no EditText-specific API such as
   * setSelection is available through this field.
   */
  @NonNull
  public final AppCompatTextView editTextDeliveryAddress;

  /**
   * The two e-mail fields pair by name with textInputEmailDeliveryPayment and
   * textInputEmailPayment, but bind finds each by its own id and does not check that a field sits
   * inside the matching TextInputLayout.
   */
  @NonNull
  public final AppCompatEditText editTextEmailDeliveryPayment;

  @NonNull
  public final AppCompatEditText editTextEmailPayment;

  @NonNull
  public final AppCompatEditText editTextEntrance;

  @NonNull
  public final AppCompatEditText editTextFlat;

  @NonNull
  public final AppCompatEditText editTextFloor;

  @NonNull
  public final AppCompatEditText editTextName;

  @NonNull
  public final AppCompatEditText editTextPhoneNumber;

  @NonNull
  public final AppCompatEditText editTextSurname;

  @NonNull
  public final AppCompatImageView imageProductCardArrow;

  /**
   * Holds a nested binding rather than a view: bind looks up the included container and hands it
   * to PaymentMethodBinding.bind.
   */
  @NonNull
  public final PaymentMethodBinding includeDeliveryPayment;

  /**
   * Bound from a different included container than includeDeliveryPayment, so the two payment
   * sections are reached through separate fields.
   */
  @NonNull
  public final PaymentMethodBinding includePayment;

  /**
   * layoutAllComments and layoutComments are separate LinearLayoutCompat containers, distinct from
   * btnAllComments and recyclerComments; each needs its own id in the layout.
   */
  @NonNull
  public final LinearLayoutCompat layoutAllComments;

  @NonNull
  public final RelativeLayout layoutBonuses;

  /**
   * layoutCards and layoutDeliveryCards are FrameLayout containers found by their own ids,
   * separate from recyclerCards and recyclerDeliveryCards.
   */
  @NonNull
  public final FrameLayout layoutCards;

  @NonNull
  public final LinearLayoutCompat layoutComments;

  @NonNull
  public final FrameLayout layoutDeliveryCards;

  /**
   * Kept as LinearLayoutCompat; the text views textViewGinzaPickup and textViewHelloPoints are
   * bound separately and are not children reached through this field.
   */
  @NonNull
  public final LinearLayoutCompat layoutGinzaPayment;

  @NonNull
  public final LinearLayoutCompat layoutHelloPoints;

  @NonNull
  public final LinearLayoutCompat layoutStoreAddress;

  /**
   * The scrolling container for the form. bind does not check that the other views lie inside it,
   * only that each exists somewhere below the root.
   */
  @NonNull
  public final NestedScrollView nestedMakeOrder;

  /**
   * The two time radio buttons are separate references and no RadioGroup is bound here, so any
   * exclusivity between them depends on the layout or the caller.
   */
  @NonNull
  public final AppCompatRadioButton radioButtonTimeFast;

  @NonNull
  public final AppCompatRadioButton radioButtonTimeSpecific;

  /**
   * The three lists keep whatever adapter and layout manager they were inflated with; bind sets
   * neither.
   */
  @NonNull
  public final RecyclerView recyclerCards;

  @NonNull
  public final RecyclerView recyclerComments;

  @NonNull
  public final RecyclerView recyclerDeliveryCards;

  /**
   * A RelativeLayout distinct from layoutBonuses; the two are found by different ids, so either
   * can be changed without touching the other.
   */
  @NonNull
  public final RelativeLayout relativeLayoutOnlyBonusWrap;

  /**
   * A view type from the presentation package; bind only locates it and calls none of its methods.
   */
  @NonNull
  public final StateViewFlipper stateViewFlipper;

  /**
   * Both switches are left in their inflated state; reading or setting their checked state is done
   * by the caller through these fields.
   */
  @NonNull
  public final SwitchCompat switchBonusAuto;

  @NonNull
  public final SwitchCompat switchNoCall;

  /**
   * The TextInputLayout wrappers from here to textInputSurname are each fetched by id,
   * independently of the edit texts declared above.
   */
  @NonNull
  public final TextInputLayout textInputEmailDeliveryPayment;

  @NonNull
  public final TextInputLayout textInputEmailPayment;

  @NonNull
  public final TextInputLayout textInputEntrance;

  @NonNull
  public final TextInputLayout textInputFlat;

  @NonNull
  public final TextInputLayout textInputFloor;

  @NonNull
  public final TextInputLayout textInputName;

  @NonNull
  public final TextInputLayout textInputNumber;

  @NonNull
  public final TextInputLayout textInputSurname;

  /**
   * From here to textViewBonuses every field is an EmojiTextView, in alphabetical order by name
   * except textViewBonuses, which comes last.
   */
  @NonNull
  public final EmojiTextView textMakeOrderCallConfirmOrder;

  @NonNull
  public final EmojiTextView textViewAddressDeliveryCostMessage;

  @NonNull
  public final EmojiTextView textViewCount;

  @NonNull
  public final EmojiTextView textViewDeliveryPrice;

  @NonNull
  public final EmojiTextView textViewGinzaPickup;

  @NonNull
  public final EmojiTextView textViewHelloPoints;

  @NonNull
  public final EmojiTextView textViewOrderPrice;

  @NonNull
  public final EmojiTextView textViewPaymentTitle;

  @NonNull
  public final EmojiTextView textViewStoreAddress;

  @NonNull
  public final EmojiTextView textViewStoreAddressTitle;

  @NonNull
  public final EmojiTextView textViewTimeTitle;

  @NonNull
  public final EmojiTextView textViewTotalPrice;

  /**
   * textViewUserBonuses, textViewWriteOff and textViewBonuses are independent text views; any
   * figures shown in them are set by the caller.
   */
  @NonNull
  public final EmojiTextView textViewUserBonuses;

  @NonNull
  public final EmojiTextView textViewUserTitle;

  @NonNull
  public final EmojiTextView textViewWriteOff;

  /**
   * Placed after textViewWriteOff in the field list, the constructor and the return call alike;
   * keeping the three orders in step avoids wiring same-typed views to the wrong parameter.
   */
  @NonNull
  public final EmojiTextView textViewBonuses;

  /**
   * Found by R.id.toolbar, the last lookup in bind, so it is searched for only after every other
   * view has been found.
   */
  @NonNull
  public final Toolbar toolbar;

  private ActivityMakeOrderBinding(@NonNull BottomSheetLayout rootView,
      @NonNull BottomSheetLayout bottomSheet, @NonNull EmojiTextView btnAllComments,
      @NonNull EmojiTextView btnCountDec,
      @NonNull EmojiTextView btnCountInc, @NonNull AppCompatButton btnDeliveryOrder,
      @NonNull AppCompatImageView btnEditDeliveryAddress, @NonNull AppCompatButton btnMakeOrder,
      @NonNull AppCompatImageView btnStoreOnMap, @NonNull AppCompatButton btnStoreOrder,
      @NonNull CardView cardViewDeliveryAddress,
      @NonNull CardView cardViewDeliveryPayment, @NonNull CardView layoutCount,
      @NonNull CardView cardViewStoreAddress, @NonNull CardView cardViewTimeWrap,
      @NonNull AppCompatAutoCompleteTextView editTextComment,
      @NonNull AppCompatTextView editTextDeliveryAddress,
      @NonNull AppCompatEditText editTextEmailDeliveryPayment,
      @NonNull AppCompatEditText editTextEmailPayment, @NonNull AppCompatEditText editTextEntrance,
      @NonNull AppCompatEditText editTextFlat, @NonNull AppCompatEditText editTextFloor,
      @NonNull AppCompatEditText editTextName, @NonNull AppCompatEditText editTextPhoneNumber,
      @NonNull AppCompatEditText editTextSurname,
      @NonNull AppCompatImageView imageProductCardArrow,
      @NonNull PaymentMethodBinding includeDeliveryPayment,
      @NonNull PaymentMethodBinding includePayment,
      @NonNull LinearLayoutCompat layoutAllComments, @NonNull RelativeLayout layoutBonuses,
      @NonNull FrameLayout layoutCards, @NonNull LinearLayoutCompat layoutComments,
      @NonNull FrameLayout layoutDeliveryCards, @NonNull LinearLayoutCompat layoutGinzaPayment,
      @NonNull LinearLayoutCompat layoutHelloPoints,
      @NonNull LinearLayoutCompat layoutStoreAddress, @NonNull NestedScrollView nestedMakeOrder,
      @NonNull AppCompatRadioButton radioButtonTimeFast,
      @NonNull AppCompatRadioButton radioButtonTimeSpecific,
      @NonNull RecyclerView recyclerCards, @NonNull RecyclerView recyclerComments,
      @NonNull RecyclerView recyclerDeliveryCards,
      @NonNull RelativeLayout relativeLayoutOnlyBonusWrap,
      @NonNull StateViewFlipper stateViewFlipper, @NonNull SwitchCompat switchBonusAuto,
      @NonNull SwitchCompat switchNoCall,
      @NonNull TextInputLayout textInputEmailDeliveryPayment,
      @NonNull TextInputLayout textInputEmailPayment, @NonNull TextInputLayout textInputEntrance,
      @NonNull TextInputLayout textInputFlat, @NonNull TextInputLayout textInputFloor,
      @NonNull TextInputLayout textInputName, @NonNull TextInputLayout textInputNumber,
      @NonNull TextInputLayout textInputSurname,
      @NonNull EmojiTextView textMakeOrderCallConfirmOrder,
      @NonNull EmojiTextView textViewAddressDeliveryCostMessage,
      @NonNull EmojiTextView textViewCount, @NonNull EmojiTextView textViewDeliveryPrice,
      @NonNull EmojiTextView textViewGinzaPickup, @NonNull EmojiTextView textViewHelloPoints,
      @NonNull EmojiTextView textViewOrderPrice, @NonNull EmojiTextView textViewPaymentTitle,
      @NonNull EmojiTextView textViewStoreAddress, @NonNull EmojiTextView textViewStoreAddressTitle,
      @NonNull EmojiTextView textViewTimeTitle, @NonNull EmojiTextView textViewTotalPrice,
      @NonNull EmojiTextView textViewUserBonuses, @NonNull EmojiTextView textViewUserTitle,
      @NonNull EmojiTextView textViewWriteOff, @NonNull EmojiTextView textViewBonuses,
      @NonNull Toolbar toolbar) {
    // rootView and bottomSheet receive the same object from bind, so either reaches the root.
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.btnAllComments = btnAllComments;
    this.btnCountDec = btnCountDec;
    this.btnCountInc = btnCountInc;
    this.btnDeliveryOrder = btnDeliveryOrder;
    this.btnEditDeliveryAddress = btnEditDeliveryAddress;
    this.btnMakeOrder = btnMakeOrder;
    this.btnStoreOnMap = btnStoreOnMap;
    this.btnStoreOrder = btnStoreOrder;
    this.cardViewDeliveryAddress = cardViewDeliveryAddress;
    this.cardViewDeliveryPayment = cardViewDeliveryPayment;
    this.layoutCount = layoutCount;
    this.cardViewStoreAddress = cardViewStoreAddress;
    this.cardViewTimeWrap = cardViewTimeWrap;
    this.editTextComment = editTextComment;
    this.editTextDeliveryAddress = editTextDeliveryAddress;
    this.editTextEmailDeliveryPayment = editTextEmailDeliveryPayment;
    this.editTextEmailPayment = editTextEmailPayment;
    this.editTextEntrance = editTextEntrance;
    this.editTextFlat = editTextFlat;
    this.editTextFloor = editTextFloor;
    this.editTextName = editTextName;
    this.editTextPhoneNumber = editTextPhoneNumber;
    this.editTextSurname = editTextSurname;
    this.imageProductCardArrow = imageProductCardArrow;
    // Stores the nested bindings; the include container views themselves are not kept as fields
    // here.
    this.includeDeliveryPayment = includeDeliveryPayment;
    this.includePayment = includePayment;
    this.layoutAllComments = layoutAllComments;
    this.layoutBonuses = layoutBonuses;
    this.layoutCards = layoutCards;
    this.layoutComments = layoutComments;
    this.layoutDeliveryCards = layoutDeliveryCards;
    this.layoutGinzaPayment = layoutGinzaPayment;
    this.layoutHelloPoints = layoutHelloPoints;
    this.layoutStoreAddress = layoutStoreAddress;
    this.nestedMakeOrder = nestedMakeOrder;
    this.radioButtonTimeFast = radioButtonTimeFast;
    this.radioButtonTimeSpecific = radioButtonTimeSpecific;
    this.recyclerCards = recyclerCards;
    this.recyclerComments = recyclerComments;
    this.recyclerDeliveryCards = recyclerDeliveryCards;
    this.relativeLayoutOnlyBonusWrap = relativeLayoutOnlyBonusWrap;
    this.stateViewFlipper = stateViewFlipper;
    this.switchBonusAuto = switchBonusAuto;
    this.switchNoCall = switchNoCall;
    this.textInputEmailDeliveryPayment = textInputEmailDeliveryPayment;
    this.textInputEmailPayment = textInputEmailPayment;
    this.textInputEntrance = textInputEntrance;
    this.textInputFlat = textInputFlat;
    this.textInputFloor = textInputFloor;
    this.textInputName = textInputName;
    this.textInputNumber = textInputNumber;
    this.textInputSurname = textInputSurname;
    this.textMakeOrderCallConfirmOrder = textMakeOrderCallConfirmOrder;
    this.textViewAddressDeliveryCostMessage = textViewAddressDeliveryCostMessage;
    this.textViewCount = textViewCount;
    this.textViewDeliveryPrice = textViewDeliveryPrice;
    this.textViewGinzaPickup = textViewGinzaPickup;
    this.textViewHelloPoints = textViewHelloPoints;
    this.textViewOrderPrice = textViewOrderPrice;
    this.textViewPaymentTitle = textViewPaymentTitle;
    this.textViewStoreAddress = textViewStoreAddress;
    this.textViewStoreAddressTitle = textViewStoreAddressTitle;
    this.textViewTimeTitle = textViewTimeTitle;
    this.textViewTotalPrice = textViewTotalPrice;
    this.textViewUserBonuses = textViewUserBonuses;
    this.textViewUserTitle = textViewUserTitle;
    this.textViewWriteOff = textViewWriteOff;
    this.textViewBonuses = textViewBonuses;
    this.toolbar = toolbar;
  }

  /**
   * Satisfies ViewBinding with the root passed in, which for this class is always the
   * BottomSheetLayout that bind cast.
   */
  @Override
  @NonNull
  public BottomSheetLayout getRoot() {
    return rootView;
  }

  /**
   * Expects a view already inflated from the make-order layout, because nothing is inflated here.
   * The result is all-or-nothing: either every field is filled with a view or an exception is
   * thrown. If two descendants share an id, whichever the search reaches first is the one bound.
   */
  @NonNull
  public static ActivityMakeOrderBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by resource name.
    int id;
    // Any null lookup breaks out of this labelled block to the error path after it, skipping the
    // remaining lookups; a successful run leaves through the return and never reaches that path.
    missingId: {
      // The root is cast before any lookup, so a root of another type fails at once with
      // ClassCastException instead of the missing-view exception.
      BottomSheetLayout bottomSheet = (BottomSheetLayout) rootView;

      // Lookups run in the same order as the fields, so the first absent id in that order is the
      // one reported.
      id = R.id.btnAllComments;
      EmojiTextView btnAllComments = ViewBindings.findChildViewById(rootView, id);
      if (btnAllComments == null) {
        break missingId;
      }

      id = R.id.btnCountDec;
      EmojiTextView btnCountDec = ViewBindings.findChildViewById(rootView, id);
      if (btnCountDec == null) {
        break missingId;
      }

      id = R.id.btnCountInc;
      EmojiTextView btnCountInc = ViewBindings.findChildViewById(rootView, id);
      if (btnCountInc == null) {
        break missingId;
      }

      id = R.id.btnDeliveryOrder;
      AppCompatButton btnDeliveryOrder = ViewBindings.findChildViewById(rootView, id);
      if (btnDeliveryOrder == null) {
        break missingId;
      }

      id = R.id.btnEditDeliveryAddress;
      AppCompatImageView btnEditDeliveryAddress = ViewBindings.findChildViewById(rootView, id);
      if (btnEditDeliveryAddress == null) {
        break missingId;
      }

      id = R.id.btnMakeOrder;
      AppCompatButton btnMakeOrder = ViewBindings.findChildViewById(rootView, id);
      if (btnMakeOrder == null) {
        break missingId;
      }

      id = R.id.btnStoreOnMap;
      AppCompatImageView btnStoreOnMap = ViewBindings.findChildViewById(rootView, id);
      if (btnStoreOnMap == null) {
        break missingId;
      }

      id = R.id.btnStoreOrder;
      AppCompatButton btnStoreOrder = ViewBindings.findChildViewById(rootView, id);
      if (btnStoreOrder == null) {
        break missingId;
      }

      id = R.id.cardViewDeliveryAddress;
      CardView cardViewDeliveryAddress = ViewBindings.findChildViewById(rootView, id);
      if (cardViewDeliveryAddress == null) {
        break missingId;
      }

      id = R.id.cardViewDeliveryPayment;
      CardView cardViewDeliveryPayment = ViewBindings.findChildViewById(rootView, id);
      if (cardViewDeliveryPayment == null) {
        break missingId;
      }

      // findChildViewById is generic, so the result is cast to CardView on assignment; a view of
      // another class under this id throws ClassCastException here rather than yielding null.
      id = R.id.layoutCount;
      CardView layoutCount = ViewBindings.findChildViewById(rootView, id);
      if (layoutCount == null) {
        break missingId;
      }

      id = R.id.cardViewStoreAddress;
      CardView cardViewStoreAddress = ViewBindings.findChildViewById(rootView, id);
      if (cardViewStoreAddress == null) {
        break missingId;
      }

      id = R.id.cardViewTimeWrap;
      CardView cardViewTimeWrap = ViewBindings.findChildViewById(rootView, id);
      if (cardViewTimeWrap == null) {
        break missingId;
      }

      id = R.id.editTextComment;
      AppCompatAutoCompleteTextView editTextComment = ViewBindings.findChildViewById(rootView, id);
      if (editTextComment == null) {
        break missingId;
      }

      // Cast to AppCompatTextView on assignment, so the view at this id must be that class or one
      // of its subclasses.
      id = R.id.editTextDeliveryAddress;
      AppCompatTextView editTextDeliveryAddress = ViewBindings.findChildViewById(rootView, id);
      if (editTextDeliveryAddress == null) {
        break missingId;
      }

      id = R.id.editTextEmailDeliveryPayment;
      AppCompatEditText editTextEmailDeliveryPayment = ViewBindings.findChildViewById(rootView, id);
      if (editTextEmailDeliveryPayment == null) {
        break missingId;
      }

      id = R.id.editTextEmailPayment;
      AppCompatEditText editTextEmailPayment = ViewBindings.findChildViewById(rootView, id);
      if (editTextEmailPayment == null) {
        break missingId;
      }

      // Every lookup is mandatory and none is optional, so removing any of these ids from the
      // layout makes bind throw, even for a view the screen never uses.
      id = R.id.editTextEntrance;
      AppCompatEditText editTextEntrance = ViewBindings.findChildViewById(rootView, id);
      if (editTextEntrance == null) {
        break missingId;
      }

      id = R.id.editTextFlat;
      AppCompatEditText editTextFlat = ViewBindings.findChildViewById(rootView, id);
      if (editTextFlat == null) {
        break missingId;
      }

      id = R.id.editTextFloor;
      AppCompatEditText editTextFloor = ViewBindings.findChildViewById(rootView, id);
      if (editTextFloor == null) {
        break missingId;
      }

      id = R.id.editTextName;
      AppCompatEditText editTextName = ViewBindings.findChildViewById(rootView, id);
      if (editTextName == null) {
        break missingId;
      }

      id = R.id.editTextPhoneNumber;
      AppCompatEditText editTextPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (editTextPhoneNumber == null) {
        break missingId;
      }

      id = R.id.editTextSurname;
      AppCompatEditText editTextSurname = ViewBindings.findChildViewById(rootView, id);
      if (editTextSurname == null) {
        break missingId;
      }

      id = R.id.imageProductCardArrow;
      AppCompatImageView imageProductCardArrow = ViewBindings.findChildViewById(rootView, id);
      if (imageProductCardArrow == null) {
        break missingId;
      }

      // The include is found as a plain View because only its presence is checked here, before its
      // own bind takes over.
      id = R.id.includeDeliveryPayment;
      View includeDeliveryPayment = ViewBindings.findChildViewById(rootView, id);
      if (includeDeliveryPayment == null) {
        break missingId;
      }
      // Runs only after the null check, so PaymentMethodBinding.bind receives a non-null
      // container; any exception it throws propagates out of this method before the remaining
      // lookups.
      PaymentMethodBinding binding_includeDeliveryPayment = PaymentMethodBinding.bind(includeDeliveryPayment);

      // id is reassigned before the second include, so a missing includePayment is reported under
      // its own name, not includeDeliveryPayment's.
      id = R.id.includePayment;
      View includePayment = ViewBindings.findChildViewById(rootView, id);
      if (includePayment == null) {
        break missingId;
      }
      PaymentMethodBinding binding_includePayment = PaymentMethodBinding.bind(includePayment);

      id = R.id.layoutAllComments;
      LinearLayoutCompat layoutAllComments = ViewBindings.findChildViewById(rootView, id);
      if (layoutAllComments == null) {
        break missingId;
      }

      id = R.id.layoutBonuses;
      RelativeLayout layoutBonuses = ViewBindings.findChildViewById(rootView, id);
      if (layoutBonuses == null) {
        break missingId;
      }

      id = R.id.layoutCards;
      FrameLayout layoutCards = ViewBindings.findChildViewById(rootView, id);
      if (layoutCards == null) {
        break missingId;
      }

      id = R.id.layoutComments;
      LinearLayoutCompat layoutComments = ViewBindings.findChildViewById(rootView, id);
      if (layoutComments == null) {
        break missingId;
      }

      id = R.id.layoutDeliveryCards;
      FrameLayout layoutDeliveryCards = ViewBindings.findChildViewById(rootView, id);
      if (layoutDeliveryCards == null) {
        break missingId;
      }

      id = R.id.layoutGinzaPayment;
      LinearLayoutCompat layoutGinzaPayment = ViewBindings.findChildViewById(rootView, id);
      if (layoutGinzaPayment == null) {
        break missingId;
      }

      id = R.id.layoutHelloPoints;
      LinearLayoutCompat layoutHelloPoints = ViewBindings.findChildViewById(rootView, id);
      if (layoutHelloPoints == null) {
        break missingId;
      }

      id = R.id.layoutStoreAddress;
      LinearLayoutCompat layoutStoreAddress = ViewBindings.findChildViewById(rootView, id);
      if (layoutStoreAddress == null) {
        break missingId;
      }

      id = R.id.nestedMakeOrder;
      NestedScrollView nestedMakeOrder = ViewBindings.findChildViewById(rootView, id);
      if (nestedMakeOrder == null) {
        break missingId;
      }

      // Both radio buttons are required; this binding cannot represent a layout that has only one
      // of them.
      id = R.id.radioButtonTimeFast;
      AppCompatRadioButton radioButtonTimeFast = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonTimeFast == null) {
        break missingId;
      }

      id = R.id.radioButtonTimeSpecific;
      AppCompatRadioButton radioButtonTimeSpecific = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonTimeSpecific == null) {
        break missingId;
      }

      id = R.id.recyclerCards;
      RecyclerView recyclerCards = ViewBindings.findChildViewById(rootView, id);
      if (recyclerCards == null) {
        break missingId;
      }

      id = R.id.recyclerComments;
      RecyclerView recyclerComments = ViewBindings.findChildViewById(rootView, id);
      if (recyclerComments == null) {
        break missingId;
      }

      id = R.id.recyclerDeliveryCards;
      RecyclerView recyclerDeliveryCards = ViewBindings.findChildViewById(rootView, id);
      if (recyclerDeliveryCards == null) {
        break missingId;
      }

      id = R.id.relativeLayoutOnlyBonusWrap;
      RelativeLayout relativeLayoutOnlyBonusWrap = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutOnlyBonusWrap == null) {
        break missingId;
      }

      // Looked up like any standard widget; the generic call casts the found view to
      // StateViewFlipper on assignment.
      id = R.id.stateViewFlipper;
      StateViewFlipper stateViewFlipper = ViewBindings.findChildViewById(rootView, id);
      if (stateViewFlipper == null) {
        break missingId;
      }

      id = R.id.switchBonusAuto;
      SwitchCompat switchBonusAuto = ViewBindings.findChildViewById(rootView, id);
      if (switchBonusAuto == null) {
        break missingId;
      }

      id = R.id.switchNoCall;
      SwitchCompat switchNoCall = ViewBindings.findChildViewById(rootView, id);
      if (switchNoCall == null) {
        break missingId;
      }

      // The cast on assignment requires the view here to be a TextInputLayout or a subclass of it.
      id = R.id.textInputEmailDeliveryPayment;
      TextInputLayout textInputEmailDeliveryPayment = ViewBindings.findChildViewById(rootView, id);
      if (textInputEmailDeliveryPayment == null) {
        break missingId;
      }

      id = R.id.textInputEmailPayment;
      TextInputLayout textInputEmailPayment = ViewBindings.findChildViewById(rootView, id);
      if (textInputEmailPayment == null) {
        break missingId;
      }

      id = R.id.textInputEntrance;
      TextInputLayout textInputEntrance = ViewBindings.findChildViewById(rootView, id);
      if (textInputEntrance == null) {
        break missingId;
      }

      id = R.id.textInputFlat;
      TextInputLayout textInputFlat = ViewBindings.findChildViewById(rootView, id);
      if (textInputFlat == null) {
        break missingId;
      }

      id = R.id.textInputFloor;
      TextInputLayout textInputFloor = ViewBindings.findChildViewById(rootView, id);
      if (textInputFloor == null) {
        break missingId;
      }

      id = R.id.textInputName;
      TextInputLayout textInputName = ViewBindings.findChildViewById(rootView, id);
      if (textInputName == null) {
        break missingId;
      }

      id = R.id.textInputNumber;
      TextInputLayout textInputNumber = ViewBindings.findChildViewById(rootView, id);
      if (textInputNumber == null) {
        break missingId;
      }

      id = R.id.textInputSurname;
      TextInputLayout textInputSurname = ViewBindings.findChildViewById(rootView, id);
      if (textInputSurname == null) {
        break missingId;
      }

      // Adding a view means adding a lookup here, a field, a constructor parameter and an argument
      // in the return, all in matching positions.
      id = R.id.textMakeOrderCallConfirmOrder;
      EmojiTextView textMakeOrderCallConfirmOrder = ViewBindings.findChildViewById(rootView, id);
      if (textMakeOrderCallConfirmOrder == null) {
        break missingId;
      }

      id = R.id.textViewAddressDeliveryCostMessage;
      EmojiTextView textViewAddressDeliveryCostMessage = ViewBindings.findChildViewById(rootView, id);
      if (textViewAddressDeliveryCostMessage == null) {
        break missingId;
      }

      id = R.id.textViewCount;
      EmojiTextView textViewCount = ViewBindings.findChildViewById(rootView, id);
      if (textViewCount == null) {
        break missingId;
      }

      id = R.id.textViewDeliveryPrice;
      EmojiTextView textViewDeliveryPrice = ViewBindings.findChildViewById(rootView, id);
      if (textViewDeliveryPrice == null) {
        break missingId;
      }

      id = R.id.textViewGinzaPickup;
      EmojiTextView textViewGinzaPickup = ViewBindings.findChildViewById(rootView, id);
      if (textViewGinzaPickup == null) {
        break missingId;
      }

      id = R.id.textViewHelloPoints;
      EmojiTextView textViewHelloPoints = ViewBindings.findChildViewById(rootView, id);
      if (textViewHelloPoints == null) {
        break missingId;
      }

      id = R.id.textViewOrderPrice;
      EmojiTextView textViewOrderPrice = ViewBindings.findChildViewById(rootView, id);
      if (textViewOrderPrice == null) {
        break missingId;
      }

      id = R.id.textViewPaymentTitle;
      EmojiTextView textViewPaymentTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewPaymentTitle == null) {
        break missingId;
      }

      id = R.id.textViewStoreAddress;
      EmojiTextView textViewStoreAddress = ViewBindings.findChildViewById(rootView, id);
      if (textViewStoreAddress == null) {
        break missingId;
      }

      id = R.id.textViewStoreAddressTitle;
      EmojiTextView textViewStoreAddressTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewStoreAddressTitle == null) {
        break missingId;
      }

      id = R.id.textViewTimeTitle;
      EmojiTextView textViewTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTimeTitle == null) {
        break missingId;
      }

      id = R.id.textViewTotalPrice;
      EmojiTextView textViewTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (textViewTotalPrice == null) {
        break missingId;
      }

      id = R.id.textViewUserBonuses;
      EmojiTextView textViewUserBonuses = ViewBindings.findChildViewById(rootView, id);
      if (textViewUserBonuses == null) {
        break missingId;
      }

      id = R.id.textViewUserTitle;
      EmojiTextView textViewUserTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewUserTitle == null) {
        break missingId;
      }

      id = R.id.textViewWriteOff;
      EmojiTextView textViewWriteOff = ViewBindings.findChildViewById(rootView, id);
      if (textViewWriteOff == null) {
        break missingId;
      }

      id = R.id.textViewBonuses;
      EmojiTextView textViewBonuses = ViewBindings.findChildViewById(rootView, id);
      if (textViewBonuses == null) {
        break missingId;
      }

      // Last lookup: reaching the return below means every id in the sequence was found.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. bottomSheet and the cast rootView
      // are the same object, and the two payment entries pass the nested bindings, not the include
      // views.
      return new ActivityMakeOrderBinding((BottomSheetLayout) rootView, bottomSheet, btnAllComments,
          btnCountDec, btnCountInc, btnDeliveryOrder, btnEditDeliveryAddress, btnMakeOrder,
          btnStoreOnMap, btnStoreOrder,
          cardViewDeliveryAddress, cardViewDeliveryPayment, layoutCount,
          cardViewStoreAddress, cardViewTimeWrap, editTextComment, editTextDeliveryAddress,
          editTextEmailDeliveryPayment, editTextEmailPayment, editTextEntrance, editTextFlat,
          editTextFloor, editTextName, editTextPhoneNumber, editTextSurname, imageProductCardArrow,
          binding_includeDeliveryPayment, binding_includePayment, layoutAllComments, layoutBonuses,
          layoutCards, layoutComments, layoutDeliveryCards, layoutGinzaPayment, layoutHelloPoints,
          layoutStoreAddress, nestedMakeOrder, radioButtonTimeFast, radioButtonTimeSpecific,
          recyclerCards, recyclerComments, recyclerDeliveryCards, relativeLayoutOnlyBonusWrap,
          stateViewFlipper, switchBonusAuto, switchNoCall,
          textInputEmailDeliveryPayment, textInputEmailPayment, textInputEntrance, textInputFlat,
          textInputFloor, textInputName, textInputNumber, textInputSurname,
          textMakeOrderCallConfirmOrder, textViewAddressDeliveryCostMessage, textViewCount,
          textViewDeliveryPrice, textViewGinzaPickup, textViewHelloPoints, textViewOrderPrice,
          textViewPaymentTitle, textViewStoreAddress, textViewStoreAddressTitle, textViewTimeTitle,
          textViewTotalPrice, textViewUserBonuses, textViewUserTitle, textViewWriteOff,
          textViewBonuses, toolbar);
    }
    // id still holds the id that failed. getResourceName turns it into a full resource name, such
    // as one ending in id/btnCountInc when that view is absent, and throws
    // Resources.NotFoundException if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // The message, not the exception type, identifies which view was missing, since the same
    // NullPointerException type is thrown for every id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
