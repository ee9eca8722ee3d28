/*
 * Stand-in for Flipboard's bottomsheet (com.flipboard:bottomsheet-core), which no registry here
 * serves: told when a BottomSheetLayout's sheet is dismissed.
 */
package com.flipboard.bottomsheet;

public interface OnSheetDismissedListener {

    void onDismissed(BottomSheetLayout bottomSheetLayout);
}
