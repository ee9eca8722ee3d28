/*
 * Gives typed access to every widget of a product card screen whose root is a
 * StateViewFlipperWithoutNested. Only the static bind creates instances, from a view that was
 * already inflated. It looks up each child id in a fixed order, stops at the first id that returns
 * null, and reports that id in a NullPointerException. The root is cast rather than looked up and
 * serves both as rootView and as the stateViewFlipper field. After bind returns, every public
 * field is non-null and refers to a view inside that root, so callers can read them directly
 * without further lookups.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.vanniktech.emoji.EmojiTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.teldevia.R;
import ru.teldevia.presentation.views.StateViewFlipperWithoutNested;

public final class ProductCardBinding implements ViewBinding {
  /**
   * Same instance as stateViewFlipper; kept private and exposed only through getRoot().
   */
  @NonNull
  private final StateViewFlipperWithoutNested rootView;

  /**
   * Barrier is a ConstraintLayout helper view; bind only requires a view with R.id.barrierPrice
   * under the root that can be cast to Barrier.
   */
  @NonNull
  public final Barrier barrierPrice;

  @NonNull
  public final AppCompatButton buttonAdd;

  @NonNull
  public final AppCompatButton buttonAddItem;

  /**
   * Declared as EmojiTextView, not a button type, so the widget carrying R.id.buttonAddToCart in
   * the layout must be an EmojiTextView or bind throws ClassCastException.
   */
  @NonNull
  public final EmojiTextView buttonAddToCart;

  @NonNull
  public final AppCompatButton buttonCountProduct;

  @NonNull
  public final AppCompatButton buttonDelete;

  @NonNull
  public final ConstraintLayout constraintAddToCart;

  @NonNull
  public final ConstraintLayout constraintComposition;

  @NonNull
  public final ConstraintLayout constraintProductCard;

  /**
   * Typed as plain View, so any widget carrying R.id.fixView satisfies bind; this is the one
   * lookup whose type cast cannot fail.
   */
  @NonNull
  public final View fixView;

  /**
   * A platform ViewFlipper, distinct from the root flipper type; it is the last view looked up
   * before the root cast in bind.
   */
  @NonNull
  public final ViewFlipper flipperAddToCart;

  /**
   * Never searched by id: bind stores the cast root here, so this field and rootView always refer
   * to the same object.
   */
  @NonNull
  public final StateViewFlipperWithoutNested stateViewFlipper;

  @NonNull
  public final FrameLayout frameAddToCart;

  @NonNull
  public final FrameLayout frameProductImage;

  /**
   * imageFavorite, imageProduct and viewCap share the AppCompatImageView type, so a layout that
   * swapped their ids would still bind without error.
   */
  @NonNull
  public final AppCompatImageView imageFavorite;

  @NonNull
  public final AppCompatImageView imageProduct;

  @NonNull
  public final LinearLayoutCompat linearProductDescription;

  /**
   * Looked up like the other children; bind places no requirement on where in the tree it sits,
   * only that it is below the root.
   */
  @NonNull
  public final NestedScrollView nestedInPager;

  @NonNull
  public final ProgressBar progressFavorite;

  /**
   * The four RecyclerView fields are looked up one after another in bind, in the order
   * recyclerAddCart, recyclerComposition, recyclerRecommend, recyclerSet; the first missing one is
   * the one named in the exception.
   */
  @NonNull
  public final RecyclerView recyclerAddCart;

  @NonNull
  public final RecyclerView recyclerComposition;

  @NonNull
  public final RecyclerView recyclerRecommend;

  @NonNull
  public final RecyclerView recyclerSet;

  /**
   * Every text field from here to textWeight is an EmojiTextView, as are buttonAddToCart and
   * others above; a layout view of a different TextView subclass with one of these ids makes bind
   * throw ClassCastException rather than NullPointerException.
   */
  @NonNull
  public final EmojiTextView textCalories;

  @NonNull
  public final EmojiTextView textComposition;

  @NonNull
  public final EmojiTextView textCompositionOpen;

  @NonNull
  public final EmojiTextView textProductCost;

  @NonNull
  public final EmojiTextView textProductCostOld;

  @NonNull
  public final EmojiTextView textProductCount;

  @NonNull
  public final EmojiTextView textProductDescription;

  @NonNull
  public final EmojiTextView textProductName;

  @NonNull
  public final EmojiTextView textRecommend;

  @NonNull
  public final EmojiTextView textSet;

  @NonNull
  public final EmojiTextView textSetDescription;

  @NonNull
  public final EmojiTextView textWeight;

  @NonNull
  public final AppCompatImageView viewCap;

  private ProductCardBinding(@NonNull StateViewFlipperWithoutNested rootView,
      @NonNull Barrier barrierPrice, @NonNull AppCompatButton buttonAdd,
      @NonNull AppCompatButton buttonAddItem, @NonNull EmojiTextView buttonAddToCart,
      @NonNull AppCompatButton buttonCountProduct, @NonNull AppCompatButton buttonDelete,
      @NonNull ConstraintLayout constraintAddToCart,
      @NonNull ConstraintLayout constraintComposition,
      @NonNull ConstraintLayout constraintProductCard, @NonNull View fixView,
      @NonNull ViewFlipper flipperAddToCart,
      @NonNull StateViewFlipperWithoutNested stateViewFlipper,
      @NonNull FrameLayout frameAddToCart, @NonNull FrameLayout frameProductImage,
      @NonNull AppCompatImageView imageFavorite, @NonNull AppCompatImageView imageProduct,
      @NonNull LinearLayoutCompat linearProductDescription,
      @NonNull NestedScrollView nestedInPager, @NonNull ProgressBar progressFavorite,
      @NonNull RecyclerView recyclerAddCart, @NonNull RecyclerView recyclerComposition,
      @NonNull RecyclerView recyclerRecommend, @NonNull RecyclerView recyclerSet,
      @NonNull EmojiTextView textCalories, @NonNull EmojiTextView textComposition,
      @NonNull EmojiTextView textCompositionOpen, @NonNull EmojiTextView textProductCost,
      @NonNull EmojiTextView textProductCostOld, @NonNull EmojiTextView textProductCount,
      @NonNull EmojiTextView textProductDescription, @NonNull EmojiTextView textProductName,
      @NonNull EmojiTextView textRecommend, @NonNull EmojiTextView textSet,
      @NonNull EmojiTextView textSetDescription, @NonNull EmojiTextView textWeight,
      @NonNull AppCompatImageView viewCap) {
    // Each assignment is positional: many parameters share a type, so swapping two arguments
    // compiles yet wires the wrong views.
    this.rootView = rootView;
    this.barrierPrice = barrierPrice;
    this.buttonAdd = buttonAdd;
    this.buttonAddItem = buttonAddItem;
    this.buttonAddToCart = buttonAddToCart;
    this.buttonCountProduct = buttonCountProduct;
    this.buttonDelete = buttonDelete;
    this.constraintAddToCart = constraintAddToCart;
    this.constraintComposition = constraintComposition;
    this.constraintProductCard = constraintProductCard;
    this.fixView = fixView;
    this.flipperAddToCart = flipperAddToCart;
    this.stateViewFlipper = stateViewFlipper;
    this.frameAddToCart = frameAddToCart;
    this.frameProductImage = frameProductImage;
    this.imageFavorite = imageFavorite;
    this.imageProduct = imageProduct;
    this.linearProductDescription = linearProductDescription;
    this.nestedInPager = nestedInPager;
    this.progressFavorite = progressFavorite;
    this.recyclerAddCart = recyclerAddCart;
    this.recyclerComposition = recyclerComposition;
    this.recyclerRecommend = recyclerRecommend;
    this.recyclerSet = recyclerSet;
    this.textCalories = textCalories;
    this.textComposition = textComposition;
    this.textCompositionOpen = textCompositionOpen;
    this.textProductCost = textProductCost;
    this.textProductCostOld = textProductCostOld;
    this.textProductCount = textProductCount;
    this.textProductDescription = textProductDescription;
    this.textProductName = textProductName;
    this.textRecommend = textRecommend;
    this.textSet = textSet;
    this.textSetDescription = textSetDescription;
    this.textWeight = textWeight;
    this.viewCap = viewCap;
  }

  /**
   * Returns the StateViewFlipperWithoutNested root, the same object as stateViewFlipper.
   */
  @Override
  @NonNull
  public StateViewFlipperWithoutNested getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups follow field declaration order; the first missing id wins, e.g. if both buttonAdd
      // and textWeight are absent, only buttonAdd is reported.
      id = R.id.barrierPrice;
      Barrier barrierPrice = ViewBindings.findChildViewById(rootView, id);
      if (barrierPrice == null) {
        break missingId;
      }

      id = R.id.buttonAdd;
      AppCompatButton buttonAdd = ViewBindings.findChildViewById(rootView, id);
      if (buttonAdd == null) {
        break missingId;
      }

      id = R.id.buttonAddItem;
      AppCompatButton buttonAddItem = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddItem == null) {
        break missingId;
      }

      id = R.id.buttonAddToCart;
      // The generic lookup returns whatever view carries this id; the cast to EmojiTextView
      // happens on assignment, so a wrong widget type fails here rather than at the null check.
      EmojiTextView buttonAddToCart = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddToCart == null) {
        break missingId;
      }

      id = R.id.buttonCountProduct;
      AppCompatButton buttonCountProduct = ViewBindings.findChildViewById(rootView, id);
      if (buttonCountProduct == null) {
        break missingId;
      }

      id = R.id.buttonDelete;
      AppCompatButton buttonDelete = ViewBindings.findChildViewById(rootView, id);
      if (buttonDelete == null) {
        break missingId;
      }

      id = R.id.constraintAddToCart;
      ConstraintLayout constraintAddToCart = ViewBindings.findChildViewById(rootView, id);
      if (constraintAddToCart == null) {
        break missingId;
      }

      id = R.id.constraintComposition;
      ConstraintLayout constraintComposition = ViewBindings.findChildViewById(rootView, id);
      if (constraintComposition == null) {
        break missingId;
      }

      id = R.id.constraintProductCard;
      ConstraintLayout constraintProductCard = ViewBindings.findChildViewById(rootView, id);
      if (constraintProductCard == null) {
        break missingId;
      }

      // fixView accepts any View subclass, so only its absence can stop bind at this step.
      id = R.id.fixView;
      View fixView = ViewBindings.findChildViewById(rootView, id);
      if (fixView == null) {
        break missingId;
      }

      // The eleventh and last id checked before the root cast; a missing flipper is reported even
      // when the root has the wrong type.
      id = R.id.flipperAddToCart;
      ViewFlipper flipperAddToCart = ViewBindings.findChildViewById(rootView, id);
      if (flipperAddToCart == null) {
        break missingId;
      }

      // The root is taken as stateViewFlipper without a lookup, so it can never be missing. The
      // cast throws ClassCastException for any other root type, before the remaining lookups run.
      StateViewFlipperWithoutNested stateViewFlipper = (StateViewFlipperWithoutNested) rootView;

      // From here on, every lookup runs only after the root has been proven to be a
      // StateViewFlipperWithoutNested.
      id = R.id.frameAddToCart;
      FrameLayout frameAddToCart = ViewBindings.findChildViewById(rootView, id);
      if (frameAddToCart == null) {
        break missingId;
      }

      id = R.id.frameProductImage;
      FrameLayout frameProductImage = ViewBindings.findChildViewById(rootView, id);
      if (frameProductImage == null) {
        break missingId;
      }

      id = R.id.imageFavorite;
      AppCompatImageView imageFavorite = ViewBindings.findChildViewById(rootView, id);
      if (imageFavorite == null) {
        break missingId;
      }

      id = R.id.imageProduct;
      AppCompatImageView imageProduct = ViewBindings.findChildViewById(rootView, id);
      if (imageProduct == null) {
        break missingId;
      }

      // LinearLayoutCompat is the androidx class, so a platform LinearLayout with this id would
      // fail the cast.
      id = R.id.linearProductDescription;
      LinearLayoutCompat linearProductDescription = ViewBindings.findChildViewById(rootView, id);
      if (linearProductDescription == null) {
        break missingId;
      }

      id = R.id.nestedInPager;
      NestedScrollView nestedInPager = ViewBindings.findChildViewById(rootView, id);
      if (nestedInPager == null) {
        break missingId;
      }

      id = R.id.progressFavorite;
      ProgressBar progressFavorite = ViewBindings.findChildViewById(rootView, id);
      if (progressFavorite == null) {
        break missingId;
      }

      id = R.id.recyclerAddCart;
      RecyclerView recyclerAddCart = ViewBindings.findChildViewById(rootView, id);
      if (recyclerAddCart == null) {
        break missingId;
      }

      id = R.id.recyclerComposition;
      RecyclerView recyclerComposition = ViewBindings.findChildViewById(rootView, id);
      if (recyclerComposition == null) {
        break missingId;
      }

      id = R.id.recyclerRecommend;
      RecyclerView recyclerRecommend = ViewBindings.findChildViewById(rootView, id);
      if (recyclerRecommend == null) {
        break missingId;
      }

      id = R.id.recyclerSet;
      RecyclerView recyclerSet = ViewBindings.findChildViewById(rootView, id);
      if (recyclerSet == null) {
        break missingId;
      }

      // The EmojiTextView lookups that follow run textCalories through textWeight in declaration
      // order, so reordering them changes which id is reported when several are missing.
      id = R.id.textCalories;
      EmojiTextView textCalories = ViewBindings.findChildViewById(rootView, id);
      if (textCalories == null) {
        break missingId;
      }

      id = R.id.textComposition;
      EmojiTextView textComposition = ViewBindings.findChildViewById(rootView, id);
      if (textComposition == null) {
        break missingId;
      }

      id = R.id.textCompositionOpen;
      EmojiTextView textCompositionOpen = ViewBindings.findChildViewById(rootView, id);
      if (textCompositionOpen == null) {
        break missingId;
      }

      id = R.id.textProductCost;
      EmojiTextView textProductCost = ViewBindings.findChildViewById(rootView, id);
      if (textProductCost == null) {
        break missingId;
      }

      id = R.id.textProductCostOld;
      EmojiTextView textProductCostOld = ViewBindings.findChildViewById(rootView, id);
      if (textProductCostOld == null) {
        break missingId;
      }

      id = R.id.textProductCount;
      EmojiTextView textProductCount = ViewBindings.findChildViewById(rootView, id);
      if (textProductCount == null) {
        break missingId;
      }

      id = R.id.textProductDescription;
      EmojiTextView textProductDescription = ViewBindings.findChildViewById(rootView, id);
      if (textProductDescription == null) {
        break missingId;
      }

      id = R.id.textProductName;
      EmojiTextView textProductName = ViewBindings.findChildViewById(rootView, id);
      if (textProductName == null) {
        break missingId;
      }

      id = R.id.textRecommend;
      EmojiTextView textRecommend = ViewBindings.findChildViewById(rootView, id);
      if (textRecommend == null) {
        break missingId;
      }

      id = R.id.textSet;
      EmojiTextView textSet = ViewBindings.findChildViewById(rootView, id);
      if (textSet == null) {
        break missingId;
      }

      id = R.id.textSetDescription;
      EmojiTextView textSetDescription = ViewBindings.findChildViewById(rootView, id);
      if (textSetDescription == null) {
        break missingId;
      }

      id = R.id.textWeight;
      EmojiTextView textWeight = ViewBindings.findChildViewById(rootView, id);
      if (textWeight == null) {
        break missingId;
      }

      // The last lookup; reaching the return below means every one of the searched ids resolved to
      // a view.
      id = R.id.viewCap;
      AppCompatImageView viewCap = ViewBindings.findChildViewById(rootView, id);
      if (viewCap == null) {
        break missingId;
      }

      // The root is cast again for rootView and passed separately as stateViewFlipper, both being
      // the same object; argument order must match the constructor's parameter list exactly.
      return new ProductCardBinding((StateViewFlipperWithoutNested) rootView, barrierPrice,
          buttonAdd, buttonAddItem, buttonAddToCart, buttonCountProduct, buttonDelete,
          constraintAddToCart, constraintComposition, constraintProductCard, fixView,
          flipperAddToCart, stateViewFlipper, frameAddToCart, frameProductImage, imageFavorite,
          imageProduct, linearProductDescription, nestedInPager, progressFavorite, recyclerAddCart,
          recyclerComposition, recyclerRecommend, recyclerSet, textCalories, textComposition,
          textCompositionOpen, textProductCost, textProductCostOld, textProductCount,
          textProductDescription, textProductName, textRecommend, textSet, textSetDescription,
          textWeight, viewCap);
    }
    // Only a break reaches this line; getResourceName yields the package:type/name form of id, and
    // an id unknown to the resources would throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
