/*
 * Handles the actions of a ReportMenuDialog on a source profile screen. Both profile-change
 * callbacks reload the profile, and a successful report shows a snackbar on the given view. Share
 * sends a text with a link to the source through the system chooser.
 */
package app.profile;

import android.content.Intent;
import android.view.View;

import com.eltelor.R;
import com.eltelor.presentation.profile.source.ProfileSourceActivity;

import app.model.UserSource;
import app.report.ReportMenuDialog;

import app.logging.Logger2;

import app.util2.UiUtils;

public final class SourceShareListener implements ReportMenuDialog.MenuActions {
    public final ProfileSourceActivity activity;

    public final View view;

    public SourceShareListener(ProfileSourceActivity profileSourceActivity, View view) {
        this.activity = profileSourceActivity;
        this.view = view;
    }

    @Override // app.report.ReportMenuDialog.MenuActions
    public final void onProfileChanged() {
        this.activity.loadProfile();
    }

    @Override // app.report.ReportMenuDialog.MenuActions
    public final void onShare() {

        ProfileSourceActivity profileSourceActivity = this.activity;

        UserSource userSource = profileSourceActivity.profile;
        // The link is built from userName and the message from fullName, both read from the
        // activity's current profile.
        String str = "https://www.newsapp.example/source/" + userSource.userName;
        String str2 = "Keep track of your " + userSource.fullName + " news 24/7.\n" + str;
        try {

            Intent intent = new Intent("android.intent.action.SEND");

            intent.setType("text/plain");

            // The same text goes in as subject and body, so apps that read only one of them still
            // get the link.
            intent.putExtra("android.intent.extra.SUBJECT", str2);

            intent.putExtra("android.intent.extra.TEXT", str2);

            profileSourceActivity.startActivity(Intent.createChooser(intent, profileSourceActivity.getResources().getString(R.string.share_source)));
        } catch (Exception e) {
            Logger2.logException(e);
        }
    }

    @Override // app.report.ReportMenuDialog.MenuActions
    public final void onProfileUpdated() {
        this.activity.loadProfile();
    }

    @Override // app.report.ReportMenuDialog.MenuActions
    public final void onReportSuccess() {
        UiUtils.showSnackbar(this.view, this.activity.getString(R.string.report_success));
    }
}
