/*
 * Links a ViewPager to the bottom sheet behavior that encloses it. attachToPager walks up from the
 * pager to the first view whose CoordinatorLayout params carry a ViewPagerBottomSheetBehavior. It
 * then registers a page listener that, on every page selection, asks that behavior to recheck its
 * scrolling child. If no such ancestor exists, nothing is registered. For the walk to find
 * anything, the pager must already be attached to its parents.
 */
package app.ui.bottomsheet;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import biz.laenger.android.vpbs.ViewPagerBottomSheetBehavior;

public final class ViewPagerBottomSheetBinder {
    public static void attachToPager(ViewPager pager) {
        View bottomSheetParent = findBottomSheetParent(pager);
        if (bottomSheetParent != null) {
            pager.addOnPageChangeListener(new BottomSheetPageListener(pager, bottomSheetParent));
        }
    }

    // Walks up the view hierarchy to the first view driven by a ViewPagerBottomSheetBehavior.
    private static View findBottomSheetParent(View view) {
        // The search starts with the given view itself. It ends with null once getParent returns
        // something that is not a View, such as the root of the hierarchy.
        while (view != null) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params instanceof CoordinatorLayout.LayoutParams
                    && ((CoordinatorLayout.LayoutParams) params).getBehavior() instanceof ViewPagerBottomSheetBehavior) {
                return view;
            }

            ViewParent parent = view.getParent();
            view = (parent instanceof View) ? (View) parent : null;
        }
        return null;
    }

    private static class BottomSheetPageListener extends ViewPager.SimpleOnPageChangeListener {
        private final ViewPager pager;
        private final ViewPagerBottomSheetBehavior<View> behavior;

        private BottomSheetPageListener(ViewPager pager, View bottomSheetParent) {
            this.pager = pager;
            this.behavior = ViewPagerBottomSheetBehavior.from(bottomSheetParent);
        }

        @Override
        public void onPageSelected(int position) {
            // post defers the call to a later pass of the pager's message queue instead of running
            // it inside the selection callback.
            pager.post(behavior::invalidateScrollingChild);
        }
    }
}
