/*
 * Binds a store list, a close button and a location card from a layout rooted in a
 * ConstraintLayout. bind resolves the three ids in order and throws a NullPointerException that
 * names the first one absent; otherwise it returns a binding holding them.
 */
package ru.teldevia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.teldevia.R;

public final class FragmentStoreMapBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView bottomStoreList;

    @NonNull
    public final AppCompatImageView btnCloseMap;

    @NonNull
    public final CardView btnLocation;

    private FragmentStoreMapBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull RecyclerView bottomStoreList,
            @NonNull AppCompatImageView btnCloseMap,
            @NonNull CardView btnLocation
    ) {
        this.rootView = rootView;
        this.bottomStoreList = bottomStoreList;
        this.btnCloseMap = btnCloseMap;
        this.btnLocation = btnLocation;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentStoreMapBinding bind(@NonNull View rootView) {
        // Each lookup below passes the R.id constant directly and also stores it in id. The two
        // must name the same view, or a failure is reported under the wrong name.
        int id;
        missingId:
        {
            id = R.id.bottomStoreList;
            RecyclerView bottomStoreList = ViewBindings.findChildViewById(rootView, R.id.bottomStoreList);
            if (bottomStoreList == null) {
                break missingId;
            }
            id = R.id.btnCloseMap;
            AppCompatImageView btnCloseMap = ViewBindings.findChildViewById(rootView, R.id.btnCloseMap);
            if (btnCloseMap == null) {
                break missingId;
            }
            id = R.id.btnLocation;
            CardView btnLocation = ViewBindings.findChildViewById(rootView, R.id.btnLocation);
            if (btnLocation == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a ConstraintLayout; otherwise
            // ClassCastException is thrown after all three children were found.
            return new FragmentStoreMapBinding((ConstraintLayout) rootView, bottomStoreList, btnCloseMap,
                    btnLocation);
        }
        // For example, a layout without btnLocation leaves id at R.id.btnLocation, and the message
        // ends with that id's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
