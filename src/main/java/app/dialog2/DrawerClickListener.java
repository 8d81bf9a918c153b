/*
 * Dispatches a click by kind: kind 0 dismisses a ReportReasonDialog, and any other kind opens a
 * poll-duration picker for PostingActivity.
 */
package app.dialog2;

import android.os.Bundle;
import android.view.View;

import com.eltelor.presentation.posting.PostingActivity;

import app.callbacks.ContactsCallbacks;
import ui.posting.PollDurationDialog;

/**
 * kind picks the action, and target must be the type that case casts to.
 * Kind 1, of another app version, stands beside it as NotificationsDrawerClickListener.
 */
public final class DrawerClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                ReportReasonDialog reportReasonDialog = (ReportReasonDialog) this.target;

                reportReasonDialog.dismiss();
                break;

            default:
                PostingActivity postingActivity = (PostingActivity) this.target;
                long ttl = postingActivity.ttlMillis;

                PollDurationDialog dialog = new PollDurationDialog();

                Bundle bundle = new Bundle();
                // The activity's current ttlMillis goes into the arguments bundle so the picker
                // opens on it, and the listener wraps the same activity.
                bundle.putLong("com.example.hmo.bns.KEY_POLL_DURATION", ttl);

                dialog.setArguments(bundle);
                dialog.listener = new ContactsCallbacks(postingActivity);
                dialog.showDialog(postingActivity.getSupportFragmentManager());
        }
    }

    public DrawerClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
