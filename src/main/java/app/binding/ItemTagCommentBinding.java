/*
 * Binds one rating tag: bind finds the tvTag text below a FrameLayout root and wraps both views in
 * the binding.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vanniktech.emoji.EmojiTextView;

import ru.teldevia.R;

/**
 * One rating tag.
 */
public final class ItemTagCommentBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final EmojiTextView tvTag;

  private ItemTagCommentBinding(FrameLayout rootView, EmojiTextView tvTag) {
    this.rootView = rootView;
    this.tvTag = tvTag;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ItemTagCommentBinding bind(View rootView) {
    // A missing child view breaks out with its id to the error below.
    int id;
    missingId: {
      id = R.id.tvTag;
      EmojiTextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after tvTag is found, so a missing tvTag is reported before
      // a wrong root type.
      return new ItemTagCommentBinding((FrameLayout) rootView, tvTag);
    }
    // Reached only when tvTag is missing, and the message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
