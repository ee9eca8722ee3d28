/*
 * Binds the address search screen: a LinearLayoutCompat root with an address list, a clear button,
 * a search field, a state flipper and a toolbar. bind finds each child under the root in field
 * order and keeps the id of the current lookup in a local. On the first null it jumps past the
 * return and builds a NullPointerException from that id's resource name. A binding is returned
 * only when all five views are present.
 */
package ru.teldevia.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.teldevia.R;
import ru.teldevia.presentation.views.StateViewFlipper;

public final class ActivitySearchAddressBinding implements ViewBinding {
  private final LinearLayoutCompat rootView;

  public final RecyclerView addressList;

  public final AppCompatImageView btnClear;

  /**
   * This field is filled from the editSearchAddress id; the field name does not match the id.
   */
  public final AppCompatEditText searchEdit;

  public final StateViewFlipper stateFlipper;

  public final Toolbar toolbar;

  /**
   * The constructor is private, so bind is the only way to obtain an instance.
   */
  private ActivitySearchAddressBinding(LinearLayoutCompat rootView,
      RecyclerView addressList, AppCompatImageView btnClear,
      AppCompatEditText searchEdit, StateViewFlipper stateFlipper,
      Toolbar toolbar) {
    this.rootView = rootView;
    this.addressList = addressList;
    this.btnClear = btnClear;
    this.searchEdit = searchEdit;
    this.stateFlipper = stateFlipper;
    this.toolbar = toolbar;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  public static ActivitySearchAddressBinding bind(View rootView) {
    // A missing child view breaks out with its id to the error below.
    int id;
    missingId: {
      id = R.id.addressList;
      RecyclerView addressList = ViewBindings.findChildViewById(rootView, id);
      if (addressList == null) {
        break missingId;
      }

      // Each found view is cast to its declared AppCompat type on assignment. A different widget
      // type under the id raises ClassCastException rather than the missing-view message.
      id = R.id.btnClear;
      AppCompatImageView btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.editSearchAddress;
      AppCompatEditText searchEdit = ViewBindings.findChildViewById(rootView, id);
      if (searchEdit == null) {
        break missingId;
      }

      id = R.id.stateViewFlipper;
      StateViewFlipper stateFlipper = ViewBindings.findChildViewById(rootView, id);
      if (stateFlipper == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivitySearchAddressBinding((LinearLayoutCompat) rootView, addressList, btnClear,
          searchEdit, stateFlipper, toolbar);
    }
    // For example, a layout without the clear button produces "Missing required view with ID:
    // <package>:id/btnClear".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
