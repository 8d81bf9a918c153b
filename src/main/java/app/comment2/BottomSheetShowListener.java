/*
 * When the comment form's bottom sheet dialog is shown, sizes the sheet to the full display height
 * and opens it fully expanded.
 */
package app.comment2;

import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

import com.eltelor.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class BottomSheetShowListener implements DialogInterface.OnShowListener {
    public final CommentFormFragment fragment;

    public BottomSheetShowListener(CommentFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        CommentFormFragment outer = fragment;
        BottomSheetDialog d = (BottomSheetDialog) dialogInterface;
        // The sheet container is looked up by the Material library's own id; if it is not found,
        // the dialog keeps its default sheet behaviour.
        FrameLayout bottomSheet = (FrameLayout) d.findViewById(R.id.design_bottom_sheet);

        if (bottomSheet != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            outer.requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int height = displayMetrics.heightPixels;

            final BottomSheetBehavior<FrameLayout> behaviour = BottomSheetBehavior.from(bottomSheet);
            // A peek height equal to the screen height, together with skipping the collapsed
            // state, makes the sheet open at full height. Dragging it down hides it instead of
            // stopping half way.
            behaviour.setPeekHeight(height);
            behaviour.setState(BottomSheetBehavior.STATE_EXPANDED);
            behaviour.setSkipCollapsed(true);
            behaviour.setHideable(true);
        }
    }
}
