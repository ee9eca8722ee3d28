/*
 * Binds the search screen, whose root view is itself a StateViewFlipper with the toolbar, search
 * field, several result lists, a Lottie view, a scroll wrapper and a progress bar beneath it. bind
 * looks up fifteen children under that root one at a time and returns a binding only when all are
 * present. The first absent child ends the lookup and is named in a NullPointerException. The
 * flipper field is not looked up but taken from the root, so flipper and getRoot() return the same
 * object, and any state change made through one shows through the other.
 */
package ru.teldevia.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.vanniktech.emoji.EmojiTextView;

import ru.teldevia.R;
import ru.teldevia.presentation.views.StateViewFlipper;

public final class ActivitySearchBinding implements ViewBinding {
    @NonNull
    private final StateViewFlipper rootView;

    /**
     * The two Barrier fields are required like every other child, so removing either one from the
     * layout makes bind throw.
     */
    @NonNull
    public final Barrier barrierSearchTitle;

    @NonNull
    public final Barrier barrierTitle;

    @NonNull
    public final AppCompatImageView btnClear;

    @NonNull
    public final AppCompatEditText editTextSearch;

    /**
     * Its id must resolve to a LottieAnimationView, or the assignment in bind fails with
     * ClassCastException.
     */
    @NonNull
    public final LottieAnimationView imageEmpty;

    @NonNull
    public final NestedScrollView nestedScrollViewEmptyWrap;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * Six RecyclerView fields follow, each bound to its own id and checked separately in bind. A
     * single absent list stops binding even if the others exist.
     */
    @NonNull
    public final RecyclerView recyclerViewInquiries;

    @NonNull
    public final RecyclerView recyclerViewProductsFlowers;

    @NonNull
    public final RecyclerView recyclerViewProductsFood;

    @NonNull
    public final RecyclerView recyclerViewStores;

    @NonNull
    public final RecyclerView recyclerViewSuggestions;

    @NonNull
    public final RecyclerView recyclerViewTitles;

    /**
     * This is the same object as rootView, assigned from the root in bind rather than found by id.
     */
    @NonNull
    public final StateViewFlipper flipper;

    @NonNull
    public final EmojiTextView textViewSearchTitle;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Parameters arrive in the order bind passes them. Because many share a type, swapping two
     * RecyclerView or Barrier arguments would still compile but would bind views to the wrong
     * fields.
     */
    private ActivitySearchBinding(
            @NonNull StateViewFlipper rootView,
            @NonNull Barrier barrierSearchTitle,
            @NonNull Barrier barrierTitle,
            @NonNull AppCompatImageView btnClear,
            @NonNull AppCompatEditText editTextSearch,
            @NonNull LottieAnimationView imageEmpty,
            @NonNull NestedScrollView nestedScrollViewEmptyWrap,
            @NonNull ProgressBar progressBar,
            @NonNull RecyclerView recyclerViewInquiries,
            @NonNull RecyclerView recyclerViewProductsFlowers,
            @NonNull RecyclerView recyclerViewProductsFood,
            @NonNull RecyclerView recyclerViewStores,
            @NonNull RecyclerView recyclerViewSuggestions,
            @NonNull RecyclerView recyclerViewTitles,
            @NonNull StateViewFlipper flipper,
            @NonNull EmojiTextView textViewSearchTitle,
            @NonNull Toolbar toolbar
    ) {
        this.rootView = rootView;
        this.barrierSearchTitle = barrierSearchTitle;
        this.barrierTitle = barrierTitle;
        this.btnClear = btnClear;
        this.editTextSearch = editTextSearch;
        this.imageEmpty = imageEmpty;
        this.nestedScrollViewEmptyWrap = nestedScrollViewEmptyWrap;
        this.progressBar = progressBar;
        this.recyclerViewInquiries = recyclerViewInquiries;
        this.recyclerViewProductsFlowers = recyclerViewProductsFlowers;
        this.recyclerViewProductsFood = recyclerViewProductsFood;
        this.recyclerViewStores = recyclerViewStores;
        this.recyclerViewSuggestions = recyclerViewSuggestions;
        this.recyclerViewTitles = recyclerViewTitles;
        this.flipper = flipper;
        this.textViewSearchTitle = textViewSearchTitle;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public StateViewFlipper getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySearchBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before every lookup so that, after a break, it holds the id whose lookup
        // returned null. Only this first failure is reported.
        missingId:
        {
            id = R.id.barrierSearchTitle;
            // findChildViewById searches beneath the root, so each of these ids must belong to a
            // descendant of the flipper, not to the flipper itself.
            Barrier barrierSearchTitle = ViewBindings.findChildViewById(rootView, R.id.barrierSearchTitle);
            if (barrierSearchTitle == null) {
                break missingId;
            }
            id = R.id.barrierTitle;
            Barrier barrierTitle = ViewBindings.findChildViewById(rootView, R.id.barrierTitle);
            if (barrierTitle == null) {
                break missingId;
            }
            id = R.id.btnClear;
            AppCompatImageView btnClear = ViewBindings.findChildViewById(rootView, R.id.btnClear);
            if (btnClear == null) {
                break missingId;
            }
            id = R.id.editTextSearch;
            AppCompatEditText editTextSearch = ViewBindings.findChildViewById(rootView, R.id.editTextSearch);
            if (editTextSearch == null) {
                break missingId;
            }
            id = R.id.imageEmpty;
            LottieAnimationView imageEmpty = ViewBindings.findChildViewById(rootView, R.id.imageEmpty);
            if (imageEmpty == null) {
                break missingId;
            }
            id = R.id.nestedScrollViewEmptyWrap;
            NestedScrollView nestedScrollViewEmptyWrap = ViewBindings.findChildViewById(rootView, R.id.nestedScrollViewEmptyWrap);
            if (nestedScrollViewEmptyWrap == null) {
                break missingId;
            }
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, R.id.progressBar);
            if (progressBar == null) {
                break missingId;
            }
            // The lists are checked in this order: inquiries, flowers, food, stores, suggestions,
            // titles. With two missing, for example stores and titles, the error names stores.
            id = R.id.recyclerViewInquiries;
            RecyclerView recyclerViewInquiries = ViewBindings.findChildViewById(rootView, R.id.recyclerViewInquiries);
            if (recyclerViewInquiries == null) {
                break missingId;
            }
            id = R.id.recyclerViewProductsFlowers;
            RecyclerView recyclerViewProductsFlowers = ViewBindings.findChildViewById(rootView, R.id.recyclerViewProductsFlowers);
            if (recyclerViewProductsFlowers == null) {
                break missingId;
            }
            id = R.id.recyclerViewProductsFood;
            RecyclerView recyclerViewProductsFood = ViewBindings.findChildViewById(rootView, R.id.recyclerViewProductsFood);
            if (recyclerViewProductsFood == null) {
                break missingId;
            }
            id = R.id.recyclerViewStores;
            RecyclerView recyclerViewStores = ViewBindings.findChildViewById(rootView, R.id.recyclerViewStores);
            if (recyclerViewStores == null) {
                break missingId;
            }
            id = R.id.recyclerViewSuggestions;
            RecyclerView recyclerViewSuggestions = ViewBindings.findChildViewById(rootView, R.id.recyclerViewSuggestions);
            if (recyclerViewSuggestions == null) {
                break missingId;
            }
            id = R.id.recyclerViewTitles;
            RecyclerView recyclerViewTitles = ViewBindings.findChildViewById(rootView, R.id.recyclerViewTitles);
            if (recyclerViewTitles == null) {
                break missingId;
            }
            // The flipper is the root itself, cast here with no lookup and no update to id. A root
            // of another type throws ClassCastException instead of the missing-view message.
            StateViewFlipper flipper = (StateViewFlipper) rootView;

            id = R.id.textViewSearchTitle;
            EmojiTextView textViewSearchTitle = ViewBindings.findChildViewById(rootView, R.id.textViewSearchTitle);
            if (textViewSearchTitle == null) {
                break missingId;
            }
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
            if (toolbar == null) {
                break missingId;
            }

            // rootView is cast again for the root field, so the root field and flipper receive the
            // same reference.
            return new ActivitySearchBinding((StateViewFlipper) rootView, barrierSearchTitle, barrierTitle,
                    btnClear, editTextSearch, imageEmpty, nestedScrollViewEmptyWrap, progressBar,
                    recyclerViewInquiries, recyclerViewProductsFlowers, recyclerViewProductsFood,
                    recyclerViewStores, recyclerViewSuggestions, recyclerViewTitles, flipper,
                    textViewSearchTitle, toolbar);
        }
        // For example, a layout lacking the toolbar gives "Missing required view with ID:
        // <package>:id/toolbar". getResourceName itself throws Resources.NotFoundException if the
        // id is not a known resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
