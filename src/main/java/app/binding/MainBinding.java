/*
 * Maps the main screen layout, whose root is a bottom sheet container, to typed fields for the
 * bottom navigation, fragment container and shadow wrapper. bind finds three children by ID in
 * order and reports the first missing one by resource name. The root itself is exposed twice,
 * through getRoot and as bottomSheet, which are the same object.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.dd.ShadowLayout;
import com.flipboard.bottomsheet.BottomSheetLayout;

import ru.teldevia.R;

public final class MainBinding implements ViewBinding {
    @NonNull
    private final BottomSheetLayout rootView;

    @NonNull
    public final AHBottomNavigation bottomNavigation;

    /**
     * Same instance as rootView, set by casting the root rather than by an ID lookup.
     */
    @NonNull
    public final BottomSheetLayout bottomSheet;

    @NonNull
    public final FrameLayout fragmentContainer;

    @NonNull
    public final ShadowLayout shadowLayout;

    private MainBinding(@NonNull BottomSheetLayout rootView,
            @NonNull AHBottomNavigation bottomNavigation, @NonNull BottomSheetLayout bottomSheet,
            @NonNull FrameLayout fragmentContainer, @NonNull ShadowLayout shadowLayout) {
        this.rootView = rootView;
        this.bottomNavigation = bottomNavigation;
        this.bottomSheet = bottomSheet;
        this.fragmentContainer = fragmentContainer;
        this.shadowLayout = shadowLayout;
    }

    @Override
    @NonNull
    public BottomSheetLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MainBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.bottomNavigation;
            AHBottomNavigation bottomNavigation = ViewBindings.findChildViewById(rootView, R.id.bottomNavigation);
            if (bottomNavigation != null) {
                // This root cast happens between lookups without updating id. A wrong root type
                // therefore throws ClassCastException here and is never reported as a missing ID.
                BottomSheetLayout bottomSheet = (BottomSheetLayout) rootView;
                id = R.id.fragmentContainer;
                FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, R.id.fragmentContainer);
                if (fragmentContainer != null) {
                    id = R.id.shadowLayoutBottomNavigation;
                    ShadowLayout shadowLayout = ViewBindings.findChildViewById(rootView, R.id.shadowLayoutBottomNavigation);
                    if (shadowLayout != null) {
                        return new MainBinding((BottomSheetLayout) rootView, bottomNavigation,
                                bottomSheet, fragmentContainer, shadowLayout);
                    }
                }
            }
            // Control arrives here only when a lookup returned null, with id naming that view.
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
