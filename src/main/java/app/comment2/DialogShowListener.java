/*
 * Show hook for a bottom-sheet dialog. It reads the display height in pixels through the host and
 * applies that height, the expanded state and two boolean flags to the sheet's behaviour object.
 */
package app.comment2;

import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

import com.eltelor.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class DialogShowListener implements DialogInterface.OnShowListener {

    public final CommentFormFragment host;

    public DialogShowListener(CommentFormFragment host) {
        this.host = host;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialogInterface;
        FrameLayout bottomSheet = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
        // The sheet view is looked up by the Material design_bottom_sheet id, and if it is absent
        // nothing is configured.
        if (bottomSheet != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            // DisplayMetrics is filled from the default display of the window manager that
            // host.d0() returns, and heightPixels is taken from it.
            host.d0().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int height = metrics.heightPixels;
            // BottomSheetBehavior.x is called again for each setting, each time with the same
            // sheet view.
            BottomSheetBehavior.x(bottomSheet).E(height);
            BottomSheetBehavior.x(bottomSheet).F(BottomSheetBehavior.STATE_EXPANDED);
            BottomSheetBehavior.x(bottomSheet).J = true;
            BottomSheetBehavior.x(bottomSheet).D(true);
        }
    }
}
