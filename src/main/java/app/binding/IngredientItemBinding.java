/*
 * Wraps a RelativeLayout-rooted item view and holds direct references to its button, emoji title
 * and image view, so callers skip repeated view lookups. Instances come only from bind, which
 * takes a view that is already inflated; the class never inflates a layout itself.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vanniktech.emoji.EmojiTextView;

import ru.teldevia.R;

public final class IngredientItemBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final AppCompatButton btnAction;

  public final EmojiTextView ingredientTitle;

  public final AppCompatImageView isUnwanted;

  private IngredientItemBinding(RelativeLayout rootView, AppCompatButton btnAction,
      EmojiTextView ingredientTitle, AppCompatImageView isUnwanted) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.ingredientTitle = ingredientTitle;
    this.isUnwanted = isUnwanted;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Each child is looked up once under rootView. Only if all three are found is rootView cast to
   * RelativeLayout, so a root of another type fails with ClassCastException. For example, when
   * btnAction is present but ingredientTitle is absent, id still holds R.id.ingredientTitle, the
   * isUnwanted lookup never runs, and the thrown message names ingredientTitle.
   */
  public static IngredientItemBinding bind(View rootView) {
    // Looks up each required view in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.btnAction;
      AppCompatButton btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.ingredientTitle;
      EmojiTextView ingredientTitle = ViewBindings.findChildViewById(rootView, id);
      if (ingredientTitle == null) {
        break missingId;
      }

      id = R.id.isUnwanted;
      AppCompatImageView isUnwanted = ViewBindings.findChildViewById(rootView, id);
      if (isUnwanted == null) {
        break missingId;
      }

      return new IngredientItemBinding((RelativeLayout) rootView, btnAction, ingredientTitle,
          isUnwanted);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
