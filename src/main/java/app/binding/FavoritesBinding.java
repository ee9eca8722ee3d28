package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.vanniktech.emoji.EmojiTextView;

import ru.teldevia.R;
import ru.teldevia.presentation.views.StateViewFlipper;

/**
 * The root is a StateViewFlipper, and it is also exposed as the flipper field.
 */
@SuppressWarnings("all")
public final class FavoritesBinding implements ViewBinding {
  @NonNull
  private final StateViewFlipper root;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final EmojiTextView clearButton;

  @NonNull
  public final RecyclerView favoritesList;

  /**
   * This is the same object as the root; it is never a separate child view.
   */
  @NonNull
  public final StateViewFlipper flipper;

  private FavoritesBinding(@NonNull StateViewFlipper root, @NonNull AppBarLayout appBarLayout,
      @NonNull EmojiTextView clearButton, @NonNull RecyclerView favoritesList,
      @NonNull StateViewFlipper flipper) {
    this.root = root;
    this.appBarLayout = appBarLayout;
    this.clearButton = clearButton;
    this.favoritesList = favoritesList;
    this.flipper = flipper;
  }

  @Override
  @NonNull
  public StateViewFlipper getRoot() {
    return root;
  }

  /**
   * clearButton is looked up by ID btnClearFavorites, and appBarLayout by appBarLayoutFavorites.
   * These pairings are the only link between those IDs and the fields.
   */
  @NonNull
  public static FavoritesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appBarLayoutFavorites;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btnClearFavorites;
      EmojiTextView clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.favoritesList;
      RecyclerView favoritesList = ViewBindings.findChildViewById(rootView, id);
      if (favoritesList == null) {
        break missingId;
      }

      // The root is cast, not looked up, because findChildViewById does not match the root itself.
      // A root of another type throws ClassCastException.
      StateViewFlipper flipper = (StateViewFlipper) rootView;

      return new FavoritesBinding((StateViewFlipper) rootView, appBarLayout, clearButton,
          favoritesList, flipper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
