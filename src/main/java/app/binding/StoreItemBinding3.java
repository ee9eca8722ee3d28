/*
 * Gives typed access to a rounded image and two emoji text views under a ConstraintLayout root.
 * bind looks them up by ID in the order imageStorePoints, textNameStore, textPoints, and an
 * instance exists only if all three were found, so the fields can be read without null checks.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.vanniktech.emoji.EmojiTextView;

import ru.teldevia.R;

public final class StoreItemBinding3 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView imageStorePoints;

  @NonNull
  public final EmojiTextView textNameStore;

  @NonNull
  public final EmojiTextView textPoints;

  private StoreItemBinding3(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView imageStorePoints, @NonNull EmojiTextView textNameStore,
      @NonNull EmojiTextView textPoints) {
    this.rootView = rootView;
    this.imageStorePoints = imageStorePoints;
    this.textNameStore = textNameStore;
    this.textPoints = textPoints;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreItemBinding3 bind(@NonNull View rootView) {
    int id;
    // A break out of this block skips the return and falls through to the error path, where id
    // still names the lookup that failed.
    missingId: {
      id = R.id.imageStorePoints;
      RoundedImageView imageStorePoints = ViewBindings.findChildViewById(rootView, id);
      if (imageStorePoints == null) {
        break missingId;
      }

      id = R.id.textNameStore;
      EmojiTextView textNameStore = ViewBindings.findChildViewById(rootView, id);
      if (textNameStore == null) {
        break missingId;
      }

      id = R.id.textPoints;
      EmojiTextView textPoints = ViewBindings.findChildViewById(rootView, id);
      if (textPoints == null) {
        break missingId;
      }

      return new StoreItemBinding3((ConstraintLayout) rootView, imageStorePoints, textNameStore,
          textPoints);
    }
    // Only the first missing view is named; if textNameStore and textPoints are both absent, the
    // message mentions textNameStore alone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
