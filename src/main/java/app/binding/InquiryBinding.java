/*
 * Exposes a layout whose linear root holds one required emoji text view. bind finds that child by
 * ID; if it is absent, bind reports the child's resource name in a NullPointerException instead of
 * returning a binding.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vanniktech.emoji.EmojiTextView;

import ru.teldevia.R;

public final class InquiryBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final EmojiTextView inquiryText;

    private InquiryBinding(@NonNull LinearLayoutCompat rootView, @NonNull EmojiTextView inquiryText) {
        this.rootView = rootView;
        this.inquiryText = inquiryText;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static InquiryBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.textViewInquiry;
            EmojiTextView inquiryText = ViewBindings.findChildViewById(rootView, R.id.textViewInquiry);
            if (inquiryText != null) {
                // The root is cast last, so a root of another type throws ClassCastException only
                // after the text view has been found.
                return new InquiryBinding((LinearLayoutCompat) rootView, inquiryText);
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
