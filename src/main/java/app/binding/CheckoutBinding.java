/*
 * Gives typed access to the views of a checkout screen rooted in a LinearLayout: the toolbar, a
 * state flipper, a store points list, balance and points texts, a switch, and a confirm button
 * inside its frame. A caller passes the already inflated root to bind, which finds all fourteen
 * child views by ID, one after another, and hands them to the private constructor, so the
 * resulting final fields are never null. If any ID is absent, no binding is created and a
 * NullPointerException reports the resource name of the first absent ID.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.vanniktech.emoji.EmojiTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.teldevia.R;
import ru.teldevia.presentation.views.StateViewFlipper;

public final class CheckoutBinding implements ViewBinding {
  /**
   * The root passed to bind, kept as its concrete LinearLayout type so getRoot can return it
   * without the caller having to cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton confirmButton;

  @NonNull
  public final FrameLayout confirmFrame;

  @NonNull
  public final LinearLayout checkoutLayout;

  @NonNull
  public final LinearLayout phoneAndBonusesLayout;

  @NonNull
  public final RecyclerView storePointsRecycler;

  @NonNull
  public final StateViewFlipper stateFlipper;

  @NonNull
  public final SwitchCompat autoSwitch;

  @NonNull
  public final AppCompatTextView balanceText;

  @NonNull
  public final AppCompatTextView checkoutBalanceText;

  @NonNull
  public final AppCompatTextView checkoutPointsText;

  @NonNull
  public final AppCompatTextView checkoutUserPointsText;

  @NonNull
  public final EmojiTextView phoneText;

  @NonNull
  public final EmojiTextView pointsText;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so bind is the only way to build a binding and every field is set from a view already
   * checked for null.
   */
  private CheckoutBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton confirmButton, @NonNull FrameLayout confirmFrame,
      @NonNull LinearLayout checkoutLayout, @NonNull LinearLayout phoneAndBonusesLayout,
      @NonNull RecyclerView storePointsRecycler, @NonNull StateViewFlipper stateFlipper,
      @NonNull SwitchCompat autoSwitch, @NonNull AppCompatTextView balanceText,
      @NonNull AppCompatTextView checkoutBalanceText,
      @NonNull AppCompatTextView checkoutPointsText,
      @NonNull AppCompatTextView checkoutUserPointsText, @NonNull EmojiTextView phoneText,
      @NonNull EmojiTextView pointsText, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.confirmFrame = confirmFrame;
    this.checkoutLayout = checkoutLayout;
    this.phoneAndBonusesLayout = phoneAndBonusesLayout;
    this.storePointsRecycler = storePointsRecycler;
    this.stateFlipper = stateFlipper;
    this.autoSwitch = autoSwitch;
    this.balanceText = balanceText;
    this.checkoutBalanceText = checkoutBalanceText;
    this.checkoutPointsText = checkoutPointsText;
    this.checkoutUserPointsText = checkoutUserPointsText;
    this.phoneText = phoneText;
    this.pointsText = pointsText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Each lookup follows the same pattern: set id, search the root's child views for it, cast the
   * result to the field's type, and break out of the labeled block on null. A view found under the
   * right ID but of another class fails its cast with ClassCastException rather than the
   * missing-view error.
   */
  @NonNull
  public static CheckoutBinding bind(@NonNull View rootView) {
    int id;
    // Because the checks run in this order and stop at the first null, a layout missing both
    // frameConfirm and toolbar reports only frameConfirm.
    missingId: {
      id = R.id.buttonPresentConfirm;
      AppCompatButton confirmButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.frameConfirm;
      FrameLayout confirmFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (confirmFrame == null) {
        break missingId;
      }

      id = R.id.layoutCheckout;
      LinearLayout checkoutLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (checkoutLayout == null) {
        break missingId;
      }

      id = R.id.layoutPhoneAndBonuses;
      LinearLayout phoneAndBonusesLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (phoneAndBonusesLayout == null) {
        break missingId;
      }

      id = R.id.recyclerStorePoints;
      RecyclerView storePointsRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (storePointsRecycler == null) {
        break missingId;
      }

      // stateViewFlipper and toolbar are also looked up by the points checkout binding, so
      // changing either ID affects both screens.
      id = R.id.stateViewFlipper;
      StateViewFlipper stateFlipper = (StateViewFlipper) ViewBindings.findChildViewById(rootView, id);
      if (stateFlipper == null) {
        break missingId;
      }

      id = R.id.switchAuto;
      SwitchCompat autoSwitch = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (autoSwitch == null) {
        break missingId;
      }

      id = R.id.textBalancePoints;
      AppCompatTextView balanceText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (balanceText == null) {
        break missingId;
      }

      id = R.id.textCheckoutBalancePoints;
      AppCompatTextView checkoutBalanceText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (checkoutBalanceText == null) {
        break missingId;
      }

      id = R.id.textCheckoutPoints;
      AppCompatTextView checkoutPointsText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (checkoutPointsText == null) {
        break missingId;
      }

      id = R.id.textCheckoutUserPoints;
      AppCompatTextView checkoutUserPointsText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (checkoutUserPointsText == null) {
        break missingId;
      }

      id = R.id.textPhone;
      EmojiTextView phoneText = (EmojiTextView) ViewBindings.findChildViewById(rootView, id);
      if (phoneText == null) {
        break missingId;
      }

      id = R.id.textPoints;
      EmojiTextView pointsText = (EmojiTextView) ViewBindings.findChildViewById(rootView, id);
      if (pointsText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; the root itself must be a LinearLayout
      // or this cast throws ClassCastException.
      return new CheckoutBinding((LinearLayout) rootView, confirmButton, confirmFrame,
          checkoutLayout, phoneAndBonusesLayout, storePointsRecycler, stateFlipper, autoSwitch,
          balanceText, checkoutBalanceText, checkoutPointsText, checkoutUserPointsText, phoneText,
          pointsText, toolbar);
    }
    // Reached only through a break, with id still holding the lookup that returned null;
    // getResourceName turns that integer into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
