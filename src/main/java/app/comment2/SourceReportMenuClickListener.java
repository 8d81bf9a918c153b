package app.comment2;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.model.UserSource;
import app.profile.SourceShareListener;
import app.report.ReportMenuDialog;

import com.eltelor.presentation.profile.source.ProfileSourceActivity;

/**
 * The menu of a source profile: opens the report menu once the profile has loaded. Kind 9 of the
 * merged ClickHandler: a listener of another app version (its report menu's x() state check; the
 * built screen's menu is app.audio.ViewClickHandler kind 3); no code in the checkout constructs
 * that kind, so it stands here, out of the build.
 */
public final class SourceReportMenuClickListener implements View.OnClickListener {
    public final Object target;

    public SourceReportMenuClickListener(Object target) {
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        ProfileSourceActivity a = (ProfileSourceActivity) target;
        UserSource u = a.profile;
        // The report menu opens only after the profile has loaded. j0 runs only when x()
        // is false, tagged with the dialog's canonical class name.
        if (u != null) {
            ReportMenuDialog dialog = ReportMenuDialog.newInstance(u.id, "", u.blocked, u.notInterested);
            dialog.actions = new SourceShareListener(a, v);
            FragmentManager f = a.getSupportFragmentManager();
            if (! dialog.x()) {
                dialog.show(f, dialog.getClass().getCanonicalName());
            }
        }
        return;
    }
}
