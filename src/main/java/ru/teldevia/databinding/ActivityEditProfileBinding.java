/*
 * Binds the profile editing screen. bind looks up seventeen required views under the given root,
 * among them four text fields with their TextInputLayout wrappers, an adult-confirmation switch
 * and its container, a logout button, an app bar and a toolbar. It keeps them with the root cast
 * to ConstraintLayout. Each lookup first stores its id, and a null result breaks out of the
 * labeled block straight to one throw, so the message names the first missing view in lookup
 * order. On success the block's return is the only exit, and every field is non-null.
 */
package ru.teldevia.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.vanniktech.emoji.EmojiTextView;

import ru.teldevia.R;

/**
 * The private constructor leaves bind as the only way to get an instance, so no binding exists
 * with a field unset.
 */
public final class ActivityEditProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EmojiTextView adultConfirmTitle;

  @NonNull
  public final AppBarLayout appBarLayoutEditProfile;

  @NonNull
  public final AppCompatButton btnLogout;

  @NonNull
  public final AppCompatEditText editEmail;

  @NonNull
  public final AppCompatEditText editName;

  @NonNull
  public final AppCompatEditText editPhone;

  @NonNull
  public final AppCompatEditText editSurname;

  /**
   * Declared as plain View rather than an image view. bind therefore accepts whatever view class
   * carries this id, and callers get only View methods unless they cast.
   */
  @NonNull
  public final View imageViewEditProfileEditPhoneButton;

  @NonNull
  public final LinearLayout layoutAdultConfirm;

  @NonNull
  public final TextInputLayout layoutEmail;

  @NonNull
  public final TextInputLayout layoutName;

  @NonNull
  public final TextInputLayout layoutPhone;

  @NonNull
  public final TextInputLayout layoutSurname;

  @NonNull
  public final SwitchCompat switchAdultConfirm;

  @NonNull
  public final EmojiTextView textEditProfileEmailDescription;

  @NonNull
  public final EmojiTextView textEditProfileRemoveAccount;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Copies each view into its final field in parameter order. The argument order in bind's call
   * must match, because several parameters share a type, such as the four AppCompatEditText
   * fields, and a swap would still compile.
   */
  private ActivityEditProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull EmojiTextView adultConfirmTitle, @NonNull AppBarLayout appBarLayoutEditProfile,
      @NonNull AppCompatButton btnLogout, @NonNull AppCompatEditText editEmail,
      @NonNull AppCompatEditText editName, @NonNull AppCompatEditText editPhone,
      @NonNull AppCompatEditText editSurname,
      @NonNull View imageViewEditProfileEditPhoneButton,
      @NonNull LinearLayout layoutAdultConfirm, @NonNull TextInputLayout layoutEmail,
      @NonNull TextInputLayout layoutName, @NonNull TextInputLayout layoutPhone,
      @NonNull TextInputLayout layoutSurname, @NonNull SwitchCompat switchAdultConfirm,
      @NonNull EmojiTextView textEditProfileEmailDescription,
      @NonNull EmojiTextView textEditProfileRemoveAccount, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.adultConfirmTitle = adultConfirmTitle;
    this.appBarLayoutEditProfile = appBarLayoutEditProfile;
    this.btnLogout = btnLogout;
    this.editEmail = editEmail;
    this.editName = editName;
    this.editPhone = editPhone;
    this.editSurname = editSurname;
    this.imageViewEditProfileEditPhoneButton = imageViewEditProfileEditPhoneButton;
    this.layoutAdultConfirm = layoutAdultConfirm;
    this.layoutEmail = layoutEmail;
    this.layoutName = layoutName;
    this.layoutPhone = layoutPhone;
    this.layoutSurname = layoutSurname;
    this.switchAdultConfirm = switchAdultConfirm;
    this.textEditProfileEmailDescription = textEditProfileEmailDescription;
    this.textEditProfileRemoveAccount = textEditProfileRemoveAccount;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditProfileBinding bind(@NonNull View rootView) {
    int id;
    // break missingId jumps past the return to the code after this block, so nothing inside the
    // block runs after a failed check.
    missingId: {
      id = R.id.adultConfirmTitle;
      // The generic result is cast to EmojiTextView on assignment. A view with this id but of
      // another class throws ClassCastException rather than breaking to the missing-view error.
      EmojiTextView adultConfirmTitle = ViewBindings.findChildViewById(rootView, id);
      if (adultConfirmTitle == null) {
        break missingId;
      }

      id = R.id.appBarLayoutEditProfile;
      AppBarLayout appBarLayoutEditProfile = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayoutEditProfile == null) {
        break missingId;
      }

      id = R.id.btnLogout;
      AppCompatButton btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      // Each text field and its layout are checked separately, so a field found while its layout
      // is missing still fails the whole bind.
      id = R.id.editEmail;
      AppCompatEditText editEmail = ViewBindings.findChildViewById(rootView, id);
      if (editEmail == null) {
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

      id = R.id.editSurname;
      AppCompatEditText editSurname = ViewBindings.findChildViewById(rootView, id);
      if (editSurname == null) {
        break missingId;
      }

      id = R.id.imageViewEditProfileEditPhoneButton;
      View imageViewEditProfileEditPhoneButton = ViewBindings.findChildViewById(rootView, id);
      if (imageViewEditProfileEditPhoneButton == null) {
        break missingId;
      }

      id = R.id.layoutAdultConfirm;
      LinearLayout layoutAdultConfirm = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdultConfirm == null) {
        break missingId;
      }

      id = R.id.layoutEmail;
      TextInputLayout layoutEmail = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmail == null) {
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

      id = R.id.layoutSurname;
      TextInputLayout layoutSurname = ViewBindings.findChildViewById(rootView, id);
      if (layoutSurname == null) {
        break missingId;
      }

      id = R.id.switchAdultConfirm;
      SwitchCompat switchAdultConfirm = ViewBindings.findChildViewById(rootView, id);
      if (switchAdultConfirm == null) {
        break missingId;
      }

      id = R.id.textEditProfileEmailDescription;
      EmojiTextView textEditProfileEmailDescription = ViewBindings.findChildViewById(rootView, id);
      if (textEditProfileEmailDescription == null) {
        break missingId;
      }

      id = R.id.textEditProfileRemoveAccount;
      EmojiTextView textEditProfileRemoveAccount = ViewBindings.findChildViewById(rootView, id);
      if (textEditProfileRemoveAccount == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all seventeen checks passed; the ConstraintLayout cast of the root is
      // made here, after every child lookup.
      return new ActivityEditProfileBinding((ConstraintLayout) rootView, adultConfirmTitle,
          appBarLayoutEditProfile, btnLogout, editEmail, editName, editPhone, editSurname,
          imageViewEditProfileEditPhoneButton, layoutAdultConfirm, layoutEmail, layoutName,
          layoutPhone, layoutSurname, switchAdultConfirm, textEditProfileEmailDescription,
          textEditProfileRemoveAccount, toolbar);
    }
    // Example: with editPhone absent, id was last set to R.id.editPhone and the eleven later
    // lookups never ran. getResourceName then turns that id into the full name shown in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
