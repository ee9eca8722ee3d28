/*
 * Connects a store products layout made of an included strap layout and a product list. bind finds
 * the include's root by ID, passes it to StoreItemStrapBinding.bind to resolve the strap's own
 * children, and then finds the list. The nested binding is kept as a field, so callers reach the
 * strap's views through it.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.teldevia.R;

public final class StoreProductsBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    /**
     * A nested binding rather than a view, built from the included layout's root. Its contents are
     * resolved by StoreItemStrapBinding, not here.
     */
    @NonNull
    public final StoreItemStrapBinding includeStrap;

    @NonNull
    public final RecyclerView productsList;

    private StoreProductsBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull StoreItemStrapBinding includeStrap, @NonNull RecyclerView productsList) {
        this.rootView = rootView;
        this.includeStrap = includeStrap;
        this.productsList = productsList;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static StoreProductsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.includeItemStrapStoreMinimal;
            View includeItemStrapStoreMinimal = ViewBindings.findChildViewById(rootView, R.id.includeItemStrapStoreMinimal);
            if (includeItemStrapStoreMinimal != null) {
                // The included layout is found as a plain View and handed to
                // StoreItemStrapBinding.bind. Any exception from that call propagates as is, instead
                // of this method's message naming includeItemStrapStoreMinimal.
                StoreItemStrapBinding includeStrap = StoreItemStrapBinding.bind(includeItemStrapStoreMinimal);
                // id moves on only after the nested bind has returned, so a missing recycler is
                // reported by its own ID.
                id = R.id.recyclerProducts;
                RecyclerView productsList = ViewBindings.findChildViewById(rootView, R.id.recyclerProducts);
                if (productsList != null) {
                    return new StoreProductsBinding((LinearLayoutCompat) rootView, includeStrap,
                            productsList);
                }
            }
            // Reached when either the include root lookup or the recycler lookup returned null.
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
