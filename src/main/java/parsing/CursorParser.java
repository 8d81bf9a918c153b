/*
 * Reads post parts from a cursor row by column name. Through getColumnIndexOrThrow, a query that
 * lacks any expected column fails with IllegalArgumentException instead of reading a wrong value.
 * Each reader first checks one key column for NULL and returns before reading anything else. The
 * post author and the comment author share one private reader that differs only in the column
 * prefix.
 */
package parsing;

import android.database.Cursor;

import app.model2.Comment;
import app.model2.PostLink;
import app.model2.User;

/**
 * Reads the parts of a cached post from a row of PostDao.loadPost's query: the post's author
 * (social_user columns), its link (social_post_link) and its first comment (social_comment with
 * its author's columns prefixed "c_"). A part whose joined row is missing reads as null.
 */
public final class CursorParser {
    private CursorParser() {
    }

    public static PostLink readLink(Cursor cursor) {
        int urlColumn = cursor.getColumnIndexOrThrow("link_url");
        // Only link_url decides whether a link exists; title, image and domain are read as they
        // are, in the constructor order title, image, url, domain.
        if (cursor.isNull(urlColumn)) {
            return null;
        }
        return new PostLink(cursor.getString(cursor.getColumnIndexOrThrow("link_title")),
                cursor.getString(cursor.getColumnIndexOrThrow("link_image")),
                cursor.getString(urlColumn),
                cursor.getString(cursor.getColumnIndexOrThrow("link_domain")));
    }

    public static User readUser(Cursor cursor) {
        // The post's author uses the unprefixed columns; the comment's author uses the "c_"
        // copies, such as "c_uid" and "c_username".
        return readUser(cursor, "");
    }

    public static Comment readFirstComment(Cursor cursor) {
        int idColumn = cursor.getColumnIndexOrThrow("comment_id");
        // comment_id is the key: when it is NULL, none of the other comment_ columns are read.
        if (cursor.isNull(idColumn)) {
            return null;
        }
        Comment comment = new Comment();
        comment.id = cursor.getLong(idColumn);
        comment.type = cursor.getInt(cursor.getColumnIndexOrThrow("comment_type"));
        comment.comment = cursor.getString(cursor.getColumnIndexOrThrow("comment_text"));
        comment.linkTitle = cursor.getString(cursor.getColumnIndexOrThrow("comment_link_title"));
        comment.linkPhoto = cursor.getString(cursor.getColumnIndexOrThrow("comment_link_image"));
        comment.linkUrl = cursor.getString(cursor.getColumnIndexOrThrow("comment_link_url"));
        comment.time = cursor.getLong(cursor.getColumnIndexOrThrow("comment_time"));
        comment.likes = cursor.getInt(cursor.getColumnIndexOrThrow("comment_likes"));
        comment.dislikes = cursor.getInt(cursor.getColumnIndexOrThrow("comment_dislikes"));
        comment.subCommentsCount = cursor.getInt(cursor.getColumnIndexOrThrow("comment_subcomments"));
        // The commenter comes from the same row through the "c_" columns, and can be null even
        // when the comment itself is present.
        comment.user = readUser(cursor, "c_");
        return comment;
    }

    /** The user whose social_user columns carry the given prefix; null when the joined row is missing. */
    private static User readUser(Cursor cursor, String prefix) {
        int idColumn = cursor.getColumnIndexOrThrow(prefix + "uid");
        if (cursor.isNull(idColumn)) {
            return null;
        }
        User user = new User();
        user.userId = cursor.getLong(idColumn);
        user.userType = cursor.getInt(cursor.getColumnIndexOrThrow(prefix + "user_type"));
        user.name = cursor.getString(cursor.getColumnIndexOrThrow(prefix + "user_fullname"));
        user.photo = cursor.getString(cursor.getColumnIndexOrThrow(prefix + "user_photo"));
        user.userName = cursor.getString(cursor.getColumnIndexOrThrow(prefix + "username"));
        // Flags are stored as integers, and only exactly 1 counts as true, so 0 or any other value
        // reads as false.
        user.verified = cursor.getInt(cursor.getColumnIndexOrThrow(prefix + "isverified")) == 1;
        // isVerified gets the same value, so code reading either field sees the same flag.
        user.isVerified = user.verified;
        user.lastConnect = cursor.getLong(cursor.getColumnIndexOrThrow(prefix + "lastconnect"));
        user.toFollow = cursor.getInt(cursor.getColumnIndexOrThrow(prefix + "user_tofollow")) == 1;
        // The reputation column fills karma.
        user.karma = cursor.getInt(cursor.getColumnIndexOrThrow(prefix + "reputation"));
        return user;
    }
}
