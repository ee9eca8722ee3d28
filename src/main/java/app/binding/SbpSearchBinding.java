/*
 * Wraps a row whose root is a FrameLayout holding one AppCompatEditText, which is looked up under
 * the editTextItemSbpSearch id and exposed as searchEditText.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.teldevia.R;

@SuppressWarnings("all")
public final class SbpSearchBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final AppCompatEditText searchEditText;

  private SbpSearchBinding(@NonNull FrameLayout root,
      @NonNull AppCompatEditText searchEditText) {
    this.root = root;
    this.searchEditText = searchEditText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static SbpSearchBinding bind(@NonNull View rootView) {
    // With a single required child, a plain null check does the job of a labeled block and names
    // the id directly in the message. The cast below throws ClassCastException if rootView is not
    // a FrameLayout.
    AppCompatEditText searchEditText = ViewBindings.findChildViewById(rootView, R.id.editTextItemSbpSearch);
    if (searchEditText == null) {
      String missingId = rootView.getResources().getResourceName(R.id.editTextItemSbpSearch);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new SbpSearchBinding((FrameLayout) rootView, searchEditText);
  }
}
