/*
 * Stand-in for ViewPagerBottomSheetBehavior of ViewPagerBottomSheet (biz.laenger.android:vpbs), which
 * no registry here serves. Material's BottomSheetBehavior does the work. A plain one follows only the
 * first scrolling view it finds in the sheet, which in a ViewPager is often a page off screen; this
 * one turns on Material's own support for several scrolling children (the attribute
 * behavior_multipleScrollingChildrenSupported, which Material reads only from XML, so it is set here
 * by reflection), so a drag goes to the scrolling view under the finger, on whichever page.
 * invalidateScrollingChild() lays the sheet out again, which collects the scrolling views anew.
 */
package biz.laenger.android.vpbs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

public class ViewPagerBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {

    private WeakReference<V> sheet;

    public ViewPagerBottomSheetBehavior() {
        followAllScrollingChildren();
    }

    public ViewPagerBottomSheetBehavior(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        followAllScrollingChildren();
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public static <V extends View> ViewPagerBottomSheetBehavior<V> from(@NonNull V view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.Behavior<?> behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();
        if (!(behavior instanceof ViewPagerBottomSheetBehavior)) {
            throw new IllegalArgumentException("The view is not associated with ViewPagerBottomSheetBehavior");
        }
        return (ViewPagerBottomSheetBehavior<V>) behavior;
    }

    /** To call when the pager shows another page. */
    public void invalidateScrollingChild() {
        V view = sheet == null ? null : sheet.get();
        if (view != null) {
            view.requestLayout();
        }
    }

    @Override
    public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull V child, int layoutDirection) {
        sheet = new WeakReference<>(child);
        return super.onLayoutChild(parent, child, layoutDirection);
    }

    private void followAllScrollingChildren() {
        try {
            Field field = BottomSheetBehavior.class.getDeclaredField("multipleScrollingChildrenSupported");
            field.setAccessible(true);
            field.setBoolean(this, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
