/*
 * Wraps a layout whose LinearLayoutCompat root holds one RecyclerView, giving callers typed access
 * to both. The inflate overloads build the view tree from the layout resource and pass it to bind,
 * which finds the child by id and either returns a binding or throws when the child is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.teldevia.R;

public final class BottomStoreCategoriesBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final RecyclerView recyclerViewBottomCategories;

  private BottomStoreCategoriesBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RecyclerView recyclerViewBottomCategories) {
    this.rootView = rootView;
    this.recyclerViewBottomCategories = recyclerViewBottomCategories;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomStoreCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomStoreCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply layout params without attaching; attaching is done by hand
    // below, so a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.bottom_store_categories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomStoreCategoriesBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this labelled block skips the return and falls through to the error path,
    // with id still holding the id that was not found.
    missingId: {
      id = R.id.recyclerViewBottomCategories;
      RecyclerView recyclerViewBottomCategories = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewBottomCategories == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayoutCompat; any other root type throws
      // ClassCastException here.
      return new BottomStoreCategoriesBinding((LinearLayoutCompat) rootView,
          recyclerViewBottomCategories);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
