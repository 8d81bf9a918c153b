/*
 * Handles three click actions chosen by kind. Kind 0 opens a report-reason sheet for a plan
 * fragment, kind 2 presses back in a conversation, and every other kind dismisses a reactions
 * dialog.
 */
package app.billing;

import android.view.View;

import com.eltelor.R;
import com.eltelor.presentation.billing.PlanActionListener;
import com.eltelor.presentation.billing.PlanFragment;
import com.eltelor.presentation.inbox.conversations.ConversationActivity;

import app.reactions2.ReactionsDialogFragment;
import app.dialog2.ReportReasonDialog;

/**
 * The kind selects the target type; a mismatched pair throws ClassCastException on click.
 * Kind 1 of another app version stands beside it as CommentStickersClickListener.
 */
public final class PlanButtonClickListener implements View.OnClickListener {
    public final int kind;

    public final Object target;

    public PlanButtonClickListener(int kind, Object object) {
        this.kind = kind;
        this.target = object;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                PlanFragment planFragment = (PlanFragment)this.target;
                planFragment.getClass();
                ReportReasonDialog reportReasonDialog = new ReportReasonDialog();
                // The dialog is stored on the fragment as billingHost before it is configured, and
                // the following lines read it back from that field, so the fragment keeps a
                // reference to the sheet it shows.
                planFragment.billingHost = reportReasonDialog;
                reportReasonDialog.reasonText = planFragment.getString(R.string.send);
                ReportReasonDialog reportReasonDialog2 = planFragment.billingHost;
                reportReasonDialog2.callback = new PlanActionListener(planFragment);
                // The sheet is hosted by the fragment's parent fragment manager.
                reportReasonDialog2.showSheet(planFragment.getParentFragmentManager());
                break;
            case 2:
                ((ConversationActivity)target).onBackPressed();
                return;
            default:
                ((ReactionsDialogFragment)target).dismiss();
        }
    }
}
