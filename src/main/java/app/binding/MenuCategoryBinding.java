/*
 * Binds a RelativeLayout root to its title text view and arrow image view, so callers reach them
 * through final fields instead of repeated lookups. bind resolves the two IDs in order,
 * categoryTitle first, and the private constructor makes bind the only way to get an instance.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vanniktech.emoji.EmojiTextView;

import ru.teldevia.R;

public final class MenuCategoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EmojiTextView categoryTitle;

  @NonNull
  public final AppCompatImageView imageViewMenuCategoryArrow;

  private MenuCategoryBinding(@NonNull RelativeLayout rootView,
      @NonNull EmojiTextView categoryTitle,
      @NonNull AppCompatImageView imageViewMenuCategoryArrow) {
    this.rootView = rootView;
    this.categoryTitle = categoryTitle;
    this.imageViewMenuCategoryArrow = imageViewMenuCategoryArrow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuCategoryBinding bind(@NonNull View rootView) {
    int id;
    // Both lookups share one id variable; whichever assignment ran last before a break is the ID
    // reported.
    missingId: {
      id = R.id.categoryTitle;
      EmojiTextView categoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (categoryTitle == null) {
        break missingId;
      }

      id = R.id.imageViewMenuCategoryArrow;
      AppCompatImageView imageViewMenuCategoryArrow = ViewBindings.findChildViewById(rootView, id);
      if (imageViewMenuCategoryArrow == null) {
        break missingId;
      }

      return new MenuCategoryBinding((RelativeLayout) rootView, categoryTitle,
          imageViewMenuCategoryArrow);
    }
    // getResourceName turns the numeric ID into its full name in package:type/entry form, so the
    // exception names the missing view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
