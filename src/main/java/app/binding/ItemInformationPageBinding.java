/*
 * Binds a list-item layout rooted at a ConstraintLayout to a divider and a name text view, both
 * required. bind looks up the divider first and then the text, so when both are missing the error
 * names the divider's id.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.teldevia.R;

public final class ItemInformationPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View dividerInformationPage;

  @NonNull
  public final AppCompatTextView textInformationPageName;

  private ItemInformationPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull View dividerInformationPage, @NonNull AppCompatTextView textInformationPageName) {
    this.rootView = rootView;
    this.dividerInformationPage = dividerInformationPage;
    this.textInformationPageName = textInformationPageName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInformationPageBinding bind(@NonNull View rootView) {
    // Stays set to the last id tried, which is the one reported when a lookup fails.
    int id;
    missingId: {
      id = R.id.dividerInformationPage;
      // The divider is typed as a plain View, so a view of any class with this id is accepted.
      View dividerInformationPage = ViewBindings.findChildViewById(rootView, id);
      if (dividerInformationPage == null) {
        break missingId;
      }

      id = R.id.textInformationPageName;
      AppCompatTextView textInformationPageName = ViewBindings.findChildViewById(rootView, id);
      if (textInformationPageName == null) {
        break missingId;
      }

      // A root of any class other than ConstraintLayout fails here with ClassCastException, after
      // both children were found.
      return new ItemInformationPageBinding((ConstraintLayout) rootView, dividerInformationPage,
          textInformationPageName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
