package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.teldevia.R;
import ru.teldevia.presentation.views.StateViewFlipper;

public final class MyAddressesBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final RecyclerView addressList;

    @NonNull
    public final StateViewFlipper stateFlipper;

    @NonNull
    public final Toolbar toolbar;

    private MyAddressesBinding(@NonNull CoordinatorLayout rootView,
            @NonNull RecyclerView addressList, @NonNull StateViewFlipper stateFlipper,
            @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.addressList = addressList;
        this.stateFlipper = stateFlipper;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up the address list, its state flipper and the toolbar in that order. The first
     * missing view is named in the exception and later ones are not checked. The root must be a
     * CoordinatorLayout.
     */
    @NonNull
    public static MyAddressesBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.myAddressList;
            RecyclerView addressList = ViewBindings.findChildViewById(rootView, R.id.myAddressList);
            if (addressList != null) {
                id = R.id.stateViewFlipperMyAddresses;
                StateViewFlipper stateFlipper = ViewBindings.findChildViewById(rootView, R.id.stateViewFlipperMyAddresses);
                if (stateFlipper != null) {
                    // The shared id toolbar is resolved only below this root, so a toolbar with
                    // the same id in another layout does not interfere.
                    id = R.id.toolbar;
                    Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
                    if (toolbar != null) {
                        return new MyAddressesBinding((CoordinatorLayout) rootView, addressList, stateFlipper,
                                toolbar);
                    }
                }
            }
            // Reached only on a null lookup.
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
