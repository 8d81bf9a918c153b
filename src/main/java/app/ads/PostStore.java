/*
 * Caches news and regular posts in SQLite. insertPost first writes the post's optional reason,
 * link and first comment into their own tables, then stores their ids in the post row.
 * updatePostReactions rewrites only the reaction columns of a row matched by postId, and
 * deleteOldPosts drops rows by age. Every method goes through static SQLiteDatabase handles that
 * are assigned elsewhere and must be set before the first call, since nothing here opens them.
 */
package app.ads;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import links.LinkDao;
import app.model.Comment;
import app.model.Post2;
import app.model.PostLink;
import app.model.PostType;
import app.model.PostWhy;
import repository.UserIds;
import app.util.AppUtils;

import java.util.Calendar;

public final class PostStore {
    // Database holding the cached social posts
    public  static SQLiteDatabase database;

    /**
     * Caches a post together with its reason, link and first comment.
     * @param post the post to store
     */
    public static void insertPost(Post2 post) {
        // Only news and regular posts are cached
        if (post.postType == PostType.NEWS
                || post.postType == PostType.POST) {
            // Columns are filled from the post in this fixed mapping; post_createdAt takes the
            // current clock in milliseconds rather than a value from the post.
            ContentValues values = new ContentValues();
            values.put("postId",                         post.id);
            values.put("post_type",                      post.postType.getCode());
            values.put("post_photo",                     post.getPhoto());
            values.put("post_text",                      post.getText());
            values.put("post_time",                      post.createdAt);
            values.put("isBreaking",                     post.likes);
            values.put("isLive",                         post.shares);
            values.put("post_likes",                     post.likeCount);
            values.put("post_dislikes",                  post.shareCount);
            values.put("post_currentuser_likes",         post.isLocked     ? 1 : 0);
            values.put("post_currentuser_dislikes",      post.isHiddenPost ? 1 : 0);
            values.put("post_shares",                    post.viewCount);
            values.put("post_comments",                  post.commentCount);
            values.put("post_createdAt",                 Calendar.getInstance().getTimeInMillis());
            values.put("userId",                         UserIds.toId(post.author));

            // Reason why the post is shown, -1 when there is none
            long whyId = -1;
            PostWhy reason = post.reason;
            // The reason row is written before the post row because its generated id is only known
            // after the insert and goes into why_id.
            if (reason != null) {
                ContentValues whyValues = new ContentValues();
                whyValues.put("toFollowId",              reason.id);
                whyValues.put("why_message",             reason.message);
                // insertWithOnConflict returns the new row id, or -1 when the insert fails, so a
                // failed insert stores the same -1 as a missing reason; CONFLICT_REPLACE deletes a
                // row clashing on a unique column and inserts anew.
                whyId = AppUtils.database.insertWithOnConflict(
                        "social_post_why", null, whyValues, SQLiteDatabase.CONFLICT_REPLACE);
            }
            values.put("why_id", whyId);

            // Attached link, -1 when there is none
            long linkId = -1;
            PostLink link = post.link;
            if (link != null) {
                ContentValues linkValues = new ContentValues();
                linkValues.put("link_title",            link.title);
                linkValues.put("link_url",              link.url);
                linkValues.put("link_image",            link.image);
                linkValues.put("link_domain",           link.domain);
                // Goes through LinkDao.database, a separate static handle from this class's
                // database field; the returned row id, or -1, becomes link_id.
                linkId = LinkDao.database.insertWithOnConflict(
                        "social_post_link", null, linkValues, SQLiteDatabase.CONFLICT_REPLACE);
            }
            values.put("link_id", linkId);

            // First comment shown with the post, 0 when there is none
            long commentId = 0;
            Comment comment = post.firstComment;
            // A comment whose commentId is 0 is skipped like a missing one, since 0 is the value
            // that marks no first comment.
            if (comment != null && comment.commentId != 0) {
                ContentValues commentValues = new ContentValues();
                commentValues.put("comment_id",         comment.commentId);
                commentValues.put("comment_type",       comment.type);
                commentValues.put("comment_text",       comment.text);
                commentValues.put("comment_link_title", comment.photo);
                commentValues.put("comment_link_image", comment.cover);
                commentValues.put("comment_link_url",   comment.ago);
                commentValues.put("comment_time",       comment.parentId);
                commentValues.put("comment_likes",      comment.repliesCount);
                commentValues.put("comment_dislikes",   comment.likesCount);
                commentValues.put("comment_subcomments",comment.shares);
                commentValues.put("comment_user_id",    UserIds.toId(comment.user));
                AdOverlayLauncher.database.insertWithOnConflict(
                        "social_comment", null, commentValues, SQLiteDatabase.CONFLICT_REPLACE);
                // The stored key is the comment's own id, not the row id returned by the insert,
                // so first_comment_id can be matched against comment_id.
                commentId = comment.commentId;
            }
            values.put("first_comment_id", commentId);

            // With CONFLICT_REPLACE, a clash on a unique column of social_post replaces the old
            // row instead of failing; the child rows written above stay in their tables either
            // way.
            database.insertWithOnConflict(
                    "social_post", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    /**
     * Updates the stored reaction counts of a post.
     * @param post the post with the new counts
     */
    public static void updatePostReactions(Post2 post) {
        // Other post types leave the table untouched. Only the two count columns and two flag
        // columns change, and if no row has this postId the update changes nothing without raising
        // an error.
        if (post.postType == PostType.NEWS
                || post.postType == PostType.POST) {
            ContentValues values = new ContentValues();
            values.put("post_likes",    post.likeCount);
            values.put("post_dislikes", post.shareCount);
            values.put("post_currentuser_likes",
                    post.isLocked ? 1 : 0);
            values.put("post_currentuser_dislikes",
                    post.isHiddenPost ? 1 : 0);
            // The affected-row count is discarded, so callers cannot tell whether the post was
            // cached.
            database.update(
                    "social_post", values, "postId = ?", new String[]{
                            String.valueOf(post.id)
                    });
        }
    }

    /**
     * Deletes cached posts that are at least the given age.
     * @param secChecked minimum age in seconds of the posts to delete
     */
    public static void deleteOldPosts(long secChecked) {
        // Age is computed in seconds, so this matches only when post_time holds epoch seconds;
        // with now at 1,000,000 and secChecked 3600, rows with post_time up to 996,400 are
        // deleted.
        long nowSeconds = Calendar.getInstance().getTimeInMillis() / 1000;
        database.execSQL("DELETE FROM social_post WHERE (" + nowSeconds + " - post_time) >= " + secChecked);
    }
}
