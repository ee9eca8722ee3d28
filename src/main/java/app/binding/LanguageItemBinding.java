/*
 * Holds typed references to an image view and a text view found under a FrameLayout root. bind
 * looks up each child by ID in a fixed order, stops at the first one that is absent, and builds an
 * instance only when both exist, so the public fields are not null afterward.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vanniktech.emoji.EmojiTextView;

import ru.teldevia.R;

public final class LanguageItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView imageLanguageSelect;

  @NonNull
  public final EmojiTextView textLanguageName;

  private LanguageItemBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView imageLanguageSelect, @NonNull EmojiTextView textLanguageName) {
    this.rootView = rootView;
    this.imageLanguageSelect = imageLanguageSelect;
    this.textLanguageName = textLanguageName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LanguageItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageLanguageSelect;
      AppCompatImageView imageLanguageSelect = ViewBindings.findChildViewById(rootView, id);
      if (imageLanguageSelect == null) {
        break missingId;
      }

      id = R.id.textLanguageName;
      EmojiTextView textLanguageName = ViewBindings.findChildViewById(rootView, id);
      if (textLanguageName == null) {
        break missingId;
      }

      // The cast assumes the root passed to bind is a FrameLayout; any other root type fails here
      // with a ClassCastException even though both children were found.
      return new LanguageItemBinding((FrameLayout) rootView, imageLanguageSelect,
          textLanguageName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
