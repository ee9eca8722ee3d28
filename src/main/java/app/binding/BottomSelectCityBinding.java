/*
 * Builds a typed holder for the R.layout.bottom_select_city layout, whose root is a LinearLayout
 * holding a RecyclerView with id cityList. Both inflate overloads inflate the layout and pass the
 * new root to bind. bind can also be called directly on a view inflated elsewhere. It finds the
 * list, casts the root and returns the binding, or throws NullPointerException naming the id it
 * could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.teldevia.R;

public final class BottomSelectCityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView cityList;

  private BottomSelectCityBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView cityList) {
    this.rootView = rootView;
    this.cityList = cityList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSelectCityBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the inflated root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSelectCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because LayoutInflater would otherwise return the parent instead of
    // the new view, and bind must receive the layout's own root; attaching is done by hand below,
    // which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.bottom_select_city, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSelectCityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cityList;
      RecyclerView cityList = ViewBindings.findChildViewById(rootView, id);
      if (cityList == null) {
        break missingId;
      }

      // The root is cast only after the list is found, so a root that is not a LinearLayout throws
      // ClassCastException here rather than earlier.
      return new BottomSelectCityBinding((LinearLayout) rootView, cityList);
    }
    // Only the break reaches this point, with id still R.id.cityList; the name becomes part of the
    // exception text, e.g. "Missing required view with ID: " followed by the package:type/name
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
