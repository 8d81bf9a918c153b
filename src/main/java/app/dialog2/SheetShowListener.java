/*
 * Once a CountriesDialog's sheet is shown, sets its peek height to the screen height and its state
 * to 3, skips the collapsed state, and lets a swipe hide it.
 */
package app.dialog2;

import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

import com.eltelor.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class SheetShowListener implements DialogInterface.OnShowListener {

    public final CountriesDialog dialog;

    public SheetShowListener( CountriesDialog dialog ) {

        this.dialog = dialog;
    }

    @Override
    public void onShow( DialogInterface dialogInterface ) {

        CountriesDialog countriesDialog = dialog;

        BottomSheetDialog sheetDialog = (BottomSheetDialog) dialogInterface;

        FrameLayout bottomSheet = sheetDialog.findViewById(R.id.design_bottom_sheet);

        // Nothing changes if the sheet's frame is not found.
        if (bottomSheet != null) {

            DisplayMetrics metrics = new DisplayMetrics();

            countriesDialog.requireActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

            // The default display's height, e.g. 2400 px, becomes the peek height, so even the
            // resting position fills the screen.
            int screenHeight = metrics.heightPixels;

            BottomSheetBehavior.from(bottomSheet).setPeekHeight(screenHeight);

            BottomSheetBehavior.from(bottomSheet).setState(3);

            BottomSheetBehavior.from(bottomSheet).setSkipCollapsed(true);

            BottomSheetBehavior.from(bottomSheet).setHideable(true);
        }
    }
}
