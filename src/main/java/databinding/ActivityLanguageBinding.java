/*
 * Binds a screen layout rooted at a RelativeLayout to a RecyclerView, a ShadowLayout and a
 * Toolbar. The field names differ from the layout ids they are found under, so a renamed id has to
 * be changed in bind, not in the field.
 */
package databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dd.ShadowLayout;

import ru.teldevia.R;

@SuppressWarnings("all")
public final class ActivityLanguageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final RecyclerView languagesList;

  @NonNull
  public final ShadowLayout shadowLayout;

  @NonNull
  public final Toolbar toolbar;

  private ActivityLanguageBinding(@NonNull RelativeLayout root, @NonNull RecyclerView languagesList,
      @NonNull ShadowLayout shadowLayout, @NonNull Toolbar toolbar) {
    this.root = root;
    this.languagesList = languagesList;
    this.shadowLayout = shadowLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityLanguageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // languagesList is found under R.id.recyclerViewLanguages.
      id = R.id.recyclerViewLanguages;
      RecyclerView languagesList = ViewBindings.findChildViewById(rootView, id);
      if (languagesList == null) {
        break missingId;
      }

      // shadowLayout comes from R.id.shadowLayoutToolbarLanguages; a view with that id that is not
      // a ShadowLayout fails the assignment with ClassCastException.
      id = R.id.shadowLayoutToolbarLanguages;
      ShadowLayout shadowLayout = ViewBindings.findChildViewById(rootView, id);
      if (shadowLayout == null) {
        break missingId;
      }

      // toolbar comes from R.id.toolbarLanguages; this is the last lookup, so its id is reported
      // only when the first two views were found.
      id = R.id.toolbarLanguages;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is kept in the field named root, which getRoot returns.
      return new ActivityLanguageBinding((RelativeLayout) rootView, languagesList, shadowLayout, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
