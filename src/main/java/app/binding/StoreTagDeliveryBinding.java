/*
 * Holds the single title view of a store delivery tag layout rooted in a LinearLayout. The static
 * bind locates the EmojiTextView under the given root and returns a binding around the root and
 * that view, throwing if the view is missing.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vanniktech.emoji.EmojiTextView;

import ru.teldevia.R;

public final class StoreTagDeliveryBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final EmojiTextView storeTagDeliveryTitle;

    private StoreTagDeliveryBinding(LinearLayout rootView, EmojiTextView storeTagDeliveryTitle) {
        this.rootView = rootView;
        this.storeTagDeliveryTitle = storeTagDeliveryTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Checks for the title before casting the root. A root lacking the title fails with a
     * NullPointerException naming storeTagDeliveryTitle, even when the root is not a LinearLayout.
     * With the title present, a root of another class fails at the cast instead.
     */
    public static StoreTagDeliveryBinding bind(View rootView) {
        int id = R.id.storeTagDeliveryTitle;
        EmojiTextView storeTagDeliveryTitle = ViewBindings.findChildViewById(rootView, id);
        if (storeTagDeliveryTitle == null) {
            throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
        }
        return new StoreTagDeliveryBinding((LinearLayout) rootView, storeTagDeliveryTitle);
    }
}
