package app.tasks;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import adapters.FollowAdapter;
import app.model.Attachment;
import app.settings.SettingsDatabase;
import analytics.AnalyticsTracker;

/**
 * Toggles the follow state of a follow-list row, stores it and sends it. Kind 1 of the merged
 * EventRunnable: a runnable of another app version (the row's Attachment fields isFollowed,
 * username and photo, FollowViewHolder.bindFollow and FollowAdapter.FollowTask, which this
 * checkout lacks); no code in the checkout constructs that kind, so it stands here, out of the
 * build.
 */
public final class FollowToggleRunnable implements Runnable {
    public final Object target;
    public final Object data;

    public FollowToggleRunnable(Object data1, Object data2) {
        target = data1;
        data = data2;
    }

    @Override
    public void run() {
        FollowAdapter.FollowViewHolder holder = (FollowAdapter.FollowViewHolder) this.target;
        Attachment follow = (Attachment) data;
        int f = FollowAdapter.FollowViewHolder.DEFAULT_TYPE;
        // toggle the follow state and store it
        boolean followed = (follow.isFollowed = !follow.isFollowed);
        // followed already holds the toggled value, so false means the user just
        // unfollowed and the stored row is deleted.
        if (!followed) {
            SettingsDatabase.deleteRows(follow.id, "SocialFollowing", "id");
        } else {
            ContentValues values = new ContentValues();
            values.put("id", follow.id);
            values.put("username", follow.username);
            values.put("photo", follow.photo);
            values.put("isFollowed", follow.isFollowed);
            // CONFLICT_REPLACE makes a repeated follow replace the conflicting row instead
            // of failing the insert.
            AnalyticsTracker.database.insertWithOnConflict("SocialFollowing", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
        // The view is rebound from the local state before FollowTask runs, so the toggle
        // shows at once.
        holder.bindFollow(follow);
        holder.outer.new FollowTask(follow).execute();
    }
}
