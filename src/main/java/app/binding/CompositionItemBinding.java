/*
 * Gives typed access to a composition item whose root is a CardView holding a LinearLayout, a text
 * view and an image. bind resolves the three children in order and stops at the first missing one,
 * throwing with its resource name. Otherwise it wraps them in a binding whose fields cannot be
 * reassigned.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import com.vanniktech.emoji.EmojiTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.teldevia.R;

public final class CompositionItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView imageRemovable;

  @NonNull
  public final LinearLayout linearCompositionItem;

  @NonNull
  public final EmojiTextView textCompositionItem;

  private CompositionItemBinding(@NonNull CardView rootView,
      @NonNull AppCompatImageView imageRemovable, @NonNull LinearLayout linearCompositionItem,
      @NonNull EmojiTextView textCompositionItem) {
    this.rootView = rootView;
    this.imageRemovable = imageRemovable;
    this.linearCompositionItem = linearCompositionItem;
    this.textCompositionItem = textCompositionItem;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CompositionItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is imageRemovable, then linearCompositionItem, then textCompositionItem. When
    // several are absent, the message names the first of these, because the block is left at the
    // first null.
    missingId: {
      id = R.id.imageRemovable;
      AppCompatImageView imageRemovable = ViewBindings.findChildViewById(rootView, id);
      if (imageRemovable == null) {
        break missingId;
      }

      id = R.id.linearCompositionItem;
      LinearLayout linearCompositionItem = ViewBindings.findChildViewById(rootView, id);
      if (linearCompositionItem == null) {
        break missingId;
      }

      id = R.id.textCompositionItem;
      EmojiTextView textCompositionItem = ViewBindings.findChildViewById(rootView, id);
      if (textCompositionItem == null) {
        break missingId;
      }

      // Casting to CardView throws ClassCastException when bind is given a root of any other type.
      return new CompositionItemBinding((CardView) rootView, imageRemovable, linearCompositionItem,
          textCompositionItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
