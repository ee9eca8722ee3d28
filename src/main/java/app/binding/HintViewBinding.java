/*
 * Gives typed access to a hint layout: a line image, an overlay image view, a rounded-background
 * text and a clear text, all under a ConstraintLayout root. Callers inflate the layout themselves
 * and pass its root to bind, the only factory. bind looks up each child by id and throws on the
 * first one absent, so a returned binding has every field set.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vanniktech.emoji.EmojiTextView;

import ru.teldevia.R;
import ru.teldevia.presentation.views.OverlayWithHoleImageView;
import ru.teldevia.presentation.views.roundedbg.RoundedBgTextView;

public final class HintViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imageHintLine;

  @NonNull
  public final OverlayWithHoleImageView overlayHint;

  /**
   * The same object as rootView, because bind passes the root for both.
   */
  @NonNull
  public final ConstraintLayout layoutHint;

  @NonNull
  public final RoundedBgTextView roundedBgTextViewHint;

  @NonNull
  public final EmojiTextView textHintClear;

  /**
   * Private, so instances come only from bind once every lookup has succeeded.
   */
  private HintViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imageHintLine, @NonNull OverlayWithHoleImageView overlayHint,
      @NonNull ConstraintLayout layoutHint, @NonNull RoundedBgTextView roundedBgTextViewHint,
      @NonNull EmojiTextView textHintClear) {
    this.rootView = rootView;
    this.imageHintLine = imageHintLine;
    this.overlayHint = overlayHint;
    this.layoutHint = layoutHint;
    this.roundedBgTextViewHint = roundedBgTextViewHint;
    this.textHintClear = textHintClear;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HintViewBinding bind(@NonNull View rootView) {
    // The id is recorded before each lookup so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.imageHintLine;
      AppCompatImageView imageHintLine = ViewBindings.findChildViewById(rootView, id);
      if (imageHintLine == null) {
        break missingId;
      }

      // The overlayHint field is filled from the overlayWithHoleImageViewHint id, so a renamed id
      // must be matched here.
      id = R.id.overlayWithHoleImageViewHint;
      OverlayWithHoleImageView overlayHint = ViewBindings.findChildViewById(rootView, id);
      if (overlayHint == null) {
        break missingId;
      }

      // The root itself serves as layoutHint, so there is no lookup or null check. A root that is
      // not a ConstraintLayout throws ClassCastException here, after the first two lookups pass.
      ConstraintLayout layoutHint = (ConstraintLayout) rootView;

      id = R.id.roundedBgTextViewHint;
      RoundedBgTextView roundedBgTextViewHint = ViewBindings.findChildViewById(rootView, id);
      if (roundedBgTextViewHint == null) {
        break missingId;
      }

      id = R.id.textHintClear;
      EmojiTextView textHintClear = ViewBindings.findChildViewById(rootView, id);
      if (textHintClear == null) {
        break missingId;
      }

      return new HintViewBinding(layoutHint, imageHintLine, overlayHint,
          layoutHint, roundedBgTextViewHint, textHintClear);
    }
    // Only the first absent id is named. If the overlay and the clear text are both missing, the
    // message names overlayWithHoleImageViewHint.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
