/*
 * Stand-in for ViewPagerBottomSheetDialog of ViewPagerBottomSheet (biz.laenger.android:vpbs), which no
 * registry here serves. Material's BottomSheetDialog does the work; once the content is set, its sheet
 * gets a ViewPagerBottomSheetBehavior in place of the plain one: styled by the theme's
 * bottomSheetStyle as Material's is, hideable as that one was, and cancelling the dialog when hidden.
 */
package biz.laenger.android.vpbs;

import android.content.Context;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class ViewPagerBottomSheetDialog extends BottomSheetDialog {

    public ViewPagerBottomSheetDialog(@NonNull Context context, @StyleRes int theme) {
        super(context, theme);
    }

    /** The one setContentView a DialogFragment calls. */
    @Override
    public void setContentView(@NonNull View view) {
        super.setContentView(view);
        TypedValue style = new TypedValue();
        getContext().getTheme().resolveAttribute(R.attr.bottomSheetStyle, style, true);
        ViewPagerBottomSheetBehavior<View> behavior =
                new ViewPagerBottomSheetBehavior<>(new ContextThemeWrapper(getContext(), style.resourceId), null);
        behavior.setHideable(getBehavior().isHideable());
        behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    cancel();
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
        View sheet = findViewById(R.id.design_bottom_sheet);
        ((CoordinatorLayout.LayoutParams) sheet.getLayoutParams()).setBehavior(behavior);
    }
}
