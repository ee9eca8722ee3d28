/*
 * Ties the home screen layout to typed fields so callers reach its app bar parts, list, texts and
 * buttons without their own lookups. bind looks up eight children by ID in a fixed order and quits
 * at the first missing one. When all are present, it hands them with the root to the private
 * constructor. The root is stored twice: as the private root returned by getRoot and as the public
 * stateFlipperRoot, which are the same object.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.vanniktech.emoji.EmojiTextView;

import ru.teldevia.R;
import ru.teldevia.presentation.views.StateViewFlipper;

public final class HomeScreenBinding implements ViewBinding {
    @NonNull
    private final StateViewFlipper rootView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;

    @NonNull
    public final FloatingActionButton filterButton;

    /**
     * Same object as rootView; it comes from casting the root, not from an ID lookup.
     */
    @NonNull
    public final StateViewFlipper stateFlipperRoot;

    @NonNull
    public final AppCompatImageView logo;

    @NonNull
    public final RecyclerView dashboardList;

    @NonNull
    public final EmojiTextView text;

    @NonNull
    public final EmojiTextView addressText;

    @NonNull
    public final Toolbar toolbar;

    private HomeScreenBinding(@NonNull StateViewFlipper rootView, @NonNull AppBarLayout appBar,
            @NonNull CollapsingToolbarLayout collapsingToolbar,
            @NonNull FloatingActionButton filterButton,
            @NonNull StateViewFlipper stateFlipperRoot, @NonNull AppCompatImageView logo,
            @NonNull RecyclerView dashboardList, @NonNull EmojiTextView text,
            @NonNull EmojiTextView addressText, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.collapsingToolbar = collapsingToolbar;
        this.filterButton = filterButton;
        this.stateFlipperRoot = stateFlipperRoot;
        this.logo = logo;
        this.dashboardList = dashboardList;
        this.text = text;
        this.addressText = addressText;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public StateViewFlipper getRoot() {
        return rootView;
    }

    @NonNull
    public static HomeScreenBinding bind(@NonNull View rootView) {
        // Holds the ID being looked up at each step. On the first null result it names the view
        // reported in the exception, so when several views are missing only the earliest in this
        // order appears.
        int id;
        missingId: {
            id = R.id.appBarHomeScreen;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, R.id.appBarHomeScreen);
            if (appBar != null) {
                id = R.id.collapsingHomeScreen;
                CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, R.id.collapsingHomeScreen);
                if (collapsingToolbar != null) {
                    id = R.id.fabFilter;
                    FloatingActionButton filterButton = ViewBindings.findChildViewById(rootView, R.id.fabFilter);
                    if (filterButton != null) {
                        // Taken from the root before the remaining lookups and without setting id.
                        // A root of the wrong type therefore throws ClassCastException at this
                        // point even when later children exist, and no missing-ID message is built
                        // for it.
                        StateViewFlipper stateFlipperRoot = (StateViewFlipper) rootView;
                        id = R.id.imageLogo;
                        AppCompatImageView logo = ViewBindings.findChildViewById(rootView, R.id.imageLogo);
                        if (logo != null) {
                            id = R.id.recyclerDashboard;
                            RecyclerView dashboardList = ViewBindings.findChildViewById(rootView, R.id.recyclerDashboard);
                            if (dashboardList != null) {
                                id = R.id.textAddress;
                                // The field named text comes from R.id.textAddress, while
                                // addressText comes from R.id.textAddressToolbar; the field names
                                // do not mirror the IDs one to one.
                                EmojiTextView text = ViewBindings.findChildViewById(rootView, R.id.textAddress);
                                if (text != null) {
                                    id = R.id.textAddressToolbar;
                                    EmojiTextView addressText = ViewBindings.findChildViewById(rootView, R.id.textAddressToolbar);
                                    if (addressText != null) {
                                        id = R.id.toolbar;
                                        Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
                                        if (toolbar != null) {
                                            return new HomeScreenBinding((StateViewFlipper) rootView, appBar,
                                                    collapsingToolbar, filterButton, stateFlipperRoot, logo,
                                                    dashboardList, text, addressText, toolbar);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Control gets here only after a null lookup. The label and the String local below
            // share a name, but Java keeps labels and variables in separate namespaces.
            break missingId;
        }
        // getResourceName turns the numeric ID into its full resource name, so when the toolbar is
        // absent the message ends in id/toolbar instead of showing a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
