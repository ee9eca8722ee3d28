/*
 * Wraps an inflated option item layout and exposes its root plus one image view and two text views
 * as typed fields. The static bind method is the only way to build an instance, since the
 * constructor is private. It looks up each required child by id and passes all of them to the
 * constructor. If any lookup fails, it throws instead of returning a partly filled binding.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.vanniktech.emoji.EmojiTextView;

import ru.teldevia.R;

public final class OptionItemLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RoundedImageView imageViewOptionItem;

    @NonNull
    public final EmojiTextView textViewOptionItemDescription;

    @NonNull
    public final EmojiTextView textViewOptionItemTitle;

    private OptionItemLayoutBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull RoundedImageView imageViewOptionItem,
            @NonNull EmojiTextView textViewOptionItemDescription,
            @NonNull EmojiTextView textViewOptionItemTitle
    ) {
        this.rootView = rootView;
        this.imageViewOptionItem = imageViewOptionItem;
        this.textViewOptionItemDescription = textViewOptionItemDescription;
        this.textViewOptionItemTitle = textViewOptionItemTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The root passed in is cast to ConstraintLayout, so a layout with a different root type
     * throws ClassCastException even when every child is found.
     */
    @NonNull
    public static OptionItemLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Before each lookup, id is set to that view's resource id, and a null result breaks out
        // of the block. For example, when the description view is absent, id holds
        // R.id.textViewOptionItemDescription, and the exception names that resource. The title
        // lookup is then never tried.
        missingId:
        {
            id = R.id.imageViewOptionItem;
            RoundedImageView imageViewOptionItem = ViewBindings.findChildViewById(rootView, R.id.imageViewOptionItem);
            if (imageViewOptionItem == null) {
                break missingId;
            }
            id = R.id.textViewOptionItemDescription;
            EmojiTextView textViewOptionItemDescription = ViewBindings.findChildViewById(rootView, R.id.textViewOptionItemDescription);
            if (textViewOptionItemDescription == null) {
                break missingId;
            }
            id = R.id.textViewOptionItemTitle;
            EmojiTextView textViewOptionItemTitle = ViewBindings.findChildViewById(rootView, R.id.textViewOptionItemTitle);
            if (textViewOptionItemTitle == null) {
                break missingId;
            }

            return new OptionItemLayoutBinding((ConstraintLayout) rootView, imageViewOptionItem,
                    textViewOptionItemDescription, textViewOptionItemTitle);
        }
        // Reaches here only through a break; normal binding returns inside the block.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
