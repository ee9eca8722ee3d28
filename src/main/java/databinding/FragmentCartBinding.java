/*
 * Binds a cart screen layout whose root is a StateViewFlipper to twenty-eight required views:
 * cards, lists, images, a scroll container and many text views. bind looks each child up by id in
 * the order the fields are declared, ends at the first absent id and throws a NullPointerException
 * naming it. Only when every view is found does it call the private constructor. The root is
 * exposed twice, as getRoot() and as flipper, both taken from one cast, so callers get either a
 * fully filled binding or an exception.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vanniktech.emoji.EmojiTextView;

import ru.teldevia.R;
import ru.teldevia.presentation.views.StateViewFlipper;

/**
 * Suppresses every compiler warning inside the class.
 */
@SuppressWarnings("all")
public final class FragmentCartBinding implements ViewBinding {
  /**
   * The root, held under a name separate from flipper although both refer to the same
   * StateViewFlipper.
   */
  @NonNull
  private final StateViewFlipper rootFlipper;

  /**
   * Each public field is final and set once by the constructor; a new view hierarchy needs a new
   * bind call.
   */
  @NonNull
  public final EmojiTextView buttonConfirmOrder;

  @NonNull
  public final CardView cardViewAsToolbarCart;

  @NonNull
  public final CardView cartViewRecommendations;

  @NonNull
  public final CardView cartViewRestaurantLogo;

  /**
   * Declared as a LinearLayoutCompat, so the view under this id must be of that class or a
   * subclass of it.
   */
  @NonNull
  public final LinearLayoutCompat constraintLayoutCartFooter;

  @NonNull
  public final ConstraintLayout constraintLayoutTotalPoints;

  @NonNull
  public final AppCompatImageView imageViewArrow;

  /**
   * Declared as the framework ImageView, the widest image type among these fields, so an
   * AppCompatImageView under this id is also accepted.
   */
  @NonNull
  public final ImageView imageViewCartFooterSeparator;

  @NonNull
  public final AppCompatImageView imageViewRestaurantLogo;

  @NonNull
  public final NestedScrollView nestedViewCart;

  @NonNull
  public final RecyclerView recyclerViewCart;

  @NonNull
  public final RecyclerView recyclerViewRecommended;

  /**
   * The same object as rootFlipper; it is set from a cast of the root, not by an id lookup.
   */
  @NonNull
  public final StateViewFlipper flipper;

  /**
   * A plain TextView, so a view of any TextView subclass under this id is accepted.
   */
  @NonNull
  public final TextView textViewActivatedPromocode;

  @NonNull
  public final EmojiTextView textViewDropCart;

  @NonNull
  public final EmojiTextView textViewOrderPriceSell;

  @NonNull
  public final EmojiTextView textViewOrderPriceSide;

  @NonNull
  public final EmojiTextView textViewPromocode;

  /**
   * Typed AppCompatTextView, unlike the EmojiTextView fields around it; the view under this id
   * must be an AppCompatTextView or a subclass of it.
   */
  @NonNull
  public final AppCompatTextView textViewRestaurantAddress;

  @NonNull
  public final AppCompatTextView textViewRestaurantName;

  @NonNull
  public final EmojiTextView textViewTotalCalories;

  @NonNull
  public final EmojiTextView textViewTotalCaloriesTitle;

  @NonNull
  public final EmojiTextView textViewTotalPoints;

  @NonNull
  public final EmojiTextView textViewTotalPointsLabel;

  @NonNull
  public final EmojiTextView textViewYourGinzaBalls;

  @NonNull
  public final EmojiTextView textViewYourGinzaBallsCounter;

  @NonNull
  public final EmojiTextView textViewYourOrder;

  /**
   * A ConstraintLayout, the same class as constraintLayoutTotalPoints; both ids must point to that
   * class or a subclass.
   */
  @NonNull
  public final ConstraintLayout viewRestaurantLayout;

  /**
   * Takes the views in declared field order; the root arrives both as its first argument and as
   * flipper, so the two must stay in step if either is changed.
   */
  private FragmentCartBinding(@NonNull StateViewFlipper rootFlipper,
      @NonNull EmojiTextView buttonConfirmOrder, @NonNull CardView cardViewAsToolbarCart,
      @NonNull CardView cartViewRecommendations, @NonNull CardView cartViewRestaurantLogo,
      @NonNull LinearLayoutCompat constraintLayoutCartFooter,
      @NonNull ConstraintLayout constraintLayoutTotalPoints,
      @NonNull AppCompatImageView imageViewArrow, @NonNull ImageView imageViewCartFooterSeparator,
      @NonNull AppCompatImageView imageViewRestaurantLogo, @NonNull NestedScrollView nestedViewCart,
      @NonNull RecyclerView recyclerViewCart, @NonNull RecyclerView recyclerViewRecommended,
      @NonNull StateViewFlipper flipper, @NonNull TextView textViewActivatedPromocode,
      @NonNull EmojiTextView textViewDropCart, @NonNull EmojiTextView textViewOrderPriceSell,
      @NonNull EmojiTextView textViewOrderPriceSide, @NonNull EmojiTextView textViewPromocode,
      @NonNull AppCompatTextView textViewRestaurantAddress,
      @NonNull AppCompatTextView textViewRestaurantName,
      @NonNull EmojiTextView textViewTotalCalories,
      @NonNull EmojiTextView textViewTotalCaloriesTitle,
      @NonNull EmojiTextView textViewTotalPoints, @NonNull EmojiTextView textViewTotalPointsLabel,
      @NonNull EmojiTextView textViewYourGinzaBalls,
      @NonNull EmojiTextView textViewYourGinzaBallsCounter,
      @NonNull EmojiTextView textViewYourOrder,
      @NonNull ConstraintLayout viewRestaurantLayout) {
    // Plain assignments: the constructor checks nothing and relies on bind having found every
    // view.
    this.rootFlipper = rootFlipper;
    this.buttonConfirmOrder = buttonConfirmOrder;
    this.cardViewAsToolbarCart = cardViewAsToolbarCart;
    this.cartViewRecommendations = cartViewRecommendations;
    this.cartViewRestaurantLogo = cartViewRestaurantLogo;
    this.constraintLayoutCartFooter = constraintLayoutCartFooter;
    this.constraintLayoutTotalPoints = constraintLayoutTotalPoints;
    this.imageViewArrow = imageViewArrow;
    this.imageViewCartFooterSeparator = imageViewCartFooterSeparator;
    this.imageViewRestaurantLogo = imageViewRestaurantLogo;
    this.nestedViewCart = nestedViewCart;
    this.recyclerViewCart = recyclerViewCart;
    this.recyclerViewRecommended = recyclerViewRecommended;
    this.flipper = flipper;
    this.textViewActivatedPromocode = textViewActivatedPromocode;
    this.textViewDropCart = textViewDropCart;
    this.textViewOrderPriceSell = textViewOrderPriceSell;
    this.textViewOrderPriceSide = textViewOrderPriceSide;
    this.textViewPromocode = textViewPromocode;
    this.textViewRestaurantAddress = textViewRestaurantAddress;
    this.textViewRestaurantName = textViewRestaurantName;
    this.textViewTotalCalories = textViewTotalCalories;
    this.textViewTotalCaloriesTitle = textViewTotalCaloriesTitle;
    this.textViewTotalPoints = textViewTotalPoints;
    this.textViewTotalPointsLabel = textViewTotalPointsLabel;
    this.textViewYourGinzaBalls = textViewYourGinzaBalls;
    this.textViewYourGinzaBallsCounter = textViewYourGinzaBallsCounter;
    this.textViewYourOrder = textViewYourOrder;
    this.viewRestaurantLayout = viewRestaurantLayout;
  }

  /**
   * Returns the root flipper, the same object as the public flipper field.
   */
  @Override
  @NonNull
  public StateViewFlipper getRoot() {
    return rootFlipper;
  }

  /**
   * A layout that lacks any of the twenty-seven looked-up ids makes bind throw, so a layout
   * variant without one of these views cannot use this binding.
   */
  @NonNull
  public static FragmentCartBinding bind(@NonNull View rootView) {
    // Holds the id of the view being sought; after a break it is the first absent id in lookup
    // order.
    int id;
    missingId: {
      // Every lookup below follows one pattern: the call searches the root's descendants and
      // returns null when no view has the id, and a null leaves the block by break with id still
      // set.
      id = R.id.buttonConfirmOrder;
      // The result is cast to EmojiTextView on assignment; a view with this id but another class
      // throws ClassCastException, not the missing-view error.
      EmojiTextView buttonConfirmOrder = ViewBindings.findChildViewById(rootView, id);
      if (buttonConfirmOrder == null) {
        break missingId;
      }

      id = R.id.cardViewAsToolbarCart;
      CardView cardViewAsToolbarCart = ViewBindings.findChildViewById(rootView, id);
      if (cardViewAsToolbarCart == null) {
        break missingId;
      }

      id = R.id.cartViewRecommendations;
      CardView cartViewRecommendations = ViewBindings.findChildViewById(rootView, id);
      if (cartViewRecommendations == null) {
        break missingId;
      }

      id = R.id.cartViewRestaurantLogo;
      CardView cartViewRestaurantLogo = ViewBindings.findChildViewById(rootView, id);
      if (cartViewRestaurantLogo == null) {
        break missingId;
      }

      id = R.id.constraintLayoutCartFooter;
      LinearLayoutCompat constraintLayoutCartFooter = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutCartFooter == null) {
        break missingId;
      }

      id = R.id.constraintLayoutTotalPoints;
      ConstraintLayout constraintLayoutTotalPoints = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutTotalPoints == null) {
        break missingId;
      }

      id = R.id.imageViewArrow;
      AppCompatImageView imageViewArrow = ViewBindings.findChildViewById(rootView, id);
      if (imageViewArrow == null) {
        break missingId;
      }

      id = R.id.imageViewCartFooterSeparator;
      ImageView imageViewCartFooterSeparator = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCartFooterSeparator == null) {
        break missingId;
      }

      id = R.id.imageViewRestaurantLogo;
      AppCompatImageView imageViewRestaurantLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageViewRestaurantLogo == null) {
        break missingId;
      }

      id = R.id.nestedViewCart;
      // Lookups reach views at any depth below the root, so a view nested inside another container
      // here is still found.
      NestedScrollView nestedViewCart = ViewBindings.findChildViewById(rootView, id);
      if (nestedViewCart == null) {
        break missingId;
      }

      id = R.id.recyclerViewCart;
      // The two RecyclerViews are looked up separately, and each is required on its own.
      RecyclerView recyclerViewCart = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewCart == null) {
        break missingId;
      }

      id = R.id.recyclerViewRecommended;
      RecyclerView recyclerViewRecommended = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewRecommended == null) {
        break missingId;
      }

      // Cast midway through the lookups: a root that is not a StateViewFlipper throws
      // ClassCastException here, after twelve lookups have succeeded and before the fifteen that
      // follow.
      StateViewFlipper flipper = (StateViewFlipper) rootView;

      // From here on, a missing view is reported only if all twelve earlier lookups and the root
      // cast have succeeded.
      id = R.id.textViewActivatedPromocode;
      TextView textViewActivatedPromocode = ViewBindings.findChildViewById(rootView, id);
      if (textViewActivatedPromocode == null) {
        break missingId;
      }

      id = R.id.textViewDropCart;
      EmojiTextView textViewDropCart = ViewBindings.findChildViewById(rootView, id);
      if (textViewDropCart == null) {
        break missingId;
      }

      id = R.id.textViewOrderPriceSell;
      EmojiTextView textViewOrderPriceSell = ViewBindings.findChildViewById(rootView, id);
      if (textViewOrderPriceSell == null) {
        break missingId;
      }

      id = R.id.textViewOrderPriceSide;
      EmojiTextView textViewOrderPriceSide = ViewBindings.findChildViewById(rootView, id);
      if (textViewOrderPriceSide == null) {
        break missingId;
      }

      id = R.id.textViewPromocode;
      EmojiTextView textViewPromocode = ViewBindings.findChildViewById(rootView, id);
      if (textViewPromocode == null) {
        break missingId;
      }

      id = R.id.textViewRestaurantAddress;
      AppCompatTextView textViewRestaurantAddress = ViewBindings.findChildViewById(rootView, id);
      if (textViewRestaurantAddress == null) {
        break missingId;
      }

      id = R.id.textViewRestaurantName;
      AppCompatTextView textViewRestaurantName = ViewBindings.findChildViewById(rootView, id);
      if (textViewRestaurantName == null) {
        break missingId;
      }

      id = R.id.textViewTotalCalories;
      EmojiTextView textViewTotalCalories = ViewBindings.findChildViewById(rootView, id);
      if (textViewTotalCalories == null) {
        break missingId;
      }

      id = R.id.textViewTotalCaloriesTitle;
      EmojiTextView textViewTotalCaloriesTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTotalCaloriesTitle == null) {
        break missingId;
      }

      // textViewTotalPoints and textViewTotalPointsLabel are separate ids; finding one says
      // nothing about the other.
      id = R.id.textViewTotalPoints;
      EmojiTextView textViewTotalPoints = ViewBindings.findChildViewById(rootView, id);
      if (textViewTotalPoints == null) {
        break missingId;
      }

      id = R.id.textViewTotalPointsLabel;
      EmojiTextView textViewTotalPointsLabel = ViewBindings.findChildViewById(rootView, id);
      if (textViewTotalPointsLabel == null) {
        break missingId;
      }

      id = R.id.textViewYourGinzaBalls;
      EmojiTextView textViewYourGinzaBalls = ViewBindings.findChildViewById(rootView, id);
      if (textViewYourGinzaBalls == null) {
        break missingId;
      }

      id = R.id.textViewYourGinzaBallsCounter;
      EmojiTextView textViewYourGinzaBallsCounter = ViewBindings.findChildViewById(rootView, id);
      if (textViewYourGinzaBallsCounter == null) {
        break missingId;
      }

      id = R.id.textViewYourOrder;
      EmojiTextView textViewYourOrder = ViewBindings.findChildViewById(rootView, id);
      if (textViewYourOrder == null) {
        break missingId;
      }

      // The last of the twenty-seven lookups; only after it do the constructor and the second root
      // cast run.
      id = R.id.viewRestaurantLayout;
      ConstraintLayout viewRestaurantLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewRestaurantLayout == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter list exactly; most parameters
      // share the type EmojiTextView, so swapping two of them still compiles but binds the wrong
      // views.
      return new FragmentCartBinding((StateViewFlipper) rootView, buttonConfirmOrder, cardViewAsToolbarCart,
          cartViewRecommendations, cartViewRestaurantLogo, constraintLayoutCartFooter,
          constraintLayoutTotalPoints, imageViewArrow, imageViewCartFooterSeparator,
          imageViewRestaurantLogo, nestedViewCart, recyclerViewCart, recyclerViewRecommended,
          flipper, textViewActivatedPromocode, textViewDropCart, textViewOrderPriceSell,
          textViewOrderPriceSide, textViewPromocode, textViewRestaurantAddress,
          textViewRestaurantName, textViewTotalCalories, textViewTotalCaloriesTitle,
          textViewTotalPoints, textViewTotalPointsLabel, textViewYourGinzaBalls,
          textViewYourGinzaBallsCounter, textViewYourOrder, viewRestaurantLayout);
    }
    // Example: if textViewTotalPoints is the first absent id, the exception reads "Missing
    // required view with ID: " followed by that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
