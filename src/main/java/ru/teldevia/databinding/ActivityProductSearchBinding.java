/*
 * Binds the product search screen: a LinearLayout root with a clear button, search field, result
 * list, title, state flipper and toolbar. bind resolves the six children one by one under the
 * root, in the same order as the constructor's parameters. It builds the binding only when all of
 * them are present. The first null lookup ends the block, and the id recorded just before it
 * becomes the resource name in a NullPointerException. If a found view or the root has a different
 * type than expected, a ClassCastException is thrown instead.
 */
package ru.teldevia.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vanniktech.emoji.EmojiTextView;

import ru.teldevia.R;
import ru.teldevia.presentation.views.StateViewFlipper;

public final class ActivityProductSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnClear;

  @NonNull
  public final EditText editSearchProduct;

  @NonNull
  public final RecyclerView productList;

  @NonNull
  public final EmojiTextView productSearchTitle;

  @NonNull
  public final StateViewFlipper stateViewFlipper;

  @NonNull
  public final Toolbar toolbar;

  private ActivityProductSearchBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClear,
      @NonNull EditText editSearchProduct, @NonNull RecyclerView productList,
      @NonNull EmojiTextView productSearchTitle, @NonNull StateViewFlipper stateViewFlipper,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.btnClear = btnClear;
    this.editSearchProduct = editSearchProduct;
    this.productList = productList;
    this.productSearchTitle = productSearchTitle;
    this.stateViewFlipper = stateViewFlipper;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProductSearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id tracks the view being sought. It must be set before each lookup, or the error would
      // name the previous view.
      id = R.id.btnClear;
      ImageView btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.editSearchProduct;
      EditText editSearchProduct = ViewBindings.findChildViewById(rootView, id);
      if (editSearchProduct == null) {
        break missingId;
      }

      id = R.id.productList;
      RecyclerView productList = ViewBindings.findChildViewById(rootView, id);
      if (productList == null) {
        break missingId;
      }

      id = R.id.productSearchTitle;
      // productSearchTitle is an EmojiTextView, so a plain TextView under this id fails with
      // ClassCastException rather than the missing-view error.
      EmojiTextView productSearchTitle = ViewBindings.findChildViewById(rootView, id);
      if (productSearchTitle == null) {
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

      return new ActivityProductSearchBinding((LinearLayout) rootView, btnClear, editSearchProduct,
          productList, productSearchTitle, stateViewFlipper, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
