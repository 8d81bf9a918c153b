/*
 * Callback object serving two roles: as a d_2 its f method handles a finished i_2 task, and as a
 * SheetMenuAdapter menu listener it maps menu item ids to actions on a CommentMenuFragment. In f,
 * kind 1 treats target as an InboxActivity and, when task.r() is true, stores a new current User
 * and opens e-mail verification; other kinds forward to a u0_2.a_2. onItemClick ignores kind and
 * always casts target to CommentMenuFragment.
 */
package app.listeners;

import android.os.Bundle;

import com.eltelor.presentation.comment.CommentMenuFragment;
import com.eltelor.presentation.comment.ReportSubmitListener;
import com.eltelor.presentation.inbox.InboxActivity;
import com.eltelor.presentation.signup.SignUpEmailVerificationActivity;

import app.adapters.SheetMenuAdapter;
import app.dialog2.ReportReasonDialog;
import app.model2.MenuItem;
import app.model2.ReportAction;
import app.model2.User;
import app.navigation.Navigator;
import app.share.ShareHelper;
import ne.d_2;
import ne.i_2;
import ri.u0_2;

public final class InboxCallbackHandler implements SheetMenuAdapter.OnMenuItemClickListener, d_2 {
    public final int kind;
    public final Object target;

    public InboxCallbackHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void f(i_2 task) {
        switch (kind) {
            case 1:
                var inboxCache = (InboxActivity)target;
                qm.a_2.a("onGoogleSignInResult - Complete");
                try {
                    if (task.r()) {
                        // When the firebaseAuth field f is null nothing happens; otherwise its
                        // values fill a new User that is saved as the current user before
                        // SignUpEmailVerificationActivity starts.
                        var user = inboxCache.firebaseAuth.f;
                        if (user != null) {
                            qm.a_2.a("onGoogleSignInResult - Complete: %s", user.toString());
                            var session = new User();
                            session.email = user.O0();
                            session.name = user.N0();
                            session.photo = String.valueOf(user.Q0());
                            User.saveCurrentUser(inboxCache, session);
                            qm.a_2.a("onGoogleSignInResult - Complete: %s", session);
                            // Continue with the e-mail verification.
                            String email = user.O0();
                            Bundle bundle = new Bundle();
                            // The e-mail under KEY_AUTH_EMAIL is read from O0 again, the same
                            // value already stored in session.email.
                            bundle.putString("com.example.hmo.bns.KEY_AUTH_EMAIL", email);
                            Navigator.startActivityWithExtras(inboxCache, SignUpEmailVerificationActivity.class, bundle);
                        }
                    }
                } catch (Exception e) {
                    // Any exception from the block is passed to qm.a_2.b and printed, and f then
                    // returns normally, so the caller never sees the failure.
                    qm.a_2.b(e);
                    e.printStackTrace();
                }
                break;
            default:
                var request = (u0_2.a_2) target;
                // For any kind other than 1, target must be a u0_2.a_2; d(null) is called on its b
                // field.
                request.b.d(null);
        }
    }

    @Override
    public void onItemClick(MenuItem item) {
        // Ids other than 1, 2, 3, 4 and -1 fall through with no action.
        var dialog = (CommentMenuFragment)target;
        var id = item.id;
        if (id == 4) {
            // Share
            ShareHelper.share(dialog.p(), dialog.comment);
            dialog.listener.onShare();
        } else if (id == 1) {
            // Delete own comment
            if (dialog.comment.mine) {
                dialog.listener.onDelete();
                // Deletion needs comment.mine; the listener hears onDelete before the task starts,
                // and the DelayedActionRunnable of kind 0 given to it calls dismiss on this dialog
                // when run.
                dialog.new DeleteCommentTask(dialog.comment.id, new DelayedActionRunnable(0, dialog)).execute();
            }
        } else if (id == 2) {
            // Report
            var report = new ReportReasonDialog();
            // The ReportSubmitListener holds both this fragment and the new report dialog; the
            // dialog is shown through dialog.o() with its class's canonical name as tag.
            report.callback = new ReportSubmitListener(dialog, report);
            report.t0(dialog.o(), ReportReasonDialog.class.getCanonicalName());
        } else if (id == 3) {
            // Block or unblock the author
            var user = dialog.comment.user;
            // A comment without a user skips this step; iBlockedHim picks UNDO with an
            // UndoDismissRunnable of kind 0, which calls the listener's onBlock(UNDO) when a
            // listener is set and then n0 on this dialog, and otherwise BLOCK.
            if (user != null) {
                if (user.iBlockedHim) {
                    dialog.new BlockUserTask(user, new UndoDismissRunnable(0, dialog), ReportAction.UNDO).execute();
                } else {
                    dialog.new BlockUserTask(user, new androidx.activity.b_2(1, dialog), ReportAction.BLOCK).execute();
                }
            }
        } else if (id == -1) {
            dialog.n0();
        }
    }
}
