package app.ui.callbacks;

import android.os.Bundle;
import android.util.Log;

import app.adapters.SheetMenuAdapter;
import app.collections.CollectionsFormFragment;
import app.dialog2.ReportReasonDialog;
import app.model2.MenuItem;
import app.model2.Post;
import app.model2.ReportAction;
import app.model2.User;

import com.eltelor.presentation.post.PostMenuFragment;
import com.eltelor.presentation.post.PostReportCallback;

import app.share.ShareHelper;

import app.core.d0_2;

import java.io.File;
import java.util.concurrent.ScheduledFuture;

import sh.a0_2;

/**
 * One class for three roles, so owner's type depends on the call: a PostMenuFragment for menu
 * clicks, a ScheduledFuture for f(); e() does not use it.
 */
public final class CrashReportCallback implements SheetMenuAdapter.OnMenuItemClickListener, ne.a_2, ne.d_2 {
    public final Object owner;

    public CrashReportCallback(Object owner) {
        this.owner = owner;
    }

    /**
     * Returns true only when the task succeeded; the report file is then deleted, and a failed
     * delete is logged but still counts as enqueued.
     */
    @Override
    public final Object e(ne.i_2 task) {
        boolean enqueued;
        if (task.r()) {
            a0_2 report = (a0_2) task.n();
            d0_2 logger = d0_2.B;
            StringBuilder enqueuedMessage = android.support.v4.media.a_2.b("Crashlytics report successfully enqueued to DataTransport: ");
            enqueuedMessage.append(report.c());
            logger.d(enqueuedMessage.toString());
            File reportFile = report.b();
            if (reportFile.delete()) {
                StringBuilder deletedMessage = android.support.v4.media.a_2.b("Deleted report file: ");
                deletedMessage.append(reportFile.getPath());
                logger.d(deletedMessage.toString());
            } else {
                StringBuilder failedMessage = android.support.v4.media.a_2.b("Crashlytics could not delete report file: ");
                failedMessage.append(reportFile.getPath());
                logger.j(failedMessage.toString(), (Throwable) null);
            }

            enqueued = true;
        } else {
            // Failure logs the task's exception and returns false without touching any file.
            Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.m());
            enqueued = false;
        }

        return enqueued;
    }

    /**
     * cancel(false) stops the future but does not interrupt it if it is already running.
     */
    @Override
    public final void f(ne.i_2 task) {
        ((ScheduledFuture) this.owner).cancel(false);
    }

    /**
     * Dispatches on the menu item id; ids not listed below do nothing.
     */
    @Override
    public final void onItemClick(MenuItem item) {
        PostMenuFragment fragment = (PostMenuFragment) this.owner;

        int action = item.id;
        switch (action) {
            case -1:
                fragment.p0();
                break;
            case 1:
                Post reportedPost = fragment.post;
                ReportReasonDialog dialog = new ReportReasonDialog();
                dialog.callback = new PostReportCallback(fragment, reportedPost, dialog);
                dialog.t0(fragment.o(), ReportReasonDialog.class.getCanonicalName());
                break;
            case 2:
                User user = fragment.post.user;
                // Following needs the post's user; with none the click does nothing.
                if (user != null) {
                    fragment.new FollowTask(user, new androidx.activity.g_2(1, fragment)).execute(new Void[0]);
                }
                break;
            case 3:
                Post post = fragment.post;
                fragment.new DeletePostTask(post, new DeferredActionTask(0, fragment)).execute(new Void[0]);
                break;
            case 4:
                user = fragment.post.user;
                if (user == null) {
                    return;
                }

                // Block state is read from iBlockedHim, except for userType 2, which uses blocked;
                // a blocked user gets UNDO, anyone else BLOCK.
                boolean blocked = user.iBlockedHim;
                if (user.userType == 2) {
                    blocked = user.blocked;
                }

                if (blocked) {
                    fragment.new BlockUserTask(user, new androidx.activity.b_2(2, fragment), ReportAction.UNDO).execute(new Void[0]);
                } else {
                    fragment.new BlockUserTask(user, new ReportCloseTask(fragment), ReportAction.BLOCK).execute(new Void[0]);
                }
                break;
            case 5:
                ShareHelper.sharePost(fragment.n(), fragment.post);
                break;
            case 6:
                Post savedPost = fragment.post;
                CollectionsFormFragment collectionsForm = new CollectionsFormFragment();
                Bundle arguments = new Bundle();
                // Same KEY_POST key that PostInterestFragment reads its post from.
                arguments.putSerializable("com.example.hmo.bns.KEY_POST", savedPost);
                collectionsForm.i0(arguments);
                collectionsForm.showSheet(fragment.o());
                break;
            case 7:
                ie.z0_2.n(fragment.post.id);
                PostMenuFragment.PostMenuListener listener = fragment.listener;
                // listener may be null here; n0() is called either way.
                if (listener != null) {
                    listener.onFollowChanged();
                }

                fragment.n0();
                break;
            case 8:
                // An exception while starting the task is logged, and n0() is not reached.
                try {
                    fragment.new PostActionTask(new ReportCancelTask(fragment)).execute(new Void[0]);
                } catch (Exception e) {
                    qm.a_2.c(e);
                }
        }

    }
}
