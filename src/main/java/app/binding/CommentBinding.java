/*
 * Wraps a comment item, a LinearLayout root holding one EmojiTextView: bind finds that text view
 * under the root and returns a binding exposing it, or throws if it is absent.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vanniktech.emoji.EmojiTextView;

import ru.teldevia.R;

public final class CommentBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final EmojiTextView textViewComment;

    private CommentBinding(LinearLayout rootView, EmojiTextView textViewComment) {
        this.rootView = rootView;
        this.textViewComment = textViewComment;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * The root must be a LinearLayout or the cast throws ClassCastException. A missing
     * textViewComment yields a NullPointerException instead, whose message carries that view's
     * resource name resolved through the root's Resources.
     */
    public static CommentBinding bind(View rootView) {
        int id = R.id.textViewComment;
        EmojiTextView textViewComment = ViewBindings.findChildViewById(rootView, id);
        if (textViewComment == null) {
            throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
        }
        return new CommentBinding((LinearLayout) rootView, textViewComment);
    }
}
