package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.vanniktech.emoji.EmojiTextView;

import l1.a_2;
import l1.b_2;
import ru.teldevia.R;

/**
 * Same shape as the category title binding, except the root must be a LinearLayout.
 */
public final class PagerTitleBinding implements a_2 {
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
  public LinearLayout b() {
    return rootView;
  }

  /**
   * Throws the missing-view error naming pagerTitle if that view is null. A root that is not a
   * LinearLayout fails the cast on return.
   */
  @NonNull
  public static PagerTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.pagerTitle;
      EmojiTextView titleText = (EmojiTextView) b_2.a(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new PagerTitleBinding((LinearLayout) rootView, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
