/*
 * Answers the profile menu choices for the source shown on the screen. Share sends a text with the
 * source's name and a link built from its id through the system chooser. Report only shows a
 * confirmation snackbar on the stored view. Unblock and interested both reload the source. Block
 * and cancel do nothing.
 */
package app.profilesource;

import android.content.Intent;
import android.view.View;

import com.eltelor.R;
import com.eltelor.presentation.profile.source.ProfileSourceActivity;

import app.logging.Logger2;
import app.model.UserSource;
import app.ui.profile.ProfileMenuFragment;
import app.utils.AppUtils;

public final class ProfileSourceReportListener implements ProfileMenuFragment.ProfileMenuListener {
    public final View view;
    public final ProfileSourceActivity activity;

    public ProfileSourceReportListener(ProfileSourceActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void onShare() {
        UserSource source = activity.source;
        String url = "https://www.newsapp.example/source/" + source.id;
        String text = "Keep track of your " + source.fullName + " news 24/7.\n" + url;
        // Any exception from building or launching the chooser is logged and not rethrown, so a
        // failed share leaves the screen as it was.
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            // The same text fills both subject and body, so targets that read only one of them
            // still get the full message.
            intent.putExtra(Intent.EXTRA_SUBJECT, text);
            intent.putExtra(Intent.EXTRA_TEXT, text);
            activity.startActivity(Intent.createChooser(intent, activity.getResources().getString(R.string.share_source)));
        } catch (Exception e) {
            Logger2.logError(e);
        }
    }

    @Override
    public final void onReport() {
        // Only shows a confirmation here; nothing else happens on report in this method.
        AppUtils.showSnackbar(view, activity.getString(R.string.report_success));
    }

    @Override
    public final void onBlock() {

    }

    @Override
    public final void onUnblock() {
        // Reloading redraws the screen from the source's current state after the change.
        activity.loadSource();
    }

    @Override
    public final void onInterested() {
        activity.loadSource();
    }

    @Override
    public final void onCancel() {

    }
}
