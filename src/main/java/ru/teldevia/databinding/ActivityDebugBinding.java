/*
 * Binds the debug screen. bind finds an apply button, an endpoint text field, four radio buttons
 * with their RadioGroup, a ViewFlipper and an included app bar, all of them required, under the
 * given root. The app bar is found as a plain View by the include's id and then handed to
 * AppBarToolbarBinding.bind, so the field appbar holds that nested binding rather than a view. Any
 * null lookup breaks out of the labeled block to one throw that names the id that failed.
 */
package ru.teldevia.databinding;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.binding.AppBarToolbarBinding;
import ru.teldevia.R;

public final class ActivityDebugBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatButton buttonApply;

  @NonNull
  public final AppCompatEditText editTextEndpoint;

  /**
   * Holds the nested binding built from the included layout, not the include's view itself.
   */
  @NonNull
  public final AppBarToolbarBinding appbar;

  @NonNull
  public final AppCompatRadioButton radioButtonCustom;

  @NonNull
  public final AppCompatRadioButton radioButtonDebug;

  @NonNull
  public final AppCompatRadioButton radioButtonRelease;

  @NonNull
  public final AppCompatRadioButton radioButtonStage;

  @NonNull
  public final RadioGroup radioGroup;

  /**
   * The same object as rootView, exposed publicly under another name; bind fills both from the one
   * root reference.
   */
  @NonNull
  public final LinearLayoutCompat rootLayout;

  @NonNull
  public final ViewFlipper viewFlipperButtonStates;

  private ActivityDebugBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatButton buttonApply, @NonNull AppCompatEditText editTextEndpoint,
      @NonNull AppBarToolbarBinding appbar, @NonNull AppCompatRadioButton radioButtonCustom,
      @NonNull AppCompatRadioButton radioButtonDebug,
      @NonNull AppCompatRadioButton radioButtonRelease,
      @NonNull AppCompatRadioButton radioButtonStage, @NonNull RadioGroup radioGroup,
      @NonNull LinearLayoutCompat rootLayout, @NonNull ViewFlipper viewFlipperButtonStates) {
    this.rootView = rootView;
    this.buttonApply = buttonApply;
    this.editTextEndpoint = editTextEndpoint;
    this.appbar = appbar;
    this.radioButtonCustom = radioButtonCustom;
    this.radioButtonDebug = radioButtonDebug;
    this.radioButtonRelease = radioButtonRelease;
    this.radioButtonStage = radioButtonStage;
    this.radioGroup = radioGroup;
    this.rootLayout = rootLayout;
    this.viewFlipperButtonStates = viewFlipperButtonStates;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDebugBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.buttonApply;
      AppCompatButton buttonApply = ViewBindings.findChildViewById(rootView, id);
      if (buttonApply == null) {
        break missingId;
      }

      id = R.id.editTextEndpoint;
      AppCompatEditText editTextEndpoint = ViewBindings.findChildViewById(rootView, id);
      if (editTextEndpoint == null) {
        break missingId;
      }

      id = R.id.includeViewAppbarWithToolbar;
      // Typed as plain View, so this check accepts any view class that carries the include's id.
      View appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }
      // Runs before the radio buttons and later views are checked. If this call throws, that
      // happens ahead of any missing-view error for those later ids.
      AppBarToolbarBinding binding_appbar = AppBarToolbarBinding.bind(appbar);

      id = R.id.radioButtonCustom;
      AppCompatRadioButton radioButtonCustom = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonCustom == null) {
        break missingId;
      }

      id = R.id.radioButtonDebug;
      AppCompatRadioButton radioButtonDebug = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonDebug == null) {
        break missingId;
      }

      id = R.id.radioButtonRelease;
      AppCompatRadioButton radioButtonRelease = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonRelease == null) {
        break missingId;
      }

      id = R.id.radioButtonStage;
      AppCompatRadioButton radioButtonStage = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonStage == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      // The root is cast here, ahead of the last lookup. A root that is not a LinearLayoutCompat
      // therefore throws ClassCastException even when viewFlipperButtonStates is also missing.
      LinearLayoutCompat rootLayout = (LinearLayoutCompat) rootView;

      id = R.id.viewFlipperButtonStates;
      ViewFlipper viewFlipperButtonStates = ViewBindings.findChildViewById(rootView, id);
      if (viewFlipperButtonStates == null) {
        break missingId;
      }

      return new ActivityDebugBinding((LinearLayoutCompat) rootView, buttonApply, editTextEndpoint,
          binding_appbar, radioButtonCustom, radioButtonDebug, radioButtonRelease, radioButtonStage,
          radioGroup, rootLayout, viewFlipperButtonStates);
    }
    // Reached only through a break, with id holding the failed lookup's id. For the app bar, the
    // message reports includeViewAppbarWithToolbar, not the field name appbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
