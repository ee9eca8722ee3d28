/*
 * Turns a layout whose linear root contains one required emoji text view into a typed holder. bind
 * finds that child by ID and wraps it with the root; if the child is absent, the
 * NullPointerException message carries its resource name.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vanniktech.emoji.EmojiTextView;

import ru.teldevia.R;

public final class SuggestionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EmojiTextView suggestionText;

    private SuggestionBinding(@NonNull LinearLayout rootView, @NonNull EmojiTextView suggestionText) {
        this.rootView = rootView;
        this.suggestionText = suggestionText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SuggestionBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.textViewSuggestion;
            EmojiTextView suggestionText = ViewBindings.findChildViewById(rootView, R.id.textViewSuggestion);
            if (suggestionText != null) {
                // The root is cast to LinearLayout only after the child is found, so a root of
                // another type surfaces as ClassCastException rather than a missing-ID message.
                return new SuggestionBinding((LinearLayout) rootView, suggestionText);
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
