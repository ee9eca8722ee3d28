/*
 * Gives callers typed access to an empty-filter layout's frame, animation and three text views
 * without their own lookups. The static bind method is the only way to build an instance. It finds
 * each required child by ID, stops at the first one missing, and otherwise passes all of them to
 * the private constructor. Fields are final and set once, so a binding holds the views found at
 * bind time.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.vanniktech.emoji.EmojiTextView;

import ru.teldevia.R;

public final class EmptyFilterBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayoutCompat emptyFilterFrame;

    @NonNull
    public final LottieAnimationView animation;

    @NonNull
    public final EmojiTextView textAsButtonError;

    @NonNull
    public final EmojiTextView messageText;

    @NonNull
    public final EmojiTextView titleText;

    private EmptyFilterBinding(@NonNull FrameLayout rootView,
            @NonNull LinearLayoutCompat emptyFilterFrame, @NonNull LottieAnimationView animation,
            @NonNull EmojiTextView textAsButtonError, @NonNull EmojiTextView messageText,
            @NonNull EmojiTextView titleText) {
        this.rootView = rootView;
        this.emptyFilterFrame = emptyFilterFrame;
        this.animation = animation;
        this.textAsButtonError = textAsButtonError;
        this.messageText = messageText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EmptyFilterBinding bind(@NonNull View rootView) {
        // id holds the ID of the lookup in progress, so when a lookup returns null the code after
        // the block can name exactly that view. If, say, imageAnimation is absent, id is
        // R.id.imageAnimation when control leaves the block, and only that view is named even if
        // later ones are missing too.
        int id;
        missingId: {
            id = R.id.frameLayoutEmptyFilter;
            LinearLayoutCompat emptyFilterFrame = ViewBindings.findChildViewById(rootView, R.id.frameLayoutEmptyFilter);
            if (emptyFilterFrame != null) {
                id = R.id.imageAnimation;
                LottieAnimationView animation = ViewBindings.findChildViewById(rootView, R.id.imageAnimation);
                if (animation != null) {
                    id = R.id.textAsButtonError;
                    // textAsButtonError is an EmojiTextView, so only TextView
                    // behaviour is available on it.
                    EmojiTextView textAsButtonError = ViewBindings.findChildViewById(rootView, R.id.textAsButtonError);
                    if (textAsButtonError != null) {
                        id = R.id.textMessage;
                        EmojiTextView messageText = ViewBindings.findChildViewById(rootView, R.id.textMessage);
                        if (messageText != null) {
                            id = R.id.textTitle;
                            EmojiTextView titleText = ViewBindings.findChildViewById(rootView, R.id.textTitle);
                            if (titleText != null) {
                                // The root is cast only after every child has been found, so a
                                // root that is not a FrameLayout throws ClassCastException here
                                // rather than the missing-ID exception.
                                return new EmptyFilterBinding((FrameLayout) rootView, emptyFilterFrame,
                                        animation, textAsButtonError, messageText, titleText);
                            }
                        }
                    }
                }
            }
            // Reached only when some lookup returned null, because the success path returns above.
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
