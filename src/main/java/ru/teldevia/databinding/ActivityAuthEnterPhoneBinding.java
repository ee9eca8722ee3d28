/*
 * Binds the phone-entry layout to typed fields: bind() finds seven child views by id, in field
 * order, and builds the binding only when all of them exist. Every field is final and set once in
 * the private constructor, so a binding from bind() holds no null view. getRoot() returns the same
 * view passed to bind(), cast to LinearLayoutCompat.
 */
package ru.teldevia.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.vanniktech.emoji.EmojiTextView;

import ru.teldevia.R;

/**
 * The phone entry screen of sign-in: toolbar, title, phone field and the get-code button.
 */
public final class ActivityAuthEnterPhoneBinding implements ViewBinding {
  private final LinearLayoutCompat rootView;

  public final EmojiTextView authTermsText;

  public final AppCompatButton btnAuthGetCode;

  public final EmojiTextView changeNumber;

  public final AppCompatEditText editAuthPhone;

  public final TextInputLayout textInputLayoutAuthPhone;

  public final EmojiTextView titleText;

  public final Toolbar toolbar;

  private ActivityAuthEnterPhoneBinding(LinearLayoutCompat rootView, EmojiTextView authTermsText,
      AppCompatButton btnAuthGetCode, EmojiTextView changeNumber, AppCompatEditText editAuthPhone,
      TextInputLayout textInputLayoutAuthPhone, EmojiTextView titleText, Toolbar toolbar) {
    this.rootView = rootView;
    this.authTermsText = authTermsText;
    this.btnAuthGetCode = btnAuthGetCode;
    this.changeNumber = changeNumber;
    this.editAuthPhone = editAuthPhone;
    this.textInputLayoutAuthPhone = textInputLayoutAuthPhone;
    this.titleText = titleText;
    this.toolbar = toolbar;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Example: if the toolbar is absent, the first six lookups succeed, id is left at R.id.toolbar
   * and the exception names that resource. Lookup order only affects which missing id is reported
   * when several are absent.
   */
  public static ActivityAuthEnterPhoneBinding bind(View rootView) {
    // A missing child view breaks out with its id to the error below.
    int id;
    // Each break leaves the block with id still set to the id just looked up; the code after the
    // block runs only through a break, since the block's last statement returns.
    missingId: {
      id = R.id.authTermsText;
      EmojiTextView authTermsText = ViewBindings.findChildViewById(rootView, id);
      if (authTermsText == null) {
        break missingId;
      }

      id = R.id.btnAuthGetCode;
      AppCompatButton btnAuthGetCode = ViewBindings.findChildViewById(rootView, id);
      if (btnAuthGetCode == null) {
        break missingId;
      }

      id = R.id.changeNumber;
      EmojiTextView changeNumber = ViewBindings.findChildViewById(rootView, id);
      if (changeNumber == null) {
        break missingId;
      }

      id = R.id.editAuthPhone;
      AppCompatEditText editAuthPhone = ViewBindings.findChildViewById(rootView, id);
      if (editAuthPhone == null) {
        break missingId;
      }

      id = R.id.textInputLayoutAuthPhone;
      TextInputLayout textInputLayoutAuthPhone = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutAuthPhone == null) {
        break missingId;
      }

      id = R.id.titleText;
      EmojiTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayoutCompat; any other root type throws
      // ClassCastException here rather than the missing-view error.
      return new ActivityAuthEnterPhoneBinding((LinearLayoutCompat) rootView, authTermsText,
          btnAuthGetCode, changeNumber, editAuthPhone, textInputLayoutAuthPhone, titleText,
          toolbar);
    }
    // getResourceName turns the numeric id into its full resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
