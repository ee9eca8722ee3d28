/*
 * Binds a row made of two included sub-layouts under a LinearLayout root, wrapping each included
 * view in its own binding. bind finds each include's root by id, then passes it to that binding's
 * own bind, so a view missing inside an include fails there rather than here.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.teldevia.R;

public final class StoreStrapItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StoreItemStrapBinding itemStrapStoreMinimal;

  @NonNull
  public final ProductLoadingBinding product;

  private StoreStrapItemBinding(@NonNull LinearLayout rootView,
      @NonNull StoreItemStrapBinding itemStrapStoreMinimal, @NonNull ProductLoadingBinding product) {
    this.rootView = rootView;
    this.itemStrapStoreMinimal = itemStrapStoreMinimal;
    this.product = product;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreStrapItemBinding bind(@NonNull View rootView) {
    @NonNull StoreItemStrapBinding itemStrapStoreMinimal;
    @NonNull ProductLoadingBinding product;
    int id;
    missingId: {
      // The include is found by R.id.includeItemStrapStoreMinimal, which differs from the field
      // name itemStrapStoreMinimal.
      id = R.id.includeItemStrapStoreMinimal;
      View includeItemStrapStoreMinimal = ViewBindings.findChildViewById(rootView, id);
      if (includeItemStrapStoreMinimal == null) {
        break missingId;
      }
      itemStrapStoreMinimal = StoreItemStrapBinding.bind(includeItemStrapStoreMinimal);

      id = R.id.product;
      // The trailing underscore keeps this View apart from the product binding local declared
      // above.
      View product_ = ViewBindings.findChildViewById(rootView, id);
      if (product_ == null) {
        break missingId;
      }
      // The nested bind can throw its own missing-view exception, after the first include has
      // already been bound.
      product = ProductLoadingBinding.bind(product_);

      return new StoreStrapItemBinding((LinearLayout) rootView, itemStrapStoreMinimal, product);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
