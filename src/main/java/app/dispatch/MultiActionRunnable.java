/*
 * Runs one of seven deferred actions, selected by an index fixed at construction, casting the
 * stored target to the type each case needs. Cases 0 and 1 show the error report toast for upload
 * and city dialog callbacks, and case 3 shows the success toast from a fragment host. The other
 * cases open a comment form, re-run email verification, submit a phone code, or report a ticket
 * deletion. Indices above 6 and negatives reach the empty default branch.
 */
package app.dispatch;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;

import app.callbacks.CommentSavedListener;
import app.comment2.CommentFormBundle;
import app.comment2.CommentFormFragment;
import app.model.Comment;
import app.model.PostType;
import app.model.User;
import app.search.tabs.DialogDismissCallback;

import com.eltelor.R;
import com.eltelor.presentation.activities.UploadCallback;
import com.eltelor.presentation.city.CityDialogCallback;
import com.eltelor.presentation.post.PostDetailActivity;
import com.eltelor.presentation.signup.SignUpEmailVerificationActivity;
import com.eltelor.presentation.signup.SignUpPhoneVerificationActivity;
import com.eltelor.presentation.support.tickets.TicketMenuDialog;

import java.util.ArrayList;

/**
 * Generic runnable that takes a target and an integer selector.
 * Forwards run() to the target's action based on the case index.
 */
public final class MultiActionRunnable implements Runnable {
    public final Object target;
    public final int caseIndex;

    public MultiActionRunnable(int caseIndex, Object target) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (caseIndex) {
            case 0: {
                UploadCallback cb = (UploadCallback) target;
                app.utils.AppUtils.showLongToast(
                        cb.activity,
                        cb.activity.getString(R.string.error_report_ads));
                break;
            }
            case 1: {
                CityDialogCallback cb = (CityDialogCallback) target;
                app.utils.AppUtils.showLongToast(
                        cb.activity,
                        cb.activity.getString(R.string.error_report_ads));
                break;
            }
            case 2: {
                PostDetailActivity activity = (PostDetailActivity) target;
                long postId = activity.post.id;
                PostType postType = activity.post.postType;
                // The field named author is used as the comment being replied to, and
                // restoredComments as the users to mention. Both go into the form bundle as they
                // are.
                Comment replyToComment = activity.author;
                ArrayList<User> mentionedUsers = activity.restoredComments;
                CommentFormBundle formBundle = new CommentFormBundle();
                formBundle.postId = postId;
                formBundle.postType = postType;
                formBundle.commentReplay = replyToComment;
                formBundle.userToMention = mentionedUsers;
                formBundle.notify = false;
                CommentFormFragment fragment = CommentFormFragment.newInstance(formBundle);
                // A CommentSavedListener bound to this activity is attached before the fragment is
                // shown through showSafely.
                fragment.commentSavedListener = new CommentSavedListener(activity);
                fragment.showSafely(activity.getSupportFragmentManager());
                break;
            }
            case 3: {
                DialogDismissCallback cb = (DialogDismissCallback) target;
                app.utils.AppUtils.showLongToast(
                        cb.host.getActivity(),
                        cb.host.getString(R.string.success_report_ads));
                break;
            }
            case 4: {
                SignUpEmailVerificationActivity.VerifyCodeTask task = (SignUpEmailVerificationActivity.VerifyCodeTask) target;
                // A new VerifyCodeTask is built from the outer activity's current email and the
                // old task's code, rather than executing the given task object again.
                SignUpEmailVerificationActivity outerActivity = task.outer;
                String verificationCode = task.code;
                outerActivity.new VerifyCodeTask(outerActivity.email, verificationCode).execute(new Void[0]);
                break;
            }
            case 5: {
                SignUpPhoneVerificationActivity activity = (SignUpPhoneVerificationActivity) target;
                activity.submitCode();
                break;
            }
            case 6: {
                TicketMenuDialog dialog = (TicketMenuDialog) target;
                // The listener is optional: without one the dialog is still dismissed, only with
                // no deletion callback.
                if (dialog.listener != null) {
                    dialog.listener.onTicketDeleted();
                }
                dialog.dismiss();
                break;
            }
            default:
                break;
        }
    }
}
