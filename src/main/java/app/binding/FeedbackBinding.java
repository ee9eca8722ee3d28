/*
 * Binds a feedback form whose ConstraintLayout root holds an app bar, a toolbar, a send button,
 * and four text inputs for name, phone, email and message, each paired with a TextInputLayout.
 * bind takes an already inflated view and looks up all eleven children by id. It returns a binding
 * whose public fields hold them, or throws naming the first one it could not find. The edit views
 * and their TextInputLayouts are separate fields, each found by its own id.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputLayout;

import ru.teldevia.R;

public final class FeedbackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayoutFeedback;

  @NonNull
  public final AppCompatButton btnSend;

  /**
   * Each edit view and its TextInputLayout have separate ids, and both must be present for bind to
   * succeed.
   */
  @NonNull
  public final AppCompatEditText editEmail;

  @NonNull
  public final AppCompatEditText editMessage;

  @NonNull
  public final AppCompatEditText editName;

  @NonNull
  public final AppCompatEditText editPhone;

  @NonNull
  public final TextInputLayout layoutEmail;

  @NonNull
  public final TextInputLayout layoutMessage;

  @NonNull
  public final TextInputLayout layoutName;

  @NonNull
  public final TextInputLayout layoutPhone;

  @NonNull
  public final Toolbar toolbarFeedback;

  private FeedbackBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayoutFeedback, @NonNull AppCompatButton btnSend,
      @NonNull AppCompatEditText editEmail, @NonNull AppCompatEditText editMessage,
      @NonNull AppCompatEditText editName, @NonNull AppCompatEditText editPhone,
      @NonNull TextInputLayout layoutEmail, @NonNull TextInputLayout layoutMessage,
      @NonNull TextInputLayout layoutName, @NonNull TextInputLayout layoutPhone,
      @NonNull Toolbar toolbarFeedback) {
    this.rootView = rootView;
    this.appBarLayoutFeedback = appBarLayoutFeedback;
    this.btnSend = btnSend;
    this.editEmail = editEmail;
    this.editMessage = editMessage;
    this.editName = editName;
    this.editPhone = editPhone;
    this.layoutEmail = layoutEmail;
    this.layoutMessage = layoutMessage;
    this.layoutName = layoutName;
    this.layoutPhone = layoutPhone;
    this.toolbarFeedback = toolbarFeedback;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackBinding bind(@NonNull View rootView) {
    // id tracks the most recent lookup, so after a break the code below the block knows which view
    // was missing.
    int id;
    missingId: {
      // Order only affects the error. With editName and layoutPhone both missing, the message
      // names editName, because it is searched first and the break stops any further lookups.
      id = R.id.appBarLayoutFeedback;
      AppBarLayout appBarLayoutFeedback = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayoutFeedback == null) {
        break missingId;
      }

      id = R.id.btnSend;
      AppCompatButton btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.editEmail;
      AppCompatEditText editEmail = ViewBindings.findChildViewById(rootView, id);
      if (editEmail == null) {
        break missingId;
      }

      id = R.id.editMessage;
      AppCompatEditText editMessage = ViewBindings.findChildViewById(rootView, id);
      if (editMessage == null) {
        break missingId;
      }

      id = R.id.editName;
      AppCompatEditText editName = ViewBindings.findChildViewById(rootView, id);
      if (editName == null) {
        break missingId;
      }

      id = R.id.editPhone;
      AppCompatEditText editPhone = ViewBindings.findChildViewById(rootView, id);
      if (editPhone == null) {
        break missingId;
      }

      id = R.id.layoutEmail;
      TextInputLayout layoutEmail = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmail == null) {
        break missingId;
      }

      id = R.id.layoutMessage;
      TextInputLayout layoutMessage = ViewBindings.findChildViewById(rootView, id);
      if (layoutMessage == null) {
        break missingId;
      }

      id = R.id.layoutName;
      TextInputLayout layoutName = ViewBindings.findChildViewById(rootView, id);
      if (layoutName == null) {
        break missingId;
      }

      id = R.id.layoutPhone;
      TextInputLayout layoutPhone = ViewBindings.findChildViewById(rootView, id);
      if (layoutPhone == null) {
        break missingId;
      }

      id = R.id.toolbarFeedback;
      Toolbar toolbarFeedback = ViewBindings.findChildViewById(rootView, id);
      if (toolbarFeedback == null) {
        break missingId;
      }

      // Reached only after all eleven lookups return non-null; the root cast throws
      // ClassCastException if the layout root is not a ConstraintLayout.
      return new FeedbackBinding((ConstraintLayout) rootView, appBarLayoutFeedback, btnSend,
          editEmail, editMessage, editName, editPhone, layoutEmail, layoutMessage, layoutName,
          layoutPhone, toolbarFeedback);
    }
    // The message ends with the name from getResourceName, in the package:type/entry form, so it
    // reads like package:id/editName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
