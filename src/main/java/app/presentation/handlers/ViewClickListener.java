package app.presentation.handlers;

import android.view.View;

import app.dialog.SuccessTagDialog;
import app.feed4.ForYouFragment;
import app.share.ShareHelper;

/**
 * Kind picks the owner type: 1 a ForYouFragment, 2 a SuccessTagDialog (the vf.x_2 password toggle
 * that R8 merged in as the other kinds stands in PasswordToggleClickListener; kind 0 of the city
 * copy that stays out is com.eltelor.presentation.city.CityFollowClickListener; kind 3 of another
 * app version, a ProfileUserActivity, is ProfileUserOpenClickListener).
 */
public final class ViewClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    public ViewClickListener(
            int kind,
            Object owner
    ) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 1: {
                ForYouFragment fragment = (ForYouFragment) this.owner;
                // The view is disabled only while reload() runs on this thread, so repeated taps
                // are blocked only for the synchronous part of the reload.
                v.setEnabled(false);
                fragment.reload();
                v.setEnabled(true);
                return;
            }
            case 2: {
                SuccessTagDialog dialog = (SuccessTagDialog) this.owner;
                ShareHelper.shareInvite(dialog.requireActivity(), dialog.comment);
                return;
            }
        }
    }
}
