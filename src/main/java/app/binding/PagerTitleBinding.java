/*
 * Holds the one title text of a LinearLayout-rooted pager tab; bind checks that the view with ID
 * pagerTitle exists beneath the root and otherwise throws a NullPointerException with that ID's
 * resource name.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.vanniktech.emoji.EmojiTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.teldevia.R;

public final class PagerTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EmojiTextView titleText;

  private PagerTitleBinding(@NonNull LinearLayout rootView, @NonNull EmojiTextView titleText) {
    this.rootView = rootView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With only one lookup, a failure always names pagerTitle, and the root cast below throws
      // ClassCastException if the root is not a LinearLayout.
      id = R.id.pagerTitle;
      EmojiTextView titleText = (EmojiTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new PagerTitleBinding((LinearLayout) rootView, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
