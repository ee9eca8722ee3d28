/*
 * Swaps the standard bottom sheet dialog for a ViewPagerBottomSheetDialog built from this
 * fragment's context and theme. Subclasses therefore get a dialog from that library without
 * further setup.
 */
package app.ui.bottomsheet;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import biz.laenger.android.vpbs.ViewPagerBottomSheetDialog;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class ViewPagerBottomSheetDialogFragment extends BottomSheetDialogFragment {
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new ViewPagerBottomSheetDialog(getContext(), getTheme());
    }
}
