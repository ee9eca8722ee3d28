/*
 * Resolves a card item layout into typed fields for eight children of several widget types under a
 * constraint root. bind looks the children up one by one, each lookup nested inside the previous
 * success. It builds the binding only when all exist, and the first missing child ends the search
 * with a NullPointerException naming it.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vanniktech.emoji.EmojiTextView;

import ru.teldevia.R;

public final class ItemCardBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A constraint barrier is a layout helper that is not drawn. It is still a required child, so
     * bind fails when its ID is absent, just as for any visible view.
     */
    @NonNull
    public final Barrier barrier;

    @NonNull
    public final CardView cardImageWrap;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final ImageView timeIndicator;

    /**
     * Nested list inside the card. bind sets no adapter or layout manager on it; it only keeps the
     * view reference.
     */
    @NonNull
    public final RecyclerView storeTags;

    @NonNull
    public final EmojiTextView title;

    @NonNull
    public final EmojiTextView storePlace;

    @NonNull
    public final EmojiTextView storeTime;

    private ItemCardBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
            @NonNull CardView cardImageWrap, @NonNull ImageView icon,
            @NonNull ImageView timeIndicator, @NonNull RecyclerView storeTags,
            @NonNull EmojiTextView title, @NonNull EmojiTextView storePlace,
            @NonNull EmojiTextView storeTime) {
        this.rootView = rootView;
        this.barrier = barrier;
        this.cardImageWrap = cardImageWrap;
        this.icon = icon;
        this.timeIndicator = timeIndicator;
        this.storeTags = storeTags;
        this.title = title;
        this.storePlace = storePlace;
        this.storeTime = storeTime;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCardBinding bind(@NonNull View rootView) {
        // Before each lookup, id is set to that lookup's ID. Example: if barrierTags and
        // cardViewImageWrap exist but imageViewItemCardIcon does not, the third lookup returns
        // null and the nested ifs fall through with id equal to R.id.imageViewItemCardIcon. The
        // message then names that view.
        int id;
        missingId: {
            id = R.id.barrierTags;
            Barrier barrier = ViewBindings.findChildViewById(rootView, R.id.barrierTags);
            if (barrier != null) {
                id = R.id.cardViewImageWrap;
                CardView cardImageWrap = ViewBindings.findChildViewById(rootView, R.id.cardViewImageWrap);
                if (cardImageWrap != null) {
                    id = R.id.imageViewItemCardIcon;
                    ImageView icon = ViewBindings.findChildViewById(rootView, R.id.imageViewItemCardIcon);
                    if (icon != null) {
                        id = R.id.imageViewTimeIndicator;
                        ImageView timeIndicator = ViewBindings.findChildViewById(rootView, R.id.imageViewTimeIndicator);
                        if (timeIndicator != null) {
                            id = R.id.recyclerViewStoreTags;
                            RecyclerView storeTags = ViewBindings.findChildViewById(rootView, R.id.recyclerViewStoreTags);
                            if (storeTags != null) {
                                id = R.id.textViewItemCardTitle;
                                EmojiTextView title = ViewBindings.findChildViewById(rootView, R.id.textViewItemCardTitle);
                                if (title != null) {
                                    id = R.id.textViewStorePlace;
                                    EmojiTextView storePlace = ViewBindings.findChildViewById(rootView, R.id.textViewStorePlace);
                                    if (storePlace != null) {
                                        id = R.id.textViewStoreTime;
                                        EmojiTextView storeTime = ViewBindings.findChildViewById(rootView, R.id.textViewStoreTime);
                                        if (storeTime != null) {
                                            // The ConstraintLayout cast runs only after all eight
                                            // lookups succeed, so a root of another type throws
                                            // ClassCastException here.
                                            return new ItemCardBinding((ConstraintLayout) rootView, barrier,
                                                    cardImageWrap, icon, timeIndicator, storeTags, title,
                                                    storePlace, storeTime);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Only reached on a failed lookup; the success path returns above.
            break missingId;
        }
        // The numeric ID is turned into its resource name so the error names the missing view in
        // readable form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
