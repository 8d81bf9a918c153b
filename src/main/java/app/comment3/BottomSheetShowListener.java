/*
 * Configures the comment form's bottom sheet each time its dialog is shown, using the default
 * display's height in pixels, read from the window manager reached through fragment.W().
 */
package app.comment3;

import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

import com.eltelor.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class BottomSheetShowListener implements DialogInterface.OnShowListener {

        public final CommentFormSheet fragment;

        public BottomSheetShowListener(CommentFormSheet fragment) {

            this.fragment = fragment;
        }

        @Override
        public void onShow(DialogInterface dialogInterface) {

            // The cast assumes the shown dialog is a BottomSheetDialog, or it throws
            // ClassCastException; design_bottom_sheet is the Material library's id for the frame
            // holding the sheet.
            FrameLayout bottomSheet = (FrameLayout) ((BottomSheetDialog) dialogInterface)
                    .findViewById(R.id.design_bottom_sheet);

            // Without that frame nothing is changed and the sheet keeps its defaults.
            if (bottomSheet != null) {

                // expand the sheet to the full screen height
                DisplayMetrics displayMetrics = new DisplayMetrics();
                fragment.W().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int height = displayMetrics.heightPixels;

                BottomSheetBehavior.from(bottomSheet).D(height);
                BottomSheetBehavior.from(bottomSheet).E(3);
                BottomSheetBehavior.from(bottomSheet).J = true;
                BottomSheetBehavior.from(bottomSheet).C(true);
            }
        }
    }
