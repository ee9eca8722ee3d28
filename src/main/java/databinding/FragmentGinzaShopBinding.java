/*
 * Binds an inflated layout to typed references to five of its child views, found by resource ID
 * once in bind and then kept as final fields. bind needs the root to be a LinearLayoutCompat with
 * every listed child present, and otherwise throws naming the first missing ID. getRoot returns
 * the root passed to bind.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vanniktech.emoji.EmojiTextView;

import ru.teldevia.R;
import ru.teldevia.presentation.views.StateViewFlipper;

public final class FragmentGinzaShopBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final LinearLayoutCompat linearPoints;

    @NonNull
    public final RecyclerView products;

    @NonNull
    public final StateViewFlipper stateFlipper;

    @NonNull
    public final EmojiTextView pointsText;

    @NonNull
    public final Toolbar toolbar;

    private FragmentGinzaShopBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull LinearLayoutCompat linearPoints, @NonNull RecyclerView products,
            @NonNull StateViewFlipper stateFlipper, @NonNull EmojiTextView pointsText,
            @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.linearPoints = linearPoints;
        this.products = products;
        this.stateFlipper = stateFlipper;
        this.pointsText = pointsText;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentGinzaShopBinding bind(@NonNull View rootView) {
        // Holds the ID being looked up, so after a failed lookup it names the view that was not
        // found.
        int id;
        // Leaving this block by the break means some lookup returned null; a full match returns
        // from inside it instead.
        missingId: {
            id = R.id.linearPoints;
            // Lookups run in a fixed order (linearPoints, recyclerProducts, stateViewFlipper,
            // textPoints, toolbar), and each runs only if all earlier ones succeeded.
            LinearLayoutCompat linearPoints = ViewBindings.findChildViewById(rootView, R.id.linearPoints);
            if (linearPoints != null) {
                id = R.id.recyclerProducts;
                RecyclerView products = ViewBindings.findChildViewById(rootView, R.id.recyclerProducts);
                if (products != null) {
                    id = R.id.stateViewFlipper;
                    StateViewFlipper stateFlipper = ViewBindings.findChildViewById(rootView, R.id.stateViewFlipper);
                    if (stateFlipper != null) {
                        id = R.id.textPoints;
                        EmojiTextView pointsText = ViewBindings.findChildViewById(rootView, R.id.textPoints);
                        if (pointsText != null) {
                            id = R.id.toolbar;
                            Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
                            if (toolbar != null) {
                                // The root must itself be a LinearLayoutCompat; any other view
                                // type makes this cast throw ClassCastException.
                                return new FragmentGinzaShopBinding((LinearLayoutCompat) rootView, linearPoints,
                                        products, stateFlipper, pointsText, toolbar);
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // For example, if textPoints is absent, id is R.id.textPoints here and the message carries
        // its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
