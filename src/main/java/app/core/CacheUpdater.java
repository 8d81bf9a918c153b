package app.core;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.model.ResultHelper;
import app.model2.Comment;
import app.model2.Post;

/**
 * Keeps the current user's reaction to a post or comment in the local tables SocialPostReaction
 * and SocialCommentReaction, so that the lists show it before the server has answered. The stored
 * reaction is 1 for a like, 0 for a dislike and -1 for none (see ResultHelper.toFlag); the
 * comment rows read it back that way. MyApplication sets database.
 */
public final class CacheUpdater {
    public static SQLiteDatabase database;

    private CacheUpdater() {
    }

    public static void updatePost(Post post) {
        ContentValues values = new ContentValues();
        values.put("id", post.id);
        values.put("type", post.postType.getValue());
        values.put("reaction", ResultHelper.toFlag(post.currentUserReactionType));
        values.put("updatedAt", now());
        database.insertWithOnConflict("SocialPostReaction", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public static void updateComment(Comment comment) {
        ContentValues values = new ContentValues();
        values.put("id", comment.id);
        values.put("reaction", ResultHelper.toFlag(comment.reaction));
        values.put("updatedAt", now());
        database.insertWithOnConflict("SocialCommentReaction", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
