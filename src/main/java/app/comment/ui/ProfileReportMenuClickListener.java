package app.comment.ui;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.eltelor.presentation.profile.user.ProfileUserActivity;

/**
 * Opens the report menu of the shown profile. Kind 3 of the merged ClickDispatcher: a listener of
 * another app version (app.model.Profile, ProfileUserActivity.profileId and
 * ReportMenuDialog.callback, which this checkout lacks); no code in the checkout constructs that
 * kind, so it stands here, out of the build.
 */
public final class ProfileReportMenuClickListener implements View.OnClickListener {
    public final Object owner;
    public final Object data;

    public ProfileReportMenuClickListener(Object owner, Object data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void onClick(final View view) {
        final ProfileUserActivity owner = (ProfileUserActivity) this.owner;
        final app.model.Profile profile = (app.model.Profile) data;
        app.report.ReportMenuDialog dialog = app.report.ReportMenuDialog.newInstance(0, owner.profileId, profile.id, profile.name);
        dialog.callback = new app.profile2.ProfileMenuCallback(view, profile, owner);
        FragmentManager fragmentManager = owner.getSupportFragmentManager();
        if (!dialog.isAdded()) {
            dialog.show(fragmentManager, dialog.getClass().getCanonicalName());
        }
    }
}
