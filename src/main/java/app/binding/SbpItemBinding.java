/*
 * Holds typed references to a row whose root is a ConstraintLayout with a ShapeableImageView and
 * an EmojiTextView. The static bind method resolves both children from a view the caller has
 * already inflated, and either returns a binding with every field non-null or throws.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.vanniktech.emoji.EmojiTextView;

import ru.teldevia.R;

@SuppressWarnings("all")
public final class SbpItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ShapeableImageView imageItemSbpLogo;

  @NonNull
  public final EmojiTextView textItemSbpName;

  private SbpItemBinding(@NonNull ConstraintLayout root,
      @NonNull ShapeableImageView imageItemSbpLogo, @NonNull EmojiTextView textItemSbpName) {
    this.root = root;
    this.imageItemSbpLogo = imageItemSbpLogo;
    this.textItemSbpName = textItemSbpName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static SbpItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so a break leaves id naming the view that
    // was not found. The logo is checked first, so if both views are absent only the logo id is
    // reported.
    missingId: {
      id = R.id.imageItemSbpLogo;
      ShapeableImageView imageItemSbpLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageItemSbpLogo == null) {
        break missingId;
      }

      id = R.id.textItemSbpName;
      EmojiTextView textItemSbpName = ViewBindings.findChildViewById(rootView, id);
      if (textItemSbpName == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout, or this cast throws ClassCastException.
      return new SbpItemBinding((ConstraintLayout) rootView, imageItemSbpLogo, textItemSbpName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
