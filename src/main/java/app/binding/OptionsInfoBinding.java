package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vanniktech.emoji.EmojiTextView;

import ru.teldevia.R;

public final class OptionsInfoBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final LinearLayoutCompat frameClose;

    @NonNull
    public final AppCompatImageView image;

    @NonNull
    public final RecyclerView options;

    @NonNull
    public final EmojiTextView title;

    private OptionsInfoBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull LinearLayoutCompat frameClose, @NonNull AppCompatImageView image,
            @NonNull RecyclerView options, @NonNull EmojiTextView title) {
        this.rootView = rootView;
        this.frameClose = frameClose;
        this.image = image;
        this.options = options;
        this.title = title;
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
    public static OptionsInfoBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.frameClose;
            LinearLayoutCompat frameClose = ViewBindings.findChildViewById(rootView, R.id.frameClose);
            if (frameClose != null) {
                id = R.id.imageClose;
                // The field named image is bound to imageClose. The names differ, so search the
                // layout by the id, not by the field.
                AppCompatImageView image = ViewBindings.findChildViewById(rootView, R.id.imageClose);
                if (image != null) {
                    id = R.id.recyclerViewOptionsInfo;
                    RecyclerView options = ViewBindings.findChildViewById(rootView, R.id.recyclerViewOptionsInfo);
                    if (options != null) {
                        id = R.id.textViewOptionsInfoTitle;
                        EmojiTextView title = ViewBindings.findChildViewById(rootView, R.id.textViewOptionsInfoTitle);
                        if (title != null) {
                            // The cast runs after all lookups; a root that is not a
                            // LinearLayoutCompat throws ClassCastException.
                            return new OptionsInfoBinding((LinearLayoutCompat) rootView, frameClose, image,
                                    options, title);
                        }
                    }
                }
            }
            // Only a null lookup reaches here.
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
