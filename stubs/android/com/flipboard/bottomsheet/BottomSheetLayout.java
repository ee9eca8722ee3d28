/*
 * Stand-in for BottomSheetLayout of Flipboard's bottomsheet (com.flipboard:bottomsheet-core), which no
 * registry here serves. A FrameLayout whose children from XML are the content; showWithSheetView puts
 * the given view at the bottom over the content, above a dimmed layer that dismisses the sheet when
 * tapped. Only what the app calls: show, dismiss, whether a sheet is showing, the sheet view, and
 * listeners told of a dismissal.
 */
package com.flipboard.bottomsheet;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class BottomSheetLayout extends FrameLayout {

    private final List<OnSheetDismissedListener> dismissedListeners = new ArrayList<>();
    private final View dim;
    private View sheetView;

    public BottomSheetLayout(Context context) {
        this(context, null);
    }

    public BottomSheetLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dim = new View(context);
        dim.setBackgroundColor(Color.argb(128, 0, 0, 0));
        dim.setOnClickListener(v -> dismissSheet());
    }

    /** Shows sheetView in place of any sheet already shown. */
    public void showWithSheetView(View sheetView) {
        if (this.sheetView != null) {
            dismissSheet();
        }
        ViewGroup.LayoutParams given = sheetView.getLayoutParams();
        LayoutParams params = new LayoutParams(
                given != null ? given.width : LayoutParams.MATCH_PARENT,
                given != null ? given.height : LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        addView(dim, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Taps on the sheet stay on it instead of reaching the dimmed layer below.
        sheetView.setClickable(true);
        addView(sheetView, params);
        this.sheetView = sheetView;
    }

    /** Does nothing when no sheet is showing. */
    public void dismissSheet() {
        if (sheetView == null) {
            return;
        }
        removeView(sheetView);
        removeView(dim);
        sheetView = null;
        for (OnSheetDismissedListener listener : new ArrayList<>(dismissedListeners)) {
            listener.onDismissed(this);
        }
    }

    public boolean isSheetShowing() {
        return sheetView != null;
    }

    public View getSheetView() {
        return sheetView;
    }

    public void addOnSheetDismissedListener(OnSheetDismissedListener listener) {
        dismissedListeners.add(listener);
    }
}
