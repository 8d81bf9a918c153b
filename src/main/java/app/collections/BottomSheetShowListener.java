/*
 * Sets up the bottom sheet of a CollectionsFormFragment dialog each time it is shown. It finds the
 * sheet container, sets the peek height to the full display height and puts it in state 3. It also
 * makes dragging down skip the collapsed stop and lets the sheet be hidden.
 */
package app.collections;

import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

import com.eltelor.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class BottomSheetShowListener implements DialogInterface.OnShowListener {
    public final CollectionsFormFragment fragment;

    public BottomSheetShowListener(CollectionsFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        CollectionsFormFragment collectionsFormFragment = fragment;
        BottomSheetDialog dialog = (BottomSheetDialog) dialogInterface;
        // If the dialog has no sheet container, nothing is changed and the dialog keeps its
        // default behavior.
        FrameLayout bottomSheet = (FrameLayout) dialog.findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            // The display height comes from the fragment's activity, so requireActivity throws if
            // the fragment is no longer attached when the dialog shows.
            collectionsFormFragment.requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int height = displayMetrics.heightPixels;
            BottomSheetBehavior.from(bottomSheet).setPeekHeight(height);
            BottomSheetBehavior.from(bottomSheet).setState(3);
            BottomSheetBehavior.from(bottomSheet).setSkipCollapsed(true);
            BottomSheetBehavior.from(bottomSheet).setHideable(true);
        }
    }
}
