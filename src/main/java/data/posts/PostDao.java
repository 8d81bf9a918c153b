/*
 * Reads and writes cached feed posts through the shared static SQLiteDatabase, which must be
 * attached before any method runs. The post_id table holds feed entries: loadPostIds splits them
 * into post and news sets, insertPostId adds them and deleteOldPostIds removes aged ones. loadPost
 * joins social_post with its user, link, reason and first comment, then derives media flags,
 * embedded-post data and URL-free text. updateReactions writes like and dislike state back to
 * social_post.
 */
package data.posts;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import app.database.DatabaseHelper;
import app.model2.Post;
import app.model2.PostType;
import app.model2.PostWhy;
import app.text.UrlExtractor;

import app.feed.FeedPage;

import embed.PairUtils;

import logging.Logger;

import media.MediaUtils;

import parsing.CursorParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PostDao {

    /**
     * Every method here dereferences this handle without a null check when it reaches its query.
     */
    public static SQLiteDatabase database;
    // The same shared handle under the name that the collection picker writes through; MyApplication
    // attaches both.
    public static SQLiteDatabase db;

    /**
     * Get all the IDs stored in the database
     */
    public static FeedPage loadPostIds() {
        long startLoadingTiming = System.currentTimeMillis();

        FeedPage feedPage = new FeedPage();

        // Local instances
        HashSet<Long> requestPostIds = new HashSet<>();
        HashSet<Long> requestNewsIds = new HashSet<>();

        SQLiteDatabase db = database;

        // DISTINCT collapses repeated postId and post_type pairs; rows of types other than POST
        // and NEWS are read but dropped, and try-with-resources closes the cursor even when
        // reading fails.
        try (Cursor feedCursor = db.rawQuery("SELECT DISTINCT postId,post_type FROM post_id", null)) {
            while (feedCursor.moveToNext()) {
                PostType fType = PostType.fromValue(feedCursor.getInt(feedCursor.getColumnIndexOrThrow("post_type")));

                long postId = feedCursor.getLong(feedCursor.getColumnIndexOrThrow("postId"));

                if (fType == PostType.POST) {
                    requestPostIds.add(postId);
                } else if (fType == PostType.NEWS) {
                    requestNewsIds.add(postId);
                }
            }
        }

        feedPage.newsIds = requestNewsIds;
        feedPage.postIds = requestPostIds;

        // Elapsed time is logged as a string such as "12 ms".
        Logger.debug("Time: %s", (((System.currentTimeMillis() - startLoadingTiming)) + " ms"));

        return feedPage;
    }

    /**
     * Gets a post from the specified postId
     */
    public static Post loadPost(long postId) {
        Post post = null;
        final SQLiteDatabase db = database;

        // Every join is LEFT, so a post with no user, link, reason or first comment still returns
        // one row with nulls there; the comment author's columns get a c_ prefix so they do not
        // clash with the post author's social_user columns.
        String query = "SELECT * "
                + "FROM social_post "
                + "LEFT JOIN social_user "
                + "ON uid = userId "
                + "LEFT JOIN social_post_link "
                + "ON linkId = link_id "
                + "LEFT JOIN social_post_why "
                + "ON whyId = why_id "
                + "LEFT JOIN ("
                + "SELECT social_user.uid AS c_uid, "
                + "social_user.user_type AS c_user_type, "
                + "social_user.user_fullname AS c_user_fullname, "
                + "social_user.user_photo AS c_user_photo, "
                + "social_user.username AS c_username, "
                + "social_user.isverified AS c_isverified, "
                + "social_user.lastconnect AS c_lastconnect, "
                + "social_user.user_tofollow AS c_user_tofollow, "
                + "social_user.reputation AS c_reputation, "
                + "social_user.user_is_verified AS c_user_is_verified, "
                + "social_user.user_partnership AS c_user_partnership, "
                + "social_user.user_pk AS c_user_pk, "

                + "social_comment.comment_id, "
                + "social_comment.comment_type, "
                + "social_comment.comment_text, "
                + "social_comment.comment_link_title, "
                + "social_comment.comment_link_image, "
                + "social_comment.comment_link_url, "
                + "social_comment.comment_time, "
                + "social_comment.comment_likes, "
                + "social_comment.comment_dislikes, "
                + "social_comment.comment_subcomments"
                + " FROM social_comment "
                + "LEFT JOIN social_user "
                + "ON comment_user_id=uid) AS c "
                + "ON c.comment_id = first_comment_id "
                + "WHERE postId = " + postId;

        Cursor cursor = db.rawQuery(query, null);
        Logger.debug("cursor: " + query);

        // Only the first row is used, and no matching row leaves post null.
        if (cursor.moveToNext()) {
            Logger.debug("cursor: " + postId);

            Logger.debug("cursor: " + cursor);
            Logger.debug("cursor: " + Arrays.toString(cursor.getColumnNames()));

            SQLiteDatabase database = DatabaseHelper.database;
            int idColumnIndex = cursor.getColumnIndexOrThrow("postId");

            post = new Post();
            post.id = cursor.getInt(idColumnIndex);

            post.postType = PostType.fromValue(cursor.getInt
                    (cursor.getColumnIndexOrThrow("post_type")));

            // A failure while reading any column is logged and the partly filled post is still
            // returned, because this catch sits inside the if.
            try {
                post.ping = cursor.getLong
                        (cursor.getColumnIndexOrThrow("post_ping"));

                post.photo = cursor.getString
                        (cursor.getColumnIndexOrThrow("post_photo"));
                post.time = cursor.getInt
                        (cursor.getColumnIndexOrThrow("post_time"));

                post.breaking = cursor.getInt
                        (cursor.getColumnIndexOrThrow("isBreaking"));
                post.live = cursor.getInt
                        (cursor.getColumnIndexOrThrow("isLive"));
                post.setLikes(cursor.getInt
                        (cursor.getColumnIndexOrThrow("post_likes")));
                post.setDislikes(cursor.getInt
                        (cursor.getColumnIndexOrThrow("post_dislikes")));

                // Negative stored share and comment counts are clamped to 0.
                post.shares = Math.max(cursor.getInt
                        (cursor.getColumnIndexOrThrow("post_shares")), 0);

                post.comments = (Math.max(cursor.getInt
                        (cursor.getColumnIndexOrThrow("post_comments")), 0));

                post.currentUserLiked = (cursor
                        .getInt(cursor.getColumnIndexOrThrow("post_currentuser_likes")) == 1);

                post.currentUserDisliked = (cursor
                        .getInt(cursor.getColumnIndexOrThrow("post_currentuser_dislikes")) == 1);

                post.mine = (cursor.getInt
                        (cursor.getColumnIndexOrThrow("post_mine")) == 1);

                try {
                    PostWhy why = null;

                    // A reason object is built only when whyId is non-null, taking its id from
                    // toFollowId and its text from why_message; a read error leaves why unset.
                    if (!cursor.isNull(cursor.getColumnIndexOrThrow("whyId"))) {
                        why = new PostWhy();
                        why.id = cursor.getInt(cursor.getColumnIndexOrThrow("toFollowId"));
                        why.message = cursor.getString(cursor.getColumnIndexOrThrow("why_message"));
                    }

                    post.why = why;
                } catch (Exception ignored) {
                }

                // A link parse failure is swallowed so the rest of the post still loads, with
                // post.link left as it was.
                try {
                    post.link = CursorParser.readLink(cursor);
                } catch (Exception ignored) {
                }

                // User and first comment are parsed outside any inner try, so a failure here skips
                // everything below, including textDesc and links.
                post.user = CursorParser.readUser(cursor);

                post.firstComment = CursorParser.readFirstComment(cursor);

                // The body is trimmed once and kept whole in textFull, while textDesc may later
                // lose its URLs; a null post_text throws here and reaches the outer catch.
                String textDesc = cursor.getString
                        (cursor.getColumnIndexOrThrow("post_text")).trim();

                post.textFull = textDesc;

                //Get links
                ArrayList<String> links = UrlExtractor.extractUrls(textDesc);

                // Each host check after the first is skipped only when the one just before it
                // matched, so a link matched by getYoutubeId skips isFacebookVideo but still gets
                // the later substring checks.
                if (post.link != null) {
                    if (!post.link.url.isEmpty()) {
                        String youtubeId = MediaUtils.getYoutubeId(post.link.url);
                        post.youtubeVideo = youtubeId != null;
                        post.youtubeVideoId = youtubeId;
                    }
                }

                if (post.link != null) {
                    if (!post.link.url.isEmpty()) {
                        if (!post.youtubeVideo) {
                            post.fbVideo = MediaUtils.isFacebookVideo(post.link.url);
                        }
                    }
                }

                if (post.link != null) {
                    if (!post.link.url.isEmpty()) {
                        if (!post.fbVideo) {
                            post.vimeoVideo = post.link.url.contains("rumble.com");
                        }
                    }
                }

                if (post.link != null) {
                    if (!post.link.url.isEmpty()) {
                        if (!post.vimeoVideo) {
                            String url = post.link.url;

                            Matcher m = Pattern.compile("(?:https?:\\/\\/)?(?:www\\.)?(?:dailymotion\\.com\\/embed\\/video|\\/video|dai\\.ly)\\/(\\w+)").matcher(url);
                            post.subtitleText = m.find() ? m.group(1) : null;
                            post.dailymotionVideo = post.link.url.contains("dailymotion.com") || post.link.url.contains("dai.ly");
                        }
                    }
                }

                //Check the link url for media, or the first url of the body when there is no usable link
                if (post.link != null && post.link.url != null && !post.link.url.isEmpty()) {
                    if (MediaUtils.isMediaUrl(post.link.url)) {
                        post.video = true;
                        post.videoLink = post.link.url;
                    }
                } else if (links.size() > 0) {
                    if (MediaUtils.isMediaUrl(links.get(0))) {
                        post.video = true;
                        post.videoLink = links.get(0);
                    }
                }

                // An embedded post is looked for only when the post has no video, no photo and
                // neither a getYoutubeId nor an isFacebookVideo match; otherwise showEmbeddedPost
                // keeps its previous value.
                if (!post.video
                        && post.getPhoto().isEmpty()
                        && !post.youtubeVideo
                        && !post.fbVideo) {

                    //Extract a post and set the post id to it
                    Pair<Long, PostType> postIdPair = PairUtils.findEmbeddedPost(links);

                    if (postIdPair == null) {
                        post.showEmbeddedPost = false;
                    } else {
                        post.showEmbeddedPost = true;

                        post.embeddedPostId = postIdPair.first;
                        post.embeddedPostType = postIdPair.second;
                    }
                }

                //Strip the text from URLs if we have url media or attachment content
                if (post.video
                        || post.showEmbeddedPost ||
                        post.link != null ||
                        post.youtubeVideo ||
                        post.fbVideo) {

                    if (!links.isEmpty()) {
                        for (String s : links) {
                            textDesc = textDesc.replace(s, "");
                        }
                    }
                }

                post.textDesc = textDesc;

                post.links = links;
            } catch (Exception e) {
                Logger.error(e);
            }

            Logger.debug("cursor: " + post);
        }
        // Parse failures are caught above, so this runs for a found, missing or unreadable post.
        cursor.close();

        return post;
    }

    public static void updateReactions(Post post) {
        // Only NEWS and POST posts are written; other types return without touching the database,
        // and an id with no row changes nothing.
        if (post.postType == PostType.NEWS
                || post.postType == PostType.POST) {
            final ContentValues cv = new ContentValues();

            cv.put("post_likes", post.likes);
            cv.put("post_dislikes", post.dislikes);
            cv.put("post_currentuser_likes", post.currentUserLiked ? 1 : 0);
            cv.put("post_currentuser_dislikes", post.currentUserDisliked ? 1 : 0);

            SQLiteDatabase post_likes = database;
            // The reaction flags are stored as 1 or 0, matching the == 1 checks in loadPost.
            post_likes.update("social_post", cv,
                    "postId = ?",
                    new String[]{String.valueOf(post.id)});
        }
    }

    public static void insertPostId(long post_id, PostType postType, long time) {
        if (postType == PostType.NEWS
                || postType == PostType.POST) {
            final ContentValues cv = new ContentValues();

            cv.put("postId", post_id);
            cv.put("post_type", postType.getValue());
            cv.put("post_time", time);

            SQLiteDatabase post_likes = database;
            // A row that conflicts under the table's constraints is replaced instead of raising an
            // error.
            post_likes.insertWithOnConflict("post_id", null, cv,
                    SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    public static void deleteOldPostIds(long time) {
        // Age is measured against the current time in seconds, e.g. with now at 1000 and time at
        // 600, rows whose post_time is 400 or less are deleted.
        long nowDate = (Calendar.getInstance().getTimeInMillis() / 1000);

        String querySrc = "DELETE FROM %s WHERE (%s - post_time) >= %s";

        String query = String.format(Locale.ENGLISH, querySrc,
                "post_id", nowDate, time);

        SQLiteDatabase db = database;
        db.execSQL(query);
    }
}
