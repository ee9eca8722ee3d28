/*
 * Holds the single title text of a FrameLayout-rooted header; bind finds that text under the given
 * root or throws a NullPointerException naming its missing ID.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.vanniktech.emoji.EmojiTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.teldevia.R;

public final class CategoryTitleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EmojiTextView titleText;

  private CategoryTitleBinding(@NonNull FrameLayout rootView, @NonNull EmojiTextView titleText) {
    this.rootView = rootView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The field name differs from the ID it is read from, and a root that is not a FrameLayout
      // fails the constructor-call cast with ClassCastException.
      id = R.id.textViewCategoryTitle;
      EmojiTextView titleText = (EmojiTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new CategoryTitleBinding((FrameLayout) rootView, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
