/*
 * Binds an info panel layout under a LinearLayoutCompat root: a close frame and image, a
 * RecyclerView of options and a title. bind nests its four lookups, entering the next only when
 * the previous one found its view. It either returns a filled binding or throws naming the first
 * missing id.
 */
package ru.teldevia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vanniktech.emoji.EmojiTextView;

import ru.teldevia.R;

/**
 * Each public field is final and set once by the private constructor from bind, so all four are
 * non-null for the binding's life.
 */
public final class FragmentOptionsInfoBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final LinearLayoutCompat frameClose;

    @NonNull
    public final AppCompatImageView imageClose;

    @NonNull
    public final RecyclerView optionsList;

    @NonNull
    public final EmojiTextView titleText;

    private FragmentOptionsInfoBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull LinearLayoutCompat frameClose, @NonNull AppCompatImageView imageClose,
            @NonNull RecyclerView optionsList, @NonNull EmojiTextView titleText) {
        this.rootView = rootView;
        this.frameClose = frameClose;
        this.imageClose = imageClose;
        this.optionsList = optionsList;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    /**
     * Finds the close frame, close image, options list and title in that order. The first missing
     * view stops the search and is named in the exception.
     */
    @NonNull
    public static FragmentOptionsInfoBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id is set before the lookup even though the call repeats the constant; the throw at
            // the end reads only id, so the two must stay equal.
            id = R.id.frameClose;
            LinearLayoutCompat frameClose = ViewBindings.findChildViewById(rootView, R.id.frameClose);
            if (frameClose != null) {
                id = R.id.imageClose;
                AppCompatImageView imageClose = ViewBindings.findChildViewById(rootView, R.id.imageClose);
                if (imageClose != null) {
                    // The options list field comes from R.id.recyclerViewOptionsInfo and the title
                    // from R.id.textViewOptionsInfoTitle, so renaming those layout ids means
                    // editing both the id line and the call.
                    id = R.id.recyclerViewOptionsInfo;
                    RecyclerView optionsList = ViewBindings.findChildViewById(rootView, R.id.recyclerViewOptionsInfo);
                    if (optionsList != null) {
                        id = R.id.textViewOptionsInfoTitle;
                        EmojiTextView titleText = ViewBindings.findChildViewById(rootView, R.id.textViewOptionsInfoTitle);
                        if (titleText != null) {
                            // The cast runs after all lookups; a root that is not a
                            // LinearLayoutCompat throws ClassCastException.
                            return new FragmentOptionsInfoBinding((LinearLayoutCompat) rootView, frameClose, imageClose,
                                    optionsList, titleText);
                        }
                    }
                }
            }
            // Only a null lookup reaches here.
            break missingId;
        }
        // For example, if imageClose is missing, frameClose has passed, id holds R.id.imageClose
        // and the message names that entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
