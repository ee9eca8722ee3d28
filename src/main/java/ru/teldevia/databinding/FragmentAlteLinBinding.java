/*
 * Binds the title, message, two buttons, progress indicator and a view called imageCapOpen from a
 * layout whose root is a RelativeLayout. bind looks up each child by id, stops at the first one
 * missing and reports it by resource name. On success it wraps all of them in a binding whose
 * final fields keep these references. The root is exposed twice, through getRoot and as
 * contentLayout.
 */
package ru.teldevia.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import ru.teldevia.R;

public final class FragmentAlteLinBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton buttonGold;

  @NonNull
  public final AppCompatButton buttonSilver;

  @NonNull
  public final CircularProgressIndicator circularProgressIndicatorAlteLin;

  /**
   * This is the same object as rootView, because bind passes the cast root for both constructor
   * arguments.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  /**
   * Typed as plain View, so any view class under this id is accepted.
   */
  @NonNull
  public final View imageCapOpen;

  @NonNull
  public final AppCompatTextView textMessage;

  @NonNull
  public final AppCompatTextView textTitle;

  private FragmentAlteLinBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton buttonGold, @NonNull AppCompatButton buttonSilver,
      @NonNull CircularProgressIndicator circularProgressIndicatorAlteLin, @NonNull RelativeLayout contentLayout,
      @NonNull View imageCapOpen, @NonNull AppCompatTextView textMessage,
      @NonNull AppCompatTextView textTitle) {
    this.rootView = rootView;
    this.buttonGold = buttonGold;
    this.buttonSilver = buttonSilver;
    this.circularProgressIndicatorAlteLin = circularProgressIndicatorAlteLin;
    this.contentLayout = contentLayout;
    this.imageCapOpen = imageCapOpen;
    this.textMessage = textMessage;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlteLinBinding bind(@NonNull View rootView) {
    // The id is recorded before each lookup so a missing view can be reported by name.
    int id;
    missingId: {
      // Field names differ from layout ids: buttonGold is bound to buttonAlteLinGold, and
      // so on, so renaming an id in the layout means changing the matching line here.
      id = R.id.buttonAlteLinGold;
      // There is no explicit cast here. findChildViewById returns a generic type inferred from the
      // variable, so a view of another class under this id fails with ClassCastException at this
      // assignment.
      AppCompatButton buttonGold = ViewBindings.findChildViewById(rootView, id);
      if (buttonGold == null) {
        break missingId;
      }

      id = R.id.buttonAlteLinSilver;
      AppCompatButton buttonSilver = ViewBindings.findChildViewById(rootView, id);
      if (buttonSilver == null) {
        break missingId;
      }

      id = R.id.circularProgressIndicatorAlteLin;
      CircularProgressIndicator circularProgressIndicatorAlteLin = ViewBindings.findChildViewById(rootView, id);
      if (circularProgressIndicatorAlteLin == null) {
        break missingId;
      }

      // The root is not looked up, because findChildViewById searches only below it, so it is
      // taken by casting instead. A root that is not a RelativeLayout throws ClassCastException
      // here, partway through the lookups, and later ids are never checked.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = R.id.imageCapOpen;
      View imageCapOpen = ViewBindings.findChildViewById(rootView, id);
      if (imageCapOpen == null) {
        break missingId;
      }

      id = R.id.textAlteLinMessage;
      AppCompatTextView textMessage = ViewBindings.findChildViewById(rootView, id);
      if (textMessage == null) {
        break missingId;
      }

      id = R.id.textAlteLinTitle;
      AppCompatTextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      return new FragmentAlteLinBinding(contentLayout, buttonGold, buttonSilver,
          circularProgressIndicatorAlteLin, contentLayout, imageCapOpen, textMessage, textTitle);
    }
    // This is reached only through a break, when id holds the last id tried; the
    // NullPointerException message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
