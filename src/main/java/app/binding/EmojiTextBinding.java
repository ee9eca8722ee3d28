/*
 * Wraps a layout whose root is the emoji text view itself. bind casts the given view once and
 * exposes it as both root and text, so the two are the same object.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.vanniktech.emoji.EmojiTextView;

public final class EmojiTextBinding implements ViewBinding {
    @NonNull
    private final EmojiTextView rootView;

    @NonNull
    public final EmojiTextView text;

    private EmojiTextBinding(@NonNull EmojiTextView rootView, @NonNull EmojiTextView text) {
        this.rootView = rootView;
        this.text = text;
    }

    @Override
    @NonNull
    public EmojiTextView getRoot() {
        return rootView;
    }

    @NonNull
    public static EmojiTextBinding bind(@NonNull View rootView) {
        // The @NonNull annotation is not enforced at runtime, so a null argument is rejected
        // explicitly here with a named exception.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // No child lookup is made, so a root of any other type fails here with ClassCastException
        // rather than a missing-ID message.
        EmojiTextView text = (EmojiTextView) rootView;
        return new EmojiTextBinding((EmojiTextView) rootView, text);
    }
}
