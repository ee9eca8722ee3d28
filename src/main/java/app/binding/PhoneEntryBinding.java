/*
 * Collects seven views of a layout with a LinearLayoutCompat root: a toolbar, a description text,
 * two edit fields each with its own TextInputLayout, and a confirm button. bind fetches them by ID
 * in a fixed order and, once all are found, hands them with the cast root to the private
 * constructor, which stores each in a final field. Callers use getRoot for the view to display and
 * the public fields to reach the widgets.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.vanniktech.emoji.EmojiTextView;

import ru.teldevia.R;

public final class PhoneEntryBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatButton buttonConfirm;

  @NonNull
  public final AppCompatEditText editEnterPhone;

  @NonNull
  public final AppCompatEditText editEnterPoints;

  /**
   * The TextInputLayout fields are looked up by their own IDs, separately from the edit fields, so
   * the layout must give both kinds of view an ID for bind to succeed.
   */
  @NonNull
  public final TextInputLayout inputEnterPhone;

  @NonNull
  public final TextInputLayout inputEnterPoints;

  @NonNull
  public final EmojiTextView textDescription;

  @NonNull
  public final Toolbar toolbar;

  private PhoneEntryBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatButton buttonConfirm, @NonNull AppCompatEditText editEnterPhone,
      @NonNull AppCompatEditText editEnterPoints, @NonNull TextInputLayout inputEnterPhone,
      @NonNull TextInputLayout inputEnterPoints, @NonNull EmojiTextView textDescription,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.buttonConfirm = buttonConfirm;
    this.editEnterPhone = editEnterPhone;
    this.editEnterPoints = editEnterPoints;
    this.inputEnterPhone = inputEnterPhone;
    this.inputEnterPoints = inputEnterPoints;
    this.textDescription = textDescription;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static PhoneEntryBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order of the assignments below; with several views absent, only the first
    // one met is reported, so if editEnterPoints and toolbar are both missing the message names
    // editEnterPoints.
    missingId: {
      id = R.id.buttonConfirm;
      AppCompatButton buttonConfirm = ViewBindings.findChildViewById(rootView, id);
      if (buttonConfirm == null) {
        break missingId;
      }

      id = R.id.editEnterPhone;
      AppCompatEditText editEnterPhone = ViewBindings.findChildViewById(rootView, id);
      if (editEnterPhone == null) {
        break missingId;
      }

      id = R.id.editEnterPoints;
      AppCompatEditText editEnterPoints = ViewBindings.findChildViewById(rootView, id);
      if (editEnterPoints == null) {
        break missingId;
      }

      id = R.id.inputEnterPhone;
      TextInputLayout inputEnterPhone = ViewBindings.findChildViewById(rootView, id);
      if (inputEnterPhone == null) {
        break missingId;
      }

      id = R.id.inputEnterPoints;
      TextInputLayout inputEnterPoints = ViewBindings.findChildViewById(rootView, id);
      if (inputEnterPoints == null) {
        break missingId;
      }

      id = R.id.textDescription;
      EmojiTextView textDescription = ViewBindings.findChildViewById(rootView, id);
      if (textDescription == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all seven lookups returned non-null, which is what keeps the @NonNull
      // fields true.
      return new PhoneEntryBinding((LinearLayoutCompat) rootView, buttonConfirm, editEnterPhone,
          editEnterPoints, inputEnterPhone, inputEnterPoints, textDescription, toolbar);
    }
    // Runs only after a break, with id holding the failing ID; the exception is thrown rather than
    // null returned, so bind never yields null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
