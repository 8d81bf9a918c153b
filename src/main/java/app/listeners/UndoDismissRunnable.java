/*
 * Deferred follow-up for two screens, cast by kind without checking: kind 0 reports an undone
 * block to a CommentMenuFragment's listener and then calls n0 on it, while any other kind starts a
 * RefreshTask(true) on a ProfileSourceActivity.
 */
package app.listeners;

import com.eltelor.presentation.comment.CommentMenuFragment;
import com.eltelor.presentation.profile.source.ProfileSourceActivity;

import app.model2.ReportAction;

public final class UndoDismissRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public UndoDismissRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind){
            case 0:
                var dialog = (CommentMenuFragment)target;
                var check = dialog.listener;
                // The listener may be null; n0 still runs in that case.
                if (check != null) {
                    check.onBlock(ReportAction.UNDO);
                }
                dialog.n0();
                break;
            default:
                var activityUtil = (ProfileSourceActivity)target;
                activityUtil.new RefreshTask(true).execute();
        }
    }
}
