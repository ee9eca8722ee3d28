/*
 * Binds a LinearLayoutCompat root to six descendants: a title text, a code entry field, a
 * not-found text, a ViewFlipper, an apply image and a progress bar. bind resolves each by ID,
 * aborting at the first absent one with a NullPointerException naming it, and otherwise builds the
 * instance through the private constructor. The fields are final and public, so everyone holding
 * the binding shares the same widget objects; getRoot returns the root passed to bind.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.teldevia.R;

public final class PromocodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatEditText editTextPromocode;

  @NonNull
  public final AppCompatImageView imagePromocodeApply;

  @NonNull
  public final ProgressBar progressBarPromocodeApply;

  @NonNull
  public final AppCompatTextView textViewPromocodeNotFound;

  @NonNull
  public final AppCompatTextView textViewPromocodeTitle;

  /**
   * findChildViewById searches below each direct child of the root, so a view nested inside
   * another bound view, such as this flipper, is still found by its own ID.
   */
  @NonNull
  public final ViewFlipper viewFlipperPromocodeApply;

  private PromocodeBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatEditText editTextPromocode,
      @NonNull AppCompatImageView imagePromocodeApply,
      @NonNull ProgressBar progressBarPromocodeApply,
      @NonNull AppCompatTextView textViewPromocodeNotFound,
      @NonNull AppCompatTextView textViewPromocodeTitle,
      @NonNull ViewFlipper viewFlipperPromocodeApply) {
    this.rootView = rootView;
    this.editTextPromocode = editTextPromocode;
    this.imagePromocodeApply = imagePromocodeApply;
    this.progressBarPromocodeApply = progressBarPromocodeApply;
    this.textViewPromocodeNotFound = textViewPromocodeNotFound;
    this.textViewPromocodeTitle = textViewPromocodeTitle;
    this.viewFlipperPromocodeApply = viewFlipperPromocodeApply;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static PromocodeBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup so a break leaves the failing ID in place; a layout that
    // has the first two views but lacks progressBarPromocodeApply ends with id equal to
    // R.id.progressBarPromocodeApply.
    missingId: {
      id = R.id.editTextPromocode;
      AppCompatEditText editTextPromocode = ViewBindings.findChildViewById(rootView, id);
      if (editTextPromocode == null) {
        break missingId;
      }

      id = R.id.imagePromocodeApply;
      AppCompatImageView imagePromocodeApply = ViewBindings.findChildViewById(rootView, id);
      if (imagePromocodeApply == null) {
        break missingId;
      }

      id = R.id.progressBarPromocodeApply;
      ProgressBar progressBarPromocodeApply = ViewBindings.findChildViewById(rootView, id);
      if (progressBarPromocodeApply == null) {
        break missingId;
      }

      id = R.id.textViewPromocodeNotFound;
      AppCompatTextView textViewPromocodeNotFound = ViewBindings.findChildViewById(rootView, id);
      if (textViewPromocodeNotFound == null) {
        break missingId;
      }

      id = R.id.textViewPromocodeTitle;
      AppCompatTextView textViewPromocodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewPromocodeTitle == null) {
        break missingId;
      }

      id = R.id.viewFlipperPromocodeApply;
      ViewFlipper viewFlipperPromocodeApply = ViewBindings.findChildViewById(rootView, id);
      if (viewFlipperPromocodeApply == null) {
        break missingId;
      }

      // The root cast assumes a LinearLayoutCompat; another root type throws ClassCastException
      // here, after all lookups have succeeded.
      return new PromocodeBinding((LinearLayoutCompat) rootView, editTextPromocode,
          imagePromocodeApply, progressBarPromocodeApply, textViewPromocodeNotFound,
          textViewPromocodeTitle, viewFlipperPromocodeApply);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
