/*
 * Applies the user's reactions and follow changes to the local model objects first, then sends
 * them to the server on AsyncTask's thread pool. The post and comment toggles change counters and
 * flags, record the reaction, and push the object into the caches (posts also into the post
 * table). They then start a task whose server reply is not used further. ToggleStateTask flips a
 * user's follow or pending state before its background call and hands the user to a callback, so
 * the screen updates at once. SetFollowTask sends a follow flag for a source id and turns any
 * failure into status 2.
 */
package app.navigation;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.eltelor.presentation.signup.SignUpActivity;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

import app.api.SocialApi;
import app.core.CacheUpdater;
import app.core.ErrorLogger;
import app.core.JsonMapper;
import data.posts.PostDao;
import app.logging.Logger2;
import app.model2.ElteLorResponse;
import app.model2.Comment;
import app.model2.Post;
import app.model2.PostType;
import app.model2.User;
import app.net.ApiClient;
import app.ui.ResponseHelper;
import network.FollowingDatabase;

public final class SocialActions {
    /**
     * Used by the inner tasks LoadPostTask and UpdateStateTask for their network calls. Those
     * tasks hold this instance, and so this context, strongly until they finish.
     */
    public final Context context;

    public SocialActions(Context context) {
        this.context = context;
    }

    public static void toggleWhenSignedIn(Activity activity, User contact, androidx.core.util.Consumer<User> callback) {
        try {
            // Without stored keys the sign-up screen opens instead, and the user is not changed.
            if (!User.hasKeys(activity)) {
                Navigator.startActivitySafe(activity, SignUpActivity.class);
            } else {
                ToggleStateTask toggleStateTask = new ToggleStateTask(new WeakReference<>(activity), contact, callback);
                Void[] voidArr = new Void[0];
                toggleStateTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, voidArr);
            }
        } catch (Exception e) {
            Logger2.report(e);
        }
    }

    /**
     * Despite the name, this body toggles a dislike. If the post is disliked, dislikes go 5 to 4
     * and both flags clear. Otherwise, from reaction type 1 likes go 10 to 9 and dislikes 4 to 5;
     * from no reaction only dislikes rise.
     */
    public final void toggleLike(Post post) {
        if (post.currentUserDisliked) {
            post.setDislikes(post.dislikes - 1);
            post.currentUserLiked = false;
            post.currentUserDisliked = false;
        } else {
            if (post.currentUserReactionType == 1) {
                post.setDislikes(post.dislikes + 1);
                post.setLikes(post.likes - 1);
            } else {
                post.setDislikes(post.dislikes + 1);
            }
            post.currentUserLiked = false;
            post.currentUserDisliked = true;
        }

        // Runs after the counters are set. 2 is used on this path and 1 in toggleDislike.
        post.toggleReaction(2);

        // Caches and the post table are updated before the server call, so the UI shows the new
        // state even if the request later fails; nothing rolls it back.
        CacheUpdater.updatePost(post);
        PostDao.updateReactions(post);

        LoadPostTask loadPostTask = new LoadPostTask(post);
        Void[] voidArr = new Void[0];
        loadPostTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, voidArr);
    }

    public final void toggleLikeComment(PostType type, Comment comment) {
        // Same changes as toggleLike but on a comment. It checks isCurrentUserLiked instead of a
        // reaction type, starts the server task before the cache update and writes no table.
        if (comment.isCurrentUserDisliked) {
            comment.setDislikes(comment.dislikes - 1);
            comment.isCurrentUserLiked = false;
            comment.isCurrentUserDisliked = false;
        } else {
            if (comment.isCurrentUserLiked) {
                comment.setDislikes(comment.dislikes + 1);
                comment.setLikes(comment.likes - 1);
            } else {
                comment.setDislikes(comment.dislikes + 1);
            }
            comment.isCurrentUserLiked = false;
            comment.isCurrentUserDisliked = true;
        }

        comment.changeReaction(2);

        UpdateStateTask updateStateTask = new UpdateStateTask(type, comment);
        Void[] voidArr = new Void[0];
        updateStateTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, voidArr);

        CacheUpdater.updateComment(comment);
    }

    public final void toggleDislike(Post post) {
        // Despite the name, this body toggles a like. If liked, likes go 10 to 9. Otherwise likes
        // go 10 to 11; from a dislike, dislikes also go 4 to 3. The dislike flag always ends
        // false.
        if (post.currentUserLiked) {
            post.setLikes(post.likes - 1);
            post.currentUserLiked = false;
        } else {
            if (post.currentUserDisliked) {
                post.setLikes(post.likes + 1);
                post.setDislikes(post.dislikes - 1);
            } else {
                post.setLikes(post.likes + 1);
            }
            post.currentUserLiked = true;
        }

        post.currentUserDisliked = false;
        post.toggleReaction(1);

        CacheUpdater.updatePost(post);
        PostDao.updateReactions(post);

        LoadPostTask loadPostTask = new LoadPostTask(post);
        Void[] voidArr = new Void[0];
        loadPostTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, voidArr);
    }

    public final void toggleDislikeComment(PostType type, Comment comment) {
        // Comment version of toggleDislike with the same transitions. As with comment dislikes,
        // the server task starts before the cache update.
        if (comment.isCurrentUserLiked) {
            comment.setLikes(comment.likes - 1);
            comment.isCurrentUserLiked = false;
        } else {
            if (comment.isCurrentUserDisliked) {
                comment.setLikes(comment.likes + 1);
                comment.setDislikes(comment.dislikes - 1);
            } else {
                comment.setLikes(comment.likes + 1);
            }
            comment.isCurrentUserLiked = true;
        }

        comment.isCurrentUserDisliked = false;
        comment.changeReaction(1);

        UpdateStateTask updateStateTask = new UpdateStateTask(type, comment);
        Void[] voidArr = new Void[0];
        updateStateTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, voidArr);

        CacheUpdater.updateComment(comment);
    }

    /**
     * Inner, non-static task, so it keeps the enclosing SocialActions and its context alive until
     * it finishes.
     */
    public final class LoadPostTask extends AsyncTask {
        public final Post post;

        @Override
        public final Object doInBackground(Object[] objArr) {
            Void[] voidArr = (Void[]) objArr;
            // Sends the post as the toggle left it. The reply goes to onPostExecute, which does
            // nothing more with it.
            return SocialApi.setLikePost(SocialActions.this.context, post);
        }

        public LoadPostTask(Post post) {
            this.post = post;
        }

        @Override
        public final void onPostExecute(Object obj) {
            super.onPostExecute((ElteLorResponse) obj);
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }
    }

    public final class UpdateStateTask extends AsyncTask {
        public final PostType type;
        public final Comment comment;

        @Override
        public final Object doInBackground(Object[] objArr) {
            Void[] voidArr = (Void[]) objArr;
            Context context = SocialActions.this.context;
            Comment comment = this.comment;
            // Sends the comment id, the post type and the comment with its new flags and counts.
            return SocialApi.setLikeComment(context, comment.id, this.type, comment);
        }

        public UpdateStateTask(PostType type, Comment comment) {
            this.type = type;
            this.comment = comment;
        }

        @Override
        public final void onPostExecute(Object obj) {
            super.onPostExecute((ElteLorResponse) obj);
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Static, so it reaches the screen only through contextRef. contextRef.get() may return null
     * by the time the background call runs.
     */
    public static final class ToggleStateTask extends AsyncTask {
        public final User item;
        public final WeakReference<Context> contextRef;
        public final androidx.core.util.Consumer<User> callback;

        @Override
        public final Object doInBackground(Object[] objArr) {
            Void[] voidArr = (Void[]) objArr;
            // The local following store is written before the server call, with the state already
            // flipped in onPreExecute.
            FollowingDatabase.saveFollowing(item);

            User user = item;
            // For private users or users with hidden activities the value sent is followPending,
            // otherwise isFollowed. For example, a private user with followPending false is
            // flipped to true in onPreExecute, and true is sent here.
            boolean followValue = (user.isPrivate || user.isHiddenActivities)
                    ? user.followPending
                    : user.isFollowed;

            return SocialApi.setFollowUserSource(contextRef.get(), item, followValue);
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();

            User user = item;
            // The flip runs on the main thread before doInBackground, so the callback sees the new
            // state first. callback must not be null, and a second tap flips the state back and
            // starts another task.
            boolean isPrivateProfile = user.isPrivate || user.isHiddenActivities;

            if (isPrivateProfile)
                user.followPending = !user.followPending;
            else
                user.isFollowed = !user.isFollowed;

            callback.accept(user);
        }

        public ToggleStateTask(WeakReference contextRef, User user, androidx.core.util.Consumer callback) {
            this.item = user;
            this.contextRef = contextRef;
            this.callback = callback;
        }

        @Override
        public final void onPostExecute(Object obj) {
            super.onPostExecute((ElteLorResponse) obj);
        }
    }

    public static final class SetFollowTask extends AsyncTask {
        public final long sourceId;
        public final boolean follow;
        public final WeakReference<Context> contextRef;

        @Override
        public final Object doInBackground(Object[] objArr) {
            Void[] voidArr = (Void[]) objArr;
            Context context = contextRef.get();
            long source = sourceId;
            // The boolean becomes 1 or 0 for the request body.
            int followValue = follow ? 1 : 0;

            ElteLorResponse eltelorResponse = new ElteLorResponse<>();
            String url = ResponseHelper.buildUrl("https", "api.backend.example",
                    "data/social/v02/set_user_follow_user_source.php");

            try {
                JSONObject json = new JSONObject();
                // user is sent as 0, and source is the long id.
                json.put("user", 0);
                json.put("source", source);
                json.put("follow", followValue);

                String result = ApiClient.request(context, url, json, 15);
                eltelorResponse = JsonMapper.parseStatusResponse(new JSONObject(result));
            } catch (Exception e) {
                // Any exception from the request or from parsing leaves the default response with
                // status 2 instead of throwing.
                eltelorResponse.status = 2;
                e.printStackTrace();
            }

            // Logging runs after both success and failure, with a code chosen by the follow flag.
            ErrorLogger.log(context, followValue != 0 ? 29 : 30);
            return eltelorResponse;
        }

        public SetFollowTask(WeakReference contextRef, long source, boolean follow) {
            this.sourceId = source;
            this.follow = follow;
            this.contextRef = contextRef;
        }

        @Override
        public final void onPostExecute(Object obj) {
            super.onPostExecute((ElteLorResponse) obj);
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }
    }

    // The buttons call these names. toggleDislike's body sets or removes a LIKE and toggleLike's a
    // DISLIKE (their names are crossed), so each button goes to the body that does its reaction.

    /** The like button of a feed block. */
    public final void onLike(Post post) {
        // For a post with no reaction, likes go 7 to 8 and currentUserLiked becomes true.
        toggleDislike(post);
    }

    /** The dislike button of a feed block. */
    public final void onDislike(Post post) {
        // For a post with reaction type 1, likes go 8 to 7, dislikes 2 to 3 and the post becomes
        // disliked.
        toggleLike(post);
    }

    /** The like button of a reel. */
    public final void update(Post post) {
        // Same body as onLike, under the name the reel screen calls.
        toggleDislike(post);
    }

    /** The dislike button of a reel. */
    public final void bindActions(Post post) {
        toggleLike(post);
    }

    /** The dislike button of the second post row (PostViewHolder2's dislikeButton). */
    public final void load(Post post) {
        toggleLike(post);
    }
}
