/*
 * Opens a ReportReasonDialog from a CityActivity item click. The dialog receives a
 * DialogDismissCallback that holds the activity, the dialog itself, the report and the item's list
 * position. That callback is where ReportAdsTask and its toasts take their presenter from.
 */
package app.presentation.handlers;

import androidx.fragment.app.FragmentManager;

import com.eltelor.presentation.city.CityActivity;
import com.eltelor.presentation.city.DialogDismissCallback;

import app.dialog2.ReportReasonDialog;

public final class ShowCityDialogRunnable implements Runnable {
    public final CityActivity.ItemClickListener adapter;
    public final kc.b_2 report;
    public final int position;

    public ShowCityDialogRunnable(CityActivity.ItemClickListener adapter, kc.b_2 report, int position) {
        this.adapter = adapter;
        this.report = report;
        this.position = position;
    }

    @Override
    public final void run() {
        final CityActivity activity = this.adapter.activity;

        // 1. Tạo dialog
        final ReportReasonDialog dialog = new ReportReasonDialog();

        // 2. Gán callback cho dialog
        dialog.callback = new DialogDismissCallback(activity, dialog, this.report, this.position);

        // 3. Hiển thị dialog
        final FragmentManager fm = activity.c0();
        // The callback is assigned before the dialog is shown, so it is already set when the
        // dialog appears.
        dialog.showDialog(fm);
    }
}
