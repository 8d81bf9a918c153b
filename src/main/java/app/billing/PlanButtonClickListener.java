package app.billing;

import android.os.AsyncTask;
import android.view.View;

import com.eltelor.R;
import com.eltelor.presentation.billing.PlanActionListener;
import com.eltelor.presentation.billing.PlanFragment;
import com.eltelor.presentation.inbox.conversations.ConversationActivity;

import app.reactions2.ReactionsDialogFragment;
import app.dialog2.ReportReasonDialog;
import app.utils.AppUtils;
import app.utils.ViewUtils;
import app.comment2.CommentFormFragment;

/**
 * The kind selects the target type; a mismatched pair throws ClassCastException on click.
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
                // The dialog is stored on the fragment before its callback is set, then read back
                // from that field.
                planFragment.billingHost = reportReasonDialog;
                reportReasonDialog.reasonText = planFragment.getString(R.string.send);
                ReportReasonDialog reportReasonDialog2 = planFragment.billingHost;
                reportReasonDialog2.callback = new PlanActionListener(planFragment);
                reportReasonDialog2.showSheet(planFragment.getParentFragmentManager());
                break;
            case 1:
                CommentFormFragment fragment = (CommentFormFragment)target;
                // Mode 3 is set first because the submit task below is built from the current
                // mode.
                fragment.mode = 3;
                // The keyboard is hidden and focus moved to the stickers list before the panels
                // are swapped.
                AppUtils.hideKeyboardFor(fragment.d0(), fragment.commentInput);

                if (fragment.commentInput.isFocused()) {
                    fragment.commentInput.clearFocus();
                }
                fragment.stickersRecycler.requestFocus();
                ViewUtils.hideViewsGone(fragment.gifsLayout, fragment.bigEmojisLayout, fragment.gifsSearchInput);
                ViewUtils.showViews(fragment.emojisLayout, fragment.stickersLayout);
                int mode = fragment.mode;
                fragment.new SubmitCommentTask(mode, "").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                break;
            case 2:
                ((ConversationActivity)target).onBackPressed();
                // Returns here while the other cases break; both end the click.
                return;
            default:
                ((ReactionsDialogFragment)target).dismiss();
        }
    }
}
