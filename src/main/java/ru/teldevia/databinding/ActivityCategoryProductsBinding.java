/*
 * Binds the category products screen. bind finds seven required views under the given root, among
 * them a RecyclerView and a StateViewFlipper, and wraps them with the root, cast to
 * LinearLayoutCompat, in an immutable holder. A labeled block replaces nesting: any null lookup
 * breaks out of the block to a single throw, and the return inside the block is the only exit on
 * success.
 */
package ru.teldevia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.vanniktech.emoji.EmojiTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.teldevia.R;
import ru.teldevia.presentation.views.StateViewFlipper;

/**
 * Built only through bind, since the private constructor keeps every instance fully populated.
 */
public final class ActivityCategoryProductsBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView btnClear;

  @NonNull
  public final AppCompatImageView btnSearchProducts;

  @NonNull
  public final AppCompatEditText editTextSearchProduct;

  @NonNull
  public final RecyclerView productList;

  @NonNull
  public final StateViewFlipper stateViewFlipper;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final EmojiTextView toolbarCustomTitle;

  private ActivityCategoryProductsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView btnClear, @NonNull AppCompatImageView btnSearchProducts,
      @NonNull AppCompatEditText editTextSearchProduct, @NonNull RecyclerView productList,
      @NonNull StateViewFlipper stateViewFlipper, @NonNull Toolbar toolbar,
      @NonNull EmojiTextView toolbarCustomTitle) {
    this.rootView = rootView;
    this.btnClear = btnClear;
    this.btnSearchProducts = btnSearchProducts;
    this.editTextSearchProduct = editTextSearchProduct;
    this.productList = productList;
    this.stateViewFlipper = stateViewFlipper;
    this.toolbar = toolbar;
    this.toolbarCustomTitle = toolbarCustomTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCategoryProductsBinding bind(@NonNull View rootView) {
    // Declared outside the block so that its last value, the id of the failed lookup, is still in
    // scope at the throw.
    int id;
    missingId: {
      id = R.id.btnClear;
      AppCompatImageView btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        // Skips every later lookup, so the order of these checks decides which view is reported
        // when several are absent.
        break missingId;
      }

      id = R.id.btnSearchProducts;
      AppCompatImageView btnSearchProducts = ViewBindings.findChildViewById(rootView, id);
      if (btnSearchProducts == null) {
        break missingId;
      }

      id = R.id.editTextSearchProduct;
      AppCompatEditText editTextSearchProduct = ViewBindings.findChildViewById(rootView, id);
      if (editTextSearchProduct == null) {
        break missingId;
      }

      id = R.id.productList;
      RecyclerView productList = ViewBindings.findChildViewById(rootView, id);
      if (productList == null) {
        break missingId;
      }

      id = R.id.stateViewFlipper;
      StateViewFlipper stateViewFlipper = ViewBindings.findChildViewById(rootView, id);
      if (stateViewFlipper == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarCustomTitle;
      EmojiTextView toolbarCustomTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCustomTitle == null) {
        break missingId;
      }

      // The root is cast only after all seven views are found, so a root of the wrong type throws
      // ClassCastException rather than the missing-view error.
      return new ActivityCategoryProductsBinding((LinearLayoutCompat) rootView, btnClear, btnSearchProducts,
          editTextSearchProduct, productList, stateViewFlipper, toolbar, toolbarCustomTitle);
    }
    // Example: if productList is absent, id still equals R.id.productList here, and the message
    // carries its full resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
