package app.core;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.model2.Topic;
import constants.ConstantsList;

/**
 * The topics the user follows, kept in the user_followed_topic table (app.model2 topics; AppHelper
 * does the same for app.model topics). A topic's level is its edition code stored from 0, so a topic
 * is found again by id and edition. MyApplication sets database.
 */
public final class TopicStore {
    public static SQLiteDatabase database;

    private TopicStore() {
    }

    /** A followed topic is stored (replacing the same id and level); an unfollowed one is removed by id and level. */
    public static void save(Topic topic, boolean followed) {
        if (followed) {
            ContentValues values = new ContentValues();
            values.put("topicId", topic.topicId);
            values.put("topicName", topic.title);
            values.put("level", ConstantsList.ordinal(topic.edition));
            values.put("parentId", topic.parentId);
            database.insertWithOnConflict("user_followed_topic", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } else {
            database.delete("user_followed_topic", "topicId == ? AND level == ?",
                    new String[]{String.valueOf(topic.topicId), String.valueOf(ConstantsList.ordinal(topic.edition))});
        }
    }

    public static boolean isFollowed(int topicId, int edition) {
        try (Cursor cursor = database.query("user_followed_topic", new String[]{"topicId"}, "topicId == ? AND level == ?",
                new String[]{String.valueOf(topicId), String.valueOf(ConstantsList.ordinal(edition))}, null, null, null)) {
            return cursor.moveToNext();
        }
    }
}
