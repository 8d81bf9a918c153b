/*
 * When the phone-code dialog shows, finds its design_bottom_sheet frame and, if present, adjusts
 * that frame's BottomSheetBehavior. The full display height in pixels, read through fragment.d0(),
 * is passed to E, then F(3), J = true and D(true) are applied. If the frame is missing, nothing is
 * changed.
 */
package app.dialog2;

import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

import com.eltelor.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class BottomSheetShowListener implements DialogInterface.OnShowListener {
  public final PhoneCodesDialogFragment fragment;

  @Override
  public final void onShow(DialogInterface dialog) {
    PhoneCodesDialogFragment fragment = this.fragment;
    FrameLayout bottomSheet = (FrameLayout) ((BottomSheetDialog) dialog).findViewById(R.id.design_bottom_sheet);
    if (bottomSheet != null) {
      DisplayMetrics displayMetrics = new DisplayMetrics();
      fragment.d0().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
      int height = displayMetrics.heightPixels;
      BottomSheetBehavior.from(bottomSheet).E(height);
      BottomSheetBehavior.from(bottomSheet).F(3);
      BottomSheetBehavior.from(bottomSheet).J = true;
      BottomSheetBehavior.from(bottomSheet).D(true);
    }
  }

  public BottomSheetShowListener(PhoneCodesDialogFragment fragment) {
    this.fragment = fragment;
  }
}
