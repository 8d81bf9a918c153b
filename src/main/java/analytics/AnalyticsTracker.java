package analytics;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.model.Post2;
import app.model.User;
import app.settings.SettingsDatabase;
import app.util.TimeUtil;

/**
 * Times as the lists show them, and the local record of followed accounts (table
 * SocialFollowing of the shared database that MyApplication opens).
 */
public final class AnalyticsTracker {

    public static SQLiteDatabase database;

    private AnalyticsTracker() {
    }

    public static long currentTimestamp() {
        return System.currentTimeMillis();
    }

    public static String formatTime(long timestamp, Context context, Boolean isStory) {
        return TimeUtil.timeAgo(timestamp, context, isStory);
    }

    public static String formatTimeAgo(long timestamp, Context context, Boolean isStory) {
        return TimeUtil.timeAgo(timestamp, context, isStory);
    }

    public static String formatTimestamp(long timestamp, Context context, Boolean isStory) {
        return TimeUtil.timeAgo(timestamp, context, isStory);
    }

    public static String formatDate(long timestamp, Context context, Boolean isStory) {
        return TimeUtil.timeAgo(timestamp, context, isStory);
    }

    public static String o(long timestamp, Context context, Boolean isStory) {
        return TimeUtil.timeAgo(timestamp, context, isStory);
    }

    public static String formatTime(long timestamp) {
        return TimeUtil.formatTime12h(timestamp);
    }

    public static String formatDate(long timestamp, String format) {
        return TimeUtil.formatDate(timestamp, format);
    }

    /**
     * Records whether the user is followed; an unfollow deletes the row.
     */
    public static void trackUser(User user) {
        saveFollowing(user.userId, user.userName, user.photo, user.isFollowing);
    }

    /**
     * Records whether the post's author is followed.
     */
    public static void saveFollowState(Post2 post) {
        if (post.author != null) {
            saveFollowing(post.author.userId, post.author.userName, post.author.photo, post.isFollowed);
        }
    }

    public static void track(Post2 post) {
        saveFollowState(post);
    }

    /** The same as trackUser, under the name the post menu's unfollow task calls. */
    public static void track(User user) {
        trackUser(user);
    }

    public static void saveFollowing(long id, String username, String photo, boolean followed) {
        if (!followed) {
            SettingsDatabase.deleteRows(id, "SocialFollowing", "id");
            return;
        }
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("username", username);
        values.put("photo", photo);
        values.put("isFollowed", true);
        database.insertWithOnConflict("SocialFollowing", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
