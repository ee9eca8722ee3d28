/*
 * Gives typed access to a tag item layout: an image inside a card and a title text under a
 * LinearLayout root. Callers pass the inflated root to bind, which resolves the three children by
 * id and throws on the first one absent.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vanniktech.emoji.EmojiTextView;

import ru.teldevia.R;

public final class TagItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView tagImage;

  @NonNull
  public final CardView cardTagImage;

  @NonNull
  public final EmojiTextView textTagTitle;

  /**
   * Private, so instances exist only after bind has found all three views.
   */
  private TagItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView tagImage,
      @NonNull CardView cardTagImage, @NonNull EmojiTextView textTagTitle) {
    this.rootView = rootView;
    this.tagImage = tagImage;
    this.cardTagImage = cardTagImage;
    this.textTagTitle = textTagTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TagItemBinding bind(@NonNull View rootView) {
    // The id is recorded before each lookup so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.tagImage;
      ImageView tagImage = ViewBindings.findChildViewById(rootView, id);
      if (tagImage == null) {
        break missingId;
      }

      // Field names differ from layout ids here: cardTagImage comes from tagImageWrap and
      // textTagTitle from tagTitle, so a renamed id must be changed in these lookups.
      id = R.id.tagImageWrap;
      CardView cardTagImage = ViewBindings.findChildViewById(rootView, id);
      if (cardTagImage == null) {
        break missingId;
      }

      id = R.id.tagTitle;
      EmojiTextView textTagTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTagTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException once all three
      // lookups pass.
      return new TagItemBinding((LinearLayout) rootView, tagImage, cardTagImage, textTagTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
