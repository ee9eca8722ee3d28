/*
 * Binds the profile screen layout, whose root is a StateViewFlipper holding an app bar, header
 * texts, a bonus block and a set of row buttons. bind looks up each required child under the root
 * in a fixed order, stops at the first that is missing and throws with its resource name.
 * Otherwise it casts the root and passes all pieces to the private constructor. getRoot and the
 * stateViewFlipper field then return the same object, so a change made through either one acts on
 * the screen's root.
 */
package ru.teldevia.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.vanniktech.emoji.EmojiTextView;

import ru.teldevia.R;
import ru.teldevia.presentation.views.StateViewFlipper;

/**
 * Holds the profile screen views. The root is a StateViewFlipper, and stateViewFlipper refers to
 * the same object as rootView.
 */
public final class FragmentProfileBinding implements ViewBinding {
  @NonNull
  private final StateViewFlipper rootView;

  /**
   * Bound from R.id.abbBarLayout, the first lookup in bind.
   */
  @NonNull
  public final AppBarLayout abbBarLayout;

  @NonNull
  public final AppCompatImageView bonusIconImage;

  /**
   * Typed RelativeLayout while the other row buttons are LinearLayoutCompat; a class change of
   * this view in the layout must be mirrored here or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final RelativeLayout btnBonuses;

  @NonNull
  public final LinearLayoutCompat btnCall;

  @NonNull
  public final LinearLayoutCompat btnCards;

  @NonNull
  public final LinearLayoutCompat btnFeedback;

  @NonNull
  public final LinearLayoutCompat btnGinzaShop;

  /**
   * One of three AppCompatImageView fields; bind checks them in the order bonus icon, header
   * action, settings.
   */
  @NonNull
  public final AppCompatImageView btnHeaderAction;

  @NonNull
  public final LinearLayoutCompat btnHistory;

  @NonNull
  public final LinearLayoutCompat btnInformation;

  @NonNull
  public final LinearLayoutCompat btnMyAddresses;

  @NonNull
  public final AppCompatImageView btnSettings;

  @NonNull
  public final LinearLayoutCompat btnUnwantedIngredients;

  /**
   * commonWrap and profileWrap are both CardView; they are told apart only by their ids in bind.
   */
  @NonNull
  public final CardView commonWrap;

  @NonNull
  public final EmojiTextView headerDescription;

  @NonNull
  public final EmojiTextView headerTitle;

  @NonNull
  public final EmojiTextView profileBonusCount;

  @NonNull
  public final CardView profileWrap;

  /**
   * Holds the root itself, not a child; it equals getRoot() for every instance built by bind.
   */
  @NonNull
  public final StateViewFlipper stateViewFlipper;

  /**
   * Private so that only bind, after checking every lookup, can create an instance.
   */
  private FragmentProfileBinding(@NonNull StateViewFlipper rootView, @NonNull AppBarLayout abbBarLayout,
      @NonNull AppCompatImageView bonusIconImage, @NonNull RelativeLayout btnBonuses,
      @NonNull LinearLayoutCompat btnCall, @NonNull LinearLayoutCompat btnCards,
      @NonNull LinearLayoutCompat btnFeedback, @NonNull LinearLayoutCompat btnGinzaShop,
      @NonNull AppCompatImageView btnHeaderAction, @NonNull LinearLayoutCompat btnHistory,
      @NonNull LinearLayoutCompat btnInformation, @NonNull LinearLayoutCompat btnMyAddresses,
      @NonNull AppCompatImageView btnSettings,
      @NonNull LinearLayoutCompat btnUnwantedIngredients, @NonNull CardView commonWrap,
      @NonNull EmojiTextView headerDescription, @NonNull EmojiTextView headerTitle,
      @NonNull EmojiTextView profileBonusCount, @NonNull CardView profileWrap,
      @NonNull StateViewFlipper stateViewFlipper) {
    this.rootView = rootView;
    this.abbBarLayout = abbBarLayout;
    this.bonusIconImage = bonusIconImage;
    this.btnBonuses = btnBonuses;
    this.btnCall = btnCall;
    this.btnCards = btnCards;
    this.btnFeedback = btnFeedback;
    this.btnGinzaShop = btnGinzaShop;
    this.btnHeaderAction = btnHeaderAction;
    this.btnHistory = btnHistory;
    this.btnInformation = btnInformation;
    this.btnMyAddresses = btnMyAddresses;
    this.btnSettings = btnSettings;
    this.btnUnwantedIngredients = btnUnwantedIngredients;
    this.commonWrap = commonWrap;
    this.headerDescription = headerDescription;
    this.headerTitle = headerTitle;
    this.profileBonusCount = profileBonusCount;
    this.profileWrap = profileWrap;
    this.stateViewFlipper = stateViewFlipper;
  }

  @Override
  @NonNull
  public StateViewFlipper getRoot() {
    // Returns the flipper that bind received, narrowed to StateViewFlipper.
    return rootView;
  }

  /**
   * Looks up seventeen child views, then reuses rootView for stateViewFlipper. A missing child
   * throws NullPointerException with its resource name. A root that is not a StateViewFlipper
   * throws ClassCastException at the cast before construction.
   */
  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it still names the view not found.
    int id;
    missingId: {
      // The first lookup; if it fails nothing else is searched and the message names this id.
      id = R.id.abbBarLayout;
      AppBarLayout abbBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (abbBarLayout == null) {
        break missingId;
      }

      // The field name and this id differ in spelling, and the id is used exactly as written.
      id = R.id.bonusIconIMage;
      AppCompatImageView bonusIconImage = ViewBindings.findChildViewById(rootView, id);
      if (bonusIconImage == null) {
        break missingId;
      }

      id = R.id.btnBonuses;
      // The assignment casts the lookup result, so a btnBonuses view of another class throws
      // ClassCastException here instead of breaking out with a name.
      RelativeLayout btnBonuses = ViewBindings.findChildViewById(rootView, id);
      if (btnBonuses == null) {
        break missingId;
      }

      id = R.id.btnCall;
      // The LinearLayoutCompat rows from here on follow the same pattern of setting id, looking up
      // and breaking on null.
      LinearLayoutCompat btnCall = ViewBindings.findChildViewById(rootView, id);
      if (btnCall == null) {
        break missingId;
      }

      id = R.id.btnCards;
      LinearLayoutCompat btnCards = ViewBindings.findChildViewById(rootView, id);
      if (btnCards == null) {
        break missingId;
      }

      id = R.id.btnFeedback;
      LinearLayoutCompat btnFeedback = ViewBindings.findChildViewById(rootView, id);
      if (btnFeedback == null) {
        break missingId;
      }

      id = R.id.btnGinzaShop;
      LinearLayoutCompat btnGinzaShop = ViewBindings.findChildViewById(rootView, id);
      if (btnGinzaShop == null) {
        break missingId;
      }

      id = R.id.btnHeaderAction;
      AppCompatImageView btnHeaderAction = ViewBindings.findChildViewById(rootView, id);
      if (btnHeaderAction == null) {
        break missingId;
      }

      id = R.id.btnHistory;
      // Worked case: if btnHistory is missing, the eight lookups before it have succeeded, id
      // becomes R.id.btnHistory and the break skips every later check.
      LinearLayoutCompat btnHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnHistory == null) {
        break missingId;
      }

      id = R.id.btnInformation;
      LinearLayoutCompat btnInformation = ViewBindings.findChildViewById(rootView, id);
      if (btnInformation == null) {
        break missingId;
      }

      id = R.id.btnMyAddresses;
      LinearLayoutCompat btnMyAddresses = ViewBindings.findChildViewById(rootView, id);
      if (btnMyAddresses == null) {
        break missingId;
      }

      id = R.id.btnSettings;
      AppCompatImageView btnSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnSettings == null) {
        break missingId;
      }

      id = R.id.btnUnwantedIngredients;
      LinearLayoutCompat btnUnwantedIngredients = ViewBindings.findChildViewById(rootView, id);
      if (btnUnwantedIngredients == null) {
        break missingId;
      }

      id = R.id.commonWrap;
      // commonWrap is checked before the header texts and profileWrap after them; the order only
      // decides which missing view is reported when several are absent.
      CardView commonWrap = ViewBindings.findChildViewById(rootView, id);
      if (commonWrap == null) {
        break missingId;
      }

      id = R.id.headerDescription;
      EmojiTextView headerDescription = ViewBindings.findChildViewById(rootView, id);
      if (headerDescription == null) {
        break missingId;
      }

      id = R.id.headerTitle;
      EmojiTextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.profileBonusCount;
      // profileBonusCount is an EmojiTextView, the third of that type after headerDescription and
      // headerTitle.
      EmojiTextView profileBonusCount = ViewBindings.findChildViewById(rootView, id);
      if (profileBonusCount == null) {
        break missingId;
      }

      id = R.id.profileWrap;
      // Last of the eighteen child lookups; once it passes only the root cast can still fail.
      CardView profileWrap = ViewBindings.findChildViewById(rootView, id);
      if (profileWrap == null) {
        break missingId;
      }

      // The root is taken by casting, not by lookup, because findChildViewById searches only below
      // rootView and would never return rootView itself.
      StateViewFlipper stateViewFlipper = (StateViewFlipper) rootView;

      // Arguments go in parameter order. Many neighbours share a type, such as the
      // LinearLayoutCompat rows and the two CardViews, so a swapped pair would compile and bind a
      // view to the wrong field. The root is cast again here for the first parameter, giving the
      // same object as stateViewFlipper.
      return new FragmentProfileBinding((StateViewFlipper) rootView, abbBarLayout, bonusIconImage, btnBonuses,
          btnCall, btnCards, btnFeedback, btnGinzaShop, btnHeaderAction, btnHistory,
          btnInformation, btnMyAddresses, btnSettings, btnUnwantedIngredients, commonWrap,
          headerDescription, headerTitle, profileBonusCount, profileWrap, stateViewFlipper);
    }
    // Reached only through a break, with id holding the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is used for a missing view, while a wrong view class surfaces earlier
    // as ClassCastException; a handler for one type alone will not see the other.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
