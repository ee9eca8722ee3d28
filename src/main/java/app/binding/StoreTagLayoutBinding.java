/*
 * Wraps an inflated store tag layout whose root is a LinearLayout holding one title text view. The
 * only way to create an instance is through bind, which looks up the title by id. If the title is
 * missing, bind throws a NullPointerException naming the missing resource.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vanniktech.emoji.EmojiTextView;

import ru.teldevia.R;

public final class StoreTagLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EmojiTextView storeTagTitle;

    private StoreTagLayoutBinding(
            @NonNull LinearLayout rootView,
            @NonNull EmojiTextView storeTagTitle
    ) {
        this.rootView = rootView;
        this.storeTagTitle = storeTagTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StoreTagLayoutBinding bind(@NonNull View rootView) {
        EmojiTextView storeTagTitle = ViewBindings.findChildViewById(rootView, R.id.storeTagTitle);
        if (storeTagTitle == null) {
            String missingId = rootView.getResources().getResourceName(R.id.storeTagTitle);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The cast throws ClassCastException if the given root is not a LinearLayout.
        return new StoreTagLayoutBinding((LinearLayout) rootView, storeTagTitle);
    }
}
