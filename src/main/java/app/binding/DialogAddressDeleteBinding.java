/*
 * Wraps the delete-address dialog layout so callers reach its two buttons, address text and Lottie
 * animation through typed fields. Both inflate overloads build the view tree and hand it to bind.
 * bind can also be called directly on a tree inflated elsewhere. bind resolves every child by id
 * and throws on the first one absent, so a returned binding has all four fields set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.vanniktech.emoji.EmojiTextView;

import ru.teldevia.R;

public final class DialogAddressDeleteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnDialogCancel;

  @NonNull
  public final AppCompatButton btnDialogDelete;

  @NonNull
  public final EmojiTextView textAddress;

  @NonNull
  public final LottieAnimationView lottieAnimation;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private DialogAddressDeleteBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnDialogCancel, @NonNull AppCompatButton btnDialogDelete,
      @NonNull EmojiTextView textAddress, @NonNull LottieAnimationView lottieAnimation) {
    this.rootView = rootView;
    this.btnDialogCancel = btnDialogCancel;
    this.btnDialogDelete = btnDialogDelete;
    this.textAddress = textAddress;
    this.lottieAnimation = lottieAnimation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddressDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddressDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, because LayoutInflater would otherwise return the
    // parent rather than the layout's own root, which bind needs. The parent is still passed so
    // the root gets layout parameters suited to it.
    View root = inflater.inflate(R.layout.dialog_address_delete, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddressDeleteBinding bind(@NonNull View rootView) {
    // The id is recorded before each lookup so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnDialogCancel;
      AppCompatButton btnDialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogCancel == null) {
        break missingId;
      }

      id = R.id.btnDialogDelete;
      AppCompatButton btnDialogDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogDelete == null) {
        break missingId;
      }

      // The textAddress field is filled from the deleteTextAddress id, so renaming that id in the
      // layout must be matched on this line.
      id = R.id.deleteTextAddress;
      EmojiTextView textAddress = ViewBindings.findChildViewById(rootView, id);
      if (textAddress == null) {
        break missingId;
      }

      id = R.id.lottieAnimation;
      LottieAnimationView lottieAnimation = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimation == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException, but only after
      // all four lookups pass.
      return new DialogAddressDeleteBinding((LinearLayout) rootView, btnDialogCancel, btnDialogDelete,
          textAddress, lottieAnimation);
    }
    // Only the first missing id in lookup order is reported. If both the delete button and the
    // animation are absent, the message names btnDialogDelete.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
