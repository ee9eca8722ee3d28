/*
 * Binds the eight named child views of an unwanted-ingredients screen to typed public fields, with
 * a LinearLayoutCompat as the root. The static bind method is the only way to build an instance.
 * It searches the root's subtree for each id in turn and either returns a binding holding every
 * view or throws on the first id it cannot find. The fields are final, so a binding refers to one
 * view tree for its whole life.
 */
package ru.teldevia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.vanniktech.emoji.EmojiTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.teldevia.R;
import ru.teldevia.presentation.views.StateViewFlipper;

public final class ActivityUnwantedIngredientsBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView btnClear;

  @NonNull
  public final AppCompatImageView btnSearch;

  @NonNull
  public final EmojiTextView customTitle;

  @NonNull
  public final AppCompatEditText editSearchIngredients;

  @NonNull
  public final StateViewFlipper flipperUnwanted;

  @NonNull
  public final RecyclerView ingredientsList;

  @NonNull
  public final EmojiTextView textCommonIngredient;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private so that instances come only from bind, which has already checked that no view is null.
   */
  private ActivityUnwantedIngredientsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView btnClear, @NonNull AppCompatImageView btnSearch,
      @NonNull EmojiTextView customTitle, @NonNull AppCompatEditText editSearchIngredients,
      @NonNull StateViewFlipper flipperUnwanted, @NonNull RecyclerView ingredientsList,
      @NonNull EmojiTextView textCommonIngredient, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.btnClear = btnClear;
    this.btnSearch = btnSearch;
    this.customTitle = customTitle;
    this.editSearchIngredients = editSearchIngredients;
    this.flipperUnwanted = flipperUnwanted;
    this.ingredientsList = ingredientsList;
    this.textCommonIngredient = textCommonIngredient;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUnwantedIngredientsBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight to the error path with one break;
    // success leaves through the return at its end, so the code after the block runs only on a
    // miss.
    missingId: {
      id = R.id.btnClear;
      // findChildViewById searches below the root, not the root itself. This explicit cast throws
      // ClassCastException if the layout gives this id to a view of another class.
      AppCompatImageView btnClear = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      // Lookups run in this fixed order and stop at the first miss. If btnClear is found but
      // btnSearch is not, id still holds R.id.btnSearch at the break, and the later ids are never
      // checked.
      id = R.id.btnSearch;
      AppCompatImageView btnSearch = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.customTitle;
      EmojiTextView customTitle = (EmojiTextView) ViewBindings.findChildViewById(rootView, id);
      if (customTitle == null) {
        break missingId;
      }

      id = R.id.editSearchIngredients;
      AppCompatEditText editSearchIngredients = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (editSearchIngredients == null) {
        break missingId;
      }

      id = R.id.flipperUnwanted;
      StateViewFlipper flipperUnwanted = (StateViewFlipper) ViewBindings.findChildViewById(rootView, id);
      if (flipperUnwanted == null) {
        break missingId;
      }

      id = R.id.ingredientsList;
      RecyclerView ingredientsList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (ingredientsList == null) {
        break missingId;
      }

      id = R.id.textCommonIngredient;
      EmojiTextView textCommonIngredient = (EmojiTextView) ViewBindings.findChildViewById(rootView, id);
      if (textCommonIngredient == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayoutCompat; any other root
      // throws ClassCastException here, after all children were found.
      return new ActivityUnwantedIngredientsBinding((LinearLayoutCompat) rootView, btnClear, btnSearch,
          customTitle, editSearchIngredients, flipperUnwanted, ingredientsList, textCommonIngredient,
          toolbar);
    }
    // getResourceName turns the numeric id into a "package:type/entry" name for the message; if
    // the id is unknown to the resources, it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
