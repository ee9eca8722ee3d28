/*
 * Gives typed access to a points screen rooted in a LinearLayoutCompat. It exposes a toolbar, a
 * state flipper, a scrolling area with registration and present points cards, a store list,
 * several points texts, an image and a button leading to a shop. bind is the only route to an
 * instance: it checks fifteen child IDs in sequence and either constructs the binding with every
 * view non-null or throws a NullPointerException naming the first ID not found. The fields are
 * public and final, so callers read the views directly after binding.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.vanniktech.emoji.EmojiTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.teldevia.R;
import ru.teldevia.presentation.views.StateViewFlipper;

public final class CheckoutPointsBinding implements ViewBinding {
  /**
   * Typed as LinearLayoutCompat, so bind requires the inflated root to be that class or a
   * subclass.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatButton goToShopButton;

  /**
   * Although named as a text, this field is read from the ID buttonPresentPoints and must be an
   * EmojiTextView for the cast in bind to succeed.
   */
  @NonNull
  public final EmojiTextView presentPointsText;

  @NonNull
  public final CardView presentPointsCard;

  @NonNull
  public final CardView registrationPointsCard;

  @NonNull
  public final ConstraintLayout registrationPointsLayout;

  @NonNull
  public final EmojiTextView storeToBonusesHeader;

  @NonNull
  public final AppCompatImageView pointsImage;

  @NonNull
  public final NestedScrollView bonusPointsScroll;

  @NonNull
  public final RecyclerView storeRecycler;

  @NonNull
  public final StateViewFlipper stateFlipper;

  @NonNull
  public final EmojiTextView allPointsText;

  @NonNull
  public final EmojiTextView pointsText;

  @NonNull
  public final EmojiTextView pointsCountText;

  @NonNull
  public final AppCompatTextView registrationPointsText;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so only bind creates instances, after all fifteen views have been confirmed non-null.
   */
  private CheckoutPointsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatButton goToShopButton, @NonNull EmojiTextView presentPointsText,
      @NonNull CardView presentPointsCard, @NonNull CardView registrationPointsCard,
      @NonNull ConstraintLayout registrationPointsLayout,
      @NonNull EmojiTextView storeToBonusesHeader, @NonNull AppCompatImageView pointsImage,
      @NonNull NestedScrollView bonusPointsScroll, @NonNull RecyclerView storeRecycler,
      @NonNull StateViewFlipper stateFlipper, @NonNull EmojiTextView allPointsText,
      @NonNull EmojiTextView pointsText, @NonNull EmojiTextView pointsCountText,
      @NonNull AppCompatTextView registrationPointsText, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.goToShopButton = goToShopButton;
    this.presentPointsText = presentPointsText;
    this.presentPointsCard = presentPointsCard;
    this.registrationPointsCard = registrationPointsCard;
    this.registrationPointsLayout = registrationPointsLayout;
    this.storeToBonusesHeader = storeToBonusesHeader;
    this.pointsImage = pointsImage;
    this.bonusPointsScroll = bonusPointsScroll;
    this.storeRecycler = storeRecycler;
    this.stateFlipper = stateFlipper;
    this.allPointsText = allPointsText;
    this.pointsText = pointsText;
    this.pointsCountText = pointsCountText;
    this.registrationPointsText = registrationPointsText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Expects the root of an already inflated layout and inflates nothing itself. Calling it on a
   * root from another layout fails at the first ID that root lacks.
   */
  @NonNull
  public static CheckoutPointsBinding bind(@NonNull View rootView) {
    int id;
    // The label marks the block that every null lookup breaks out of. id is reassigned before each
    // lookup so that after a break it identifies the failing view; for example, it holds
    // constraintRegistrationPoints if both cards were found but that layout was not.
    missingId: {
      id = R.id.buttonGoToGinzaShop;
      // Each cast assumes the view's class in the layout, so a view with a matching ID but another
      // type throws ClassCastException here instead of the missing-view error.
      AppCompatButton goToShopButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (goToShopButton == null) {
        break missingId;
      }

      id = R.id.buttonPresentPoints;
      EmojiTextView presentPointsText = (EmojiTextView) ViewBindings.findChildViewById(rootView, id);
      if (presentPointsText == null) {
        break missingId;
      }

      id = R.id.cardPresentPoints;
      CardView presentPointsCard = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (presentPointsCard == null) {
        break missingId;
      }

      id = R.id.cardRegistrationPoints;
      CardView registrationPointsCard = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (registrationPointsCard == null) {
        break missingId;
      }

      id = R.id.constraintRegistrationPoints;
      ConstraintLayout registrationPointsLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (registrationPointsLayout == null) {
        break missingId;
      }

      id = R.id.emojiTextViewHeaderStoreToBonuses;
      EmojiTextView storeToBonusesHeader = (EmojiTextView) ViewBindings.findChildViewById(rootView, id);
      if (storeToBonusesHeader == null) {
        break missingId;
      }

      id = R.id.imagePoints;
      AppCompatImageView pointsImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (pointsImage == null) {
        break missingId;
      }

      id = R.id.nestedBonusPoints;
      NestedScrollView bonusPointsScroll = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (bonusPointsScroll == null) {
        break missingId;
      }

      id = R.id.recyclerStore;
      RecyclerView storeRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (storeRecycler == null) {
        break missingId;
      }

      // The checkout binding reads these same two IDs, stateViewFlipper and toolbar, so each
      // layout must define its own views under them.
      id = R.id.stateViewFlipper;
      StateViewFlipper stateFlipper = (StateViewFlipper) ViewBindings.findChildViewById(rootView, id);
      if (stateFlipper == null) {
        break missingId;
      }

      id = R.id.textAllPoints;
      EmojiTextView allPointsText = (EmojiTextView) ViewBindings.findChildViewById(rootView, id);
      if (allPointsText == null) {
        break missingId;
      }

      id = R.id.textPoints;
      EmojiTextView pointsText = (EmojiTextView) ViewBindings.findChildViewById(rootView, id);
      if (pointsText == null) {
        break missingId;
      }

      id = R.id.textPointsCount;
      EmojiTextView pointsCountText = (EmojiTextView) ViewBindings.findChildViewById(rootView, id);
      if (pointsCountText == null) {
        break missingId;
      }

      id = R.id.textRegistrationPoints;
      AppCompatTextView registrationPointsText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (registrationPointsText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast happens only after all lookups pass, so a missing child is reported before a
      // wrongly typed root.
      return new CheckoutPointsBinding((LinearLayoutCompat) rootView, goToShopButton,
          presentPointsText, presentPointsCard, registrationPointsCard, registrationPointsLayout,
          storeToBonusesHeader, pointsImage, bonusPointsScroll, storeRecycler, stateFlipper,
          allPointsText, pointsText, pointsCountText, registrationPointsText, toolbar);
    }
    // getResourceName converts the failing integer ID into its resource name, which is appended to
    // the fixed message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
