package app.signup.listeners;

import app.adapters.SheetMenuAdapter;
import app.dialog2.ReportReasonDialog;
import app.model2.MenuItem;
import app.model2.ReportAction;
import app.ui.profile.ActionRunnable;
import app.ui.profile.ProfileMenuFragment;
import app.ui.profile.ProfileSettings;
import app.ui.profile.ReportCallback;

/**
 * Taps on ProfileMenuFragment's rows, by the code each row was built with: 3 share, 0 report
 * (asks for a reason first), 1 block or unblock, 2 not interested or interested again, 4 the
 * private-profile switch, 5 the hidden-activities switch, -1 cancel. Block and interest requests
 * go through the fragment's ProfileLoadTask; the listener hears of each finished step.
 */
public final class Logger2 implements SheetMenuAdapter.OnMenuItemClickListener {

    public final ProfileMenuFragment fragment;

    public Logger2(ProfileMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(MenuItem item) {
        ProfileMenuFragment.ProfileMenuListener listener = fragment.listener;
        ProfileSettings settings = fragment.userProfile;
        switch (item.id) {
            case 0: {
                ReportReasonDialog dialog = new ReportReasonDialog();
                dialog.callback = new ReportCallback(fragment, dialog);
                dialog.show(fragment.getParentFragmentManager(), dialog.getClass().getCanonicalName());
                return;
            }
            case 1:
                fragment.new ProfileLoadTask(() -> {
                    if (listener != null) listener.onUnblock();
                    fragment.dismiss();
                }, settings.blocked ? ReportAction.UNDO : ReportAction.BLOCK).execute();
                return;
            case 2:
                fragment.new ProfileLoadTask(new ActionRunnable(0, fragment),
                        settings.interested ? ReportAction.UNDO : ReportAction.IGNORE).execute();
                return;
            case 3:
                if (listener != null) listener.onShare();
                break;
            case 4:
                if (listener != null) listener.onBlock();
                break;
            case 5:
                if (listener != null) listener.onCancel();
                break;
            default:
                break;
        }
        fragment.dismiss();
    }
}
