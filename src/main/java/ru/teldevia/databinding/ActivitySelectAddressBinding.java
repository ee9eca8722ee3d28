/*
 * Binds a screen whose layout is a single FrameLayout. The root serves as both the rootView field
 * and the public layout field, so no child is looked up.
 */
package ru.teldevia.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivitySelectAddressBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout layout;

    private ActivitySelectAddressBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout layout) {
        this.rootView = rootView;
        this.layout = layout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySelectAddressBinding bind(@NonNull View rootView) {
        // A null root throws NullPointerException with the message "rootView". A root other than a
        // FrameLayout fails at the cast below with ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        FrameLayout layout = (FrameLayout) rootView;
        return new ActivitySelectAddressBinding((FrameLayout) rootView, layout);
    }
}
