/*
 * Runs one deferred action chosen by actionType, casting target and extra to the types that branch
 * expects. Type 1 flips a user's follow flag and mirrors it into the local SocialFollowing table:
 * a delete on unfollow, an insert-or-replace on follow. It then rebinds the row and starts the
 * adapter's FollowTask. Type 2 tells the profile menu's listener about a report and closes both
 * dialogs; any other value does nothing.
 */
package app.feed2;

import android.content.ContentValues;


import app.database.DatabaseHelper;
import app.dialog2.ReportReasonDialog;
import app.model2.UserBrief;
import app.ui.profile.ProfileMenuFragment;
import app.ui.profile.ReportCallback;
import network.FollowingDatabase;
import cydenex.CydenexAdapter;

public final class DeferredTaskRunnable implements Runnable {

    public final Object target;
    public final Object extra;
    public final int actionType;


    public DeferredTaskRunnable(Object target, int actionType, Object extra) {
        this.actionType = actionType;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public void run() {
        switch (actionType) {
            case 1: {
                CydenexAdapter.CydenexViewHolder viewHolder = (CydenexAdapter.CydenexViewHolder) target;
                UserBrief user = (UserBrief) extra;
                int value = CydenexAdapter.CydenexViewHolder.DEFAULT_STATE;
                // The flag flips before the database write, so the stored row carries the new
                // state; for example, a follow stores isFollowed=true.
                user.isFollowed = !user.isFollowed;
                if (!user.isFollowed) {
                    DatabaseHelper.deleteById(user.id, "SocialFollowing", "id");
                } else {
                    ContentValues values = new ContentValues();
                    values.put("id", Integer.valueOf(user.id));
                    values.put("username", user.username);
                    values.put("photo", user.photo);
                    values.put("isFollowed", Boolean.valueOf(user.isFollowed));
                    // 5 = SQLiteDatabase.CONFLICT_REPLACE
                    FollowingDatabase.database.insertWithOnConflict("SocialFollowing", null, values, 5);
                }
                // The row is rebound from the local change before FollowTask starts.
                viewHolder.bindUser(user);
                viewHolder.adapter.new FollowTask(user).execute(new Void[0]);
                break;
            }
            case 2: {
                ReportCallback reportCallback = (ReportCallback) target;
                ReportReasonDialog reasonDialog = (ReportReasonDialog) extra;
                ProfileMenuFragment.ProfileMenuListener listener = reportCallback.fragment.listener;
                if (listener != null) {
                    listener.onReport();
                }
                // The reason dialog closes first, then the profile menu fragment.
                reasonDialog.dismiss();
                reportCallback.fragment.dismiss();
                break;
            }
        }
    }
}
