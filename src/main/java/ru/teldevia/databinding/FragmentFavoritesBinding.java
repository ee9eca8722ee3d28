/*
 * Binds an app bar, a clear button and a list from a layout whose root is a StateViewFlipper. bind
 * resolves the three children in order and throws on the first one absent. The root itself is
 * stored twice, as the private root and as the public flipper field.
 */
package ru.teldevia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.vanniktech.emoji.EmojiTextView;

import ru.teldevia.R;
import ru.teldevia.presentation.views.StateViewFlipper;

@SuppressWarnings("all")
public final class FragmentFavoritesBinding implements ViewBinding {
  @NonNull
  private final StateViewFlipper root;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final EmojiTextView btnClearFavorites;

  @NonNull
  public final RecyclerView favoritesList;

  /**
   * This is the same object as root; bind casts rootView once for each.
   */
  @NonNull
  public final StateViewFlipper flipper;

  private FragmentFavoritesBinding(@NonNull StateViewFlipper root, @NonNull AppBarLayout appBarLayout,
      @NonNull EmojiTextView btnClearFavorites, @NonNull RecyclerView favoritesList,
      @NonNull StateViewFlipper flipper) {
    this.root = root;
    this.appBarLayout = appBarLayout;
    this.btnClearFavorites = btnClearFavorites;
    this.favoritesList = favoritesList;
    this.flipper = flipper;
  }

  @Override
  @NonNull
  public StateViewFlipper getRoot() {
    return root;
  }

  /**
   * appBarLayout is looked up by ID appBarLayoutFavorites. This pairing is the only link between
   * that ID and the field.
   */
  @NonNull
  public static FragmentFavoritesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appBarLayoutFavorites;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btnClearFavorites;
      EmojiTextView btnClearFavorites = ViewBindings.findChildViewById(rootView, id);
      if (btnClearFavorites == null) {
        break missingId;
      }

      id = R.id.favoritesList;
      RecyclerView favoritesList = ViewBindings.findChildViewById(rootView, id);
      if (favoritesList == null) {
        break missingId;
      }

      // The root is never searched for by id. This cast throws ClassCastException if the root is
      // not a StateViewFlipper, even after all three children were found.
      StateViewFlipper flipper = (StateViewFlipper) rootView;

      return new FragmentFavoritesBinding((StateViewFlipper) rootView, appBarLayout, btnClearFavorites,
          favoritesList, flipper);
    }
    // If, for example, favoritesList is absent, id still holds R.id.favoritesList, so the message
    // names that list's resource and points at the layout entry to restore.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
