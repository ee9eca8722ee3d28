package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.vanniktech.emoji.EmojiTextView;

import l1.a_2;
import l1.b_2;
import ru.teldevia.R;
import ru.teldevia.presentation.views.StateViewFlipper;

/**
 * Holds the eight required views of the ingredient search screen. bind fills every field or
 * throws, so none is null.
 */
public final class IngredientsSearchBinding implements a_2 {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView clearButton;

  @NonNull
  public final AppCompatImageView searchButton;

  @NonNull
  public final EmojiTextView titleText;

  @NonNull
  public final AppCompatEditText ingredientsSearchInput;

  @NonNull
  public final StateViewFlipper stateFlipper;

  @NonNull
  public final RecyclerView ingredientsRecycler;

  @NonNull
  public final EmojiTextView commonIngredientText;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only bind calls this, after each view has passed its null check.
   */
  private IngredientsSearchBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView clearButton, @NonNull AppCompatImageView searchButton,
      @NonNull EmojiTextView titleText, @NonNull AppCompatEditText ingredientsSearchInput,
      @NonNull StateViewFlipper stateFlipper, @NonNull RecyclerView ingredientsRecycler,
      @NonNull EmojiTextView commonIngredientText, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.clearButton = clearButton;
    this.searchButton = searchButton;
    this.titleText = titleText;
    this.ingredientsSearchInput = ingredientsSearchInput;
    this.stateFlipper = stateFlipper;
    this.ingredientsRecycler = ingredientsRecycler;
    this.commonIngredientText = commonIngredientText;
    this.toolbar = toolbar;
  }

  /**
   * Returns the root handed to bind, typed as LinearLayoutCompat.
   */
  @Override
  @NonNull
  public LinearLayoutCompat b() {
    return rootView;
  }

  /**
   * Checks the children in the written order and stops at the first null one; id then names that
   * view in the exception. A child of the wrong class fails its cast with ClassCastException
   * instead.
   */
  @NonNull
  public static IngredientsSearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnClear;
      AppCompatImageView clearButton = (AppCompatImageView) b_2.a(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.btnSearch;
      AppCompatImageView searchButton = (AppCompatImageView) b_2.a(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.customTitle;
      EmojiTextView titleText = (EmojiTextView) b_2.a(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.editSearchIngredients;
      AppCompatEditText ingredientsSearchInput = (AppCompatEditText) b_2.a(rootView, id);
      if (ingredientsSearchInput == null) {
        break missingId;
      }

      // The flipper field takes its view from flipperUnwanted, not stateViewFlipper as in the
      // other screens. Renaming that id in the layout must be matched here.
      id = R.id.flipperUnwanted;
      StateViewFlipper stateFlipper = (StateViewFlipper) b_2.a(rootView, id);
      if (stateFlipper == null) {
        break missingId;
      }

      id = R.id.ingredientsList;
      RecyclerView ingredientsRecycler = (RecyclerView) b_2.a(rootView, id);
      if (ingredientsRecycler == null) {
        break missingId;
      }

      id = R.id.textCommonIngredient;
      EmojiTextView commonIngredientText = (EmojiTextView) b_2.a(rootView, id);
      if (commonIngredientText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) b_2.a(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new IngredientsSearchBinding((LinearLayoutCompat) rootView, clearButton, searchButton,
          titleText, ingredientsSearchInput, stateFlipper, ingredientsRecycler, commonIngredientText,
          toolbar);
    }
    // Reached only by a break out of the labelled block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
