/*
 * Gives typed, non-null access to the views of an address row whose root is a RelativeLayout. The
 * static bind looks up the address text, the complete button and the city text under a given root.
 * It returns a binding holding them, or throws naming the first view it could not find.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vanniktech.emoji.EmojiTextView;

import ru.teldevia.R;

public final class AddressBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final EmojiTextView addressText;

    public final AppCompatImageView btnComplete;

    public final EmojiTextView cityText;

    private AddressBinding(RelativeLayout rootView, EmojiTextView addressText,
            AppCompatImageView btnComplete, EmojiTextView cityText) {
        this.rootView = rootView;
        this.addressText = addressText;
        this.btnComplete = btnComplete;
        this.cityText = cityText;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * Each child is looked up only after the previous one was found, and id is overwritten before
     * every lookup. If addressText exists but btnComplete does not, the message names btnComplete
     * and cityText is never searched. rootView must be a RelativeLayout, or the cast fails.
     */
    public static AddressBinding bind(View rootView) {
        int id = R.id.addressText;
        EmojiTextView addressText = ViewBindings.findChildViewById(rootView, id);
        if (addressText != null) {
            id = R.id.btnComplete;
            AppCompatImageView btnComplete = ViewBindings.findChildViewById(rootView, id);
            if (btnComplete != null) {
                id = R.id.cityText;
                EmojiTextView cityText = ViewBindings.findChildViewById(rootView, id);
                if (cityText != null) {
                    return new AddressBinding((RelativeLayout) rootView, addressText, btnComplete, cityText);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: "
            .concat(rootView.getResources().getResourceName(id)));
    }
}
