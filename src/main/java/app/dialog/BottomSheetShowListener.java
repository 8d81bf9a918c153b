/*
 * Once the phone-code sheet's dialog is shown, sets its bottom-sheet behavior so it opens expanded
 * at full screen height.
 */
package app.dialog;

import android.content.DialogInterface;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Opens the phone-code sheet at the full screen height, expanded, without a collapsed stop.
 */
public final class BottomSheetShowListener implements DialogInterface.OnShowListener {
    public final PhoneCodesFragment fragment;

    public BottomSheetShowListener(PhoneCodesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        View bottomSheet = ((BottomSheetDialog) dialog).findViewById(com.google.android.material.R.id.design_bottom_sheet);
        // The view is null when the dialog has no design_bottom_sheet view; the sheet then keeps
        // its default behavior.
        if (bottomSheet != null) {
            BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(bottomSheet);
            // A peek height equal to the screen height makes even the collapsed position show the
            // whole sheet.
            behavior.setPeekHeight(fragment.requireActivity().getResources().getDisplayMetrics().heightPixels);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            // Dragging down then hides the sheet instead of stopping at the peek height.
            behavior.setSkipCollapsed(true);
        }
    }
}
