/*
 * Runnable that opens the report-reason sheet for a native ad. It gets the activity from the click
 * listener's outer activity, links the dialog to a SignInDialogCallback that holds the activity,
 * the dialog, the ad and the list position, and shows the dialog as a sheet.
 */
package app.useractivity;

import com.google.android.gms.ads.nativead.NativeAd;
import app.dialog2.ReportReasonDialog;

import com.eltelor.presentation.user_activities.SignInDialogCallback;
import com.eltelor.presentation.user_activities.UserActivitiesActivity;

public final class ReportDialogLauncher implements Runnable {
    public final UserActivitiesActivity.ItemClickListener owner;
    public final NativeAd report;
    public final int position;

    public ReportDialogLauncher(UserActivitiesActivity.ItemClickListener owner, NativeAd report, int position) {
        this.owner = owner;
        this.report = report;
        this.position = position;
    }

    @Override
    public void run() {
        UserActivitiesActivity safeOuter = owner.outer;

        ReportReasonDialog reasonDialog = new ReportReasonDialog();
        // The callback must be set before the sheet is shown, since it carries the ad and position
        // for the chosen reason.
        reasonDialog.callback = new SignInDialogCallback(safeOuter, reasonDialog, report, position);
        // Shown through the activity's support fragment manager.
        reasonDialog.showSheet(safeOuter.getSupportFragmentManager());
    }
}
