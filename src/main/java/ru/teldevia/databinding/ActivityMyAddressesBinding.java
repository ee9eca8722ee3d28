/*
 * Wraps the address-list screen's root CoordinatorLayout and keeps direct references to its list,
 * state flipper and toolbar. The static bind method is the only way to build an instance. It looks
 * up each required child under the given root, then either returns a binding with all three views
 * set or throws, naming the first id it could not find.
 */
package ru.teldevia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.teldevia.R;
import ru.teldevia.presentation.views.StateViewFlipper;

public final class ActivityMyAddressesBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final RecyclerView myAddressList;

    @NonNull
    public final StateViewFlipper stateFlipper;

    @NonNull
    public final Toolbar toolbar;

    private ActivityMyAddressesBinding(@NonNull CoordinatorLayout rootView,
            @NonNull RecyclerView myAddressList, @NonNull StateViewFlipper stateFlipper,
            @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.myAddressList = myAddressList;
        this.stateFlipper = stateFlipper;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMyAddressesBinding bind(@NonNull View rootView) {
        int id;
        // The lookups are nested, so the break below is reached only when one of them returned
        // null. At that point id still holds the id of the lookup that failed.
        missingId: {
            id = R.id.myAddressList;
            RecyclerView myAddressList = ViewBindings.findChildViewById(rootView, R.id.myAddressList);
            if (myAddressList != null) {
                // The stateFlipper field is bound to the stateViewFlipperMyAddresses id, not to an
                // id matching the field's name.
                id = R.id.stateViewFlipperMyAddresses;
                StateViewFlipper stateFlipper = ViewBindings.findChildViewById(rootView, R.id.stateViewFlipperMyAddresses);
                if (stateFlipper != null) {
                    id = R.id.toolbar;
                    Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
                    if (toolbar != null) {
                        // This cast throws ClassCastException if the root passed to bind is not a
                        // CoordinatorLayout.
                        return new ActivityMyAddressesBinding((CoordinatorLayout) rootView, myAddressList, stateFlipper,
                                toolbar);
                    }
                }
            }
            break missingId;
        }
        // getResourceName returns the full "package:id/name" form, so a missing toolbar yields
        // "Missing required view with ID: <package>:id/toolbar".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
