/*
 * Menu-item handler for PostMenuFragment: onItemClick casts owner to that fragment and switches on
 * the clicked item's id to dismiss, report, follow, delete, block or unblock, share, save to or
 * remove from collections, or start a user-activity task. Several branches start an inner task of
 * the fragment and give it a Runnable (FollowChangedTask, DeferredActionTask, BlockChangedTask,
 * ReportCloseTask, ReportCancelTask) for the follow-up. Ids not listed do nothing.
 */
package app.ui.callbacks;

import android.os.Bundle;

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

/**
 * One class for three roles, so owner's type depends on the call: a PostMenuFragment for menu
 * clicks (the Crashlytics roles R8 merged in, e() and f(), stand in ReportEnqueueContinuation).
 */
public final class CrashReportCallback implements SheetMenuAdapter.OnMenuItemClickListener {
    public final Object owner;

    public CrashReportCallback(Object owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(MenuItem item) {
        // Owner must be a PostMenuFragment whenever this method runs, or the cast throws
        // ClassCastException.
        PostMenuFragment fragment = (PostMenuFragment) this.owner;

        int action = item.id;
        switch (action) {
            case -1:
                fragment.dismiss();
                break;
            case 1:
                Post reportedPost = fragment.post;
                ReportReasonDialog dialog = new ReportReasonDialog();
                dialog.callback = new PostReportCallback(fragment, reportedPost, dialog);
                dialog.show(fragment.getParentFragmentManager(), ReportReasonDialog.class.getCanonicalName());
                break;
            case 2:
                User user = fragment.post.user;
                if (user != null) {
                    fragment.new SourceRefreshTask(user, new FollowChangedTask(fragment)).execute(new Void[0]);
                }
                break;
            case 3:
                Post post = fragment.post;
                // DeferredActionTask kind 0 calls the fragment listener's onDeleted when the
                // delete task runs it.
                fragment.new DeletePostTask(post, new DeferredActionTask(0, fragment)).execute(new Void[0]);
                break;
            case 4:
                user = fragment.post.user;
                if (user == null) {
                    return;
                }

                // Which flag counts as blocked depends on the user type: type 2 uses blocked, any
                // other type uses iBlockedHim. Example: userType 2 with blocked true and
                // iBlockedHim false sends UNDO with BlockChangedTask, while userType 1 with the
                // same flags sends BLOCK with ReportCloseTask.
                boolean blocked = user.iBlockedHim;
                if (user.userType == 2) {
                    blocked = user.blocked;
                }

                if (blocked) {
                    fragment.new SourceActionTask(user, new BlockChangedTask(fragment), ReportAction.UNDO).execute(new Void[0]);
                } else {
                    fragment.new SourceActionTask(user, new ReportCloseTask(fragment), ReportAction.BLOCK).execute(new Void[0]);
                }
                break;
            case 5:
                ShareHelper.sharePost(fragment.getContext(), fragment.post);
                break;
            case 6:
                Post savedPost = fragment.post;
                CollectionsFormFragment collectionsForm = new CollectionsFormFragment();
                Bundle arguments = new Bundle();
                // The post travels under the same argument key that PostInterestFragment reads in
                // onCreate.
                arguments.putSerializable("com.example.hmo.bns.KEY_POST", savedPost);
                collectionsForm.setArguments(arguments);
                collectionsForm.showSheet(fragment.getChildFragmentManager());
                break;
            case 7:
                // Removes by post id only, then tells the listener, if one is set, and closes the
                // menu.
                app.core.AppDatabase.deletePostFromCollections(fragment.post.id);
                PostMenuFragment.PostMenuListener listener = fragment.listener;
                if (listener != null) {
                    listener.onFollowChanged();
                }

                fragment.dismiss();
                break;
            case 8:
                try {
                    // Any exception thrown while creating or starting the task is passed to
                    // qm.a_2.c instead of propagating.
                    fragment.new UserActivityTask(new ReportCancelTask(fragment)).execute(new Void[0]);
                } catch (Exception e) {
                    qm.a_2.c(e);
                }
        }

    }
}
