/*
 * Handles the four report-menu choices for a user profile shown in a ProfileUserActivity. Report
 * only shows a success snackbar on the given view. Not-interested and block both just reload the
 * user through the activity. Share builds one text from the profile share string and the user's
 * sourceName and offers it through the system chooser.
 */
package app.profile2;

import android.content.Intent;
import android.view.View;

import com.eltelor.R;
import com.eltelor.presentation.profile.user.ProfileUserActivity;

import app.model.Post;

import app.utils.AppUtils;

import app.report.ReportMenuDialog;
import app.util2.UiUtils;

public class ProfileMenuCallback implements ReportMenuDialog.MenuActions {

    public final Post user;
    public final View view;
    public final ProfileUserActivity activity;

    public ProfileMenuCallback(View view, Post user, ProfileUserActivity activity) {
        this.activity = activity;
        this.view = view;
        this.user = user;
    }

    @Override
    public void onReport() {
        AppUtils.showSnackbar(view, activity.getString(R.string.report_success));
    }

    @Override
    public void onNotInterested() {
        int requestCode = ProfileUserActivity.REQUEST_NONE;
        activity.loadUser();
    }

    @Override
    public void onShare() {
        ProfileUserActivity activity = this.activity;
        String userCode = user.sourceName;
        // The share template is filled with user.title and followed by a fixed profile URL prefix
        // plus sourceName, so a title "Ana" and code "x1" give the template text then the prefix
        // ending in "x1".
        String text = activity.getString(R.string.text_share_profile, user.title) + "https://www.social.example/user/"
                + userCode;
        try {
            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            // The same text goes in both subject and body, so apps that read only one of the
            // extras still get it.
            sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, text);
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, text);
            // Any exception while building or starting the chooser is caught and dropped, so a
            // failed share shows nothing to the user.
            activity.startActivity(Intent.createChooser(sharingIntent, activity.getResources().getString(R.string.share_user)));
        } catch (Exception e) {
        }
    }

    @Override
    public void onBlock() {
        int requestCode = ProfileUserActivity.REQUEST_NONE;
        activity.loadUser();
    }
}
