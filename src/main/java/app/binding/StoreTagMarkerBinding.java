/*
 * Binds a marker tag layout, a LinearLayout root with one ImageView. bind finds the ImageView and
 * exposes it as storeTagMarker next to the root returned by getRoot.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.teldevia.R;

public final class StoreTagMarkerBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ImageView storeTagMarker;

    private StoreTagMarkerBinding(LinearLayout rootView, ImageView storeTagMarker) {
        this.rootView = rootView;
        this.storeTagMarker = storeTagMarker;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * A missing storeTagMarker id throws NullPointerException carrying its resource name. A view
     * under that id that is not an ImageView fails at the typed assignment, and a root that is not
     * a LinearLayout fails at the cast.
     */
    public static StoreTagMarkerBinding bind(View rootView) {
        int id = R.id.storeTagMarker;
        ImageView storeTagMarker = ViewBindings.findChildViewById(rootView, id);
        if (storeTagMarker == null) {
            throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
        }
        return new StoreTagMarkerBinding((LinearLayout) rootView, storeTagMarker);
    }
}
