/*
 * Binds layout bottom_select_payment, a LinearLayout root holding recyclerViewPaymentTypes, and
 * can also inflate it. Both inflate overloads end in bind, so the layout must contain that
 * RecyclerView.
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

public final class PaymentTypesSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerViewPaymentTypes;

  private PaymentTypesSheetBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerViewPaymentTypes) {
    this.rootView = rootView;
    this.recyclerViewPaymentTypes = recyclerViewPaymentTypes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentTypesSheetBinding bind(@NonNull View rootView) {
    // With only one required view there is no labelled block; the id is turned into a resource
    // name only on failure.
    RecyclerView recyclerViewPaymentTypes =
        ViewBindings.findChildViewById(rootView, R.id.recyclerViewPaymentTypes);
    if (recyclerViewPaymentTypes == null) {
      int id = R.id.recyclerViewPaymentTypes;
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new PaymentTypesSheetBinding((LinearLayout) rootView, recyclerViewPaymentTypes);
  }

  @NonNull
  public static PaymentTypesSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater creates no layout parameters for the root, so the root's
    // layout attributes from XML are not kept.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentTypesSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build the root's layout parameters from it.
    // Attaching is left to the next lines, and parent must be non-null when attachToParent is
    // true.
    View view = inflater.inflate(R.layout.bottom_select_payment, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }
}
