/*
 * Keeps the reaction state of comments and posts in step on the device and the server. Each toggle
 * method flips flags on the object, moves one unit between two counters, records a vote code,
 * saves the reaction locally and starts an AsyncTask that sends the object through SocialApi.
 * Comment toggles use FollowTask and post toggles use VoteTask. The public wrappers at the end are
 * what the buttons call, and each forwards to the toggle whose body makes the matching change.
 */
package app.vote;

import app.ads.PostStore;

import android.content.Context;
import android.os.AsyncTask;

import app.model.ElteLorResponse;
import app.model.Comment;
import app.model.PostType;
import app.model.Post2;

import api.SocialApi;
import app.deeplink.AppHelper;

public final class VoteHelper {

    /**
     * Context handed to every SocialApi call; the inner tasks reach it through VoteHelper.this.
     */
    public final Context context;

    public VoteHelper(Context context) {
        this.context = context;
    }

    /**
     * Background request for one comment; it holds the comment object itself, so it sends the
     * state the toggle left on it.
     */
    public final class FollowTask extends AsyncTask<Void, Void, ElteLorResponse> {
        public final Comment target;
        public final PostType source;

        public FollowTask(PostType postType, Comment comment) {
            this.source = postType;
            this.target = comment;
        }

        @Override // android.os.AsyncTask
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override // android.os.AsyncTask
        public final ElteLorResponse doInBackground(Void... voids) {
            Comment comment = this.target;
            return SocialApi.setCommentLike(VoteHelper.this.context, comment.commentId, this.source, comment);
        }

        @Override // android.os.AsyncTask
        public final void onPostExecute(ElteLorResponse elteLorResponse) {
            super.onPostExecute(elteLorResponse);
        }
    }

    /**
     * Background request for one post, sending the same Post2 object the toggle has just changed.
     */
    public final class VoteTask extends AsyncTask<Void, Void, ElteLorResponse> {
        public final Post2 post;

        public VoteTask(Post2 post2) {
            this.post = post2;
        }

        @Override // android.os.AsyncTask
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override // android.os.AsyncTask
        public final ElteLorResponse doInBackground(Void... voids) {
            return SocialApi.setPostLike(VoteHelper.this.context, this.post);
        }

        @Override // android.os.AsyncTask
        public final void onPostExecute(ElteLorResponse elteLorResponse) {
            super.onPostExecute(elteLorResponse);
        }
    }

    /**
     * Flips the pinned state, counted in likesCount, which excludes the liked state, counted in
     * repliesCount. Example: liked with repliesCount 5 and likesCount 2 becomes pinned with
     * likesCount 3 and repliesCount 4; a second call gives likesCount 2 with both flags false.
     */
    public final void toggleFavorite(PostType type, Comment comment) {
        if (comment.pinned) {
            comment.setLikesCount(comment.likesCount - 1);
            comment.liked = false;
            comment.pinned = false;
        } else {
            if (comment.liked) {
                comment.setLikesCount(comment.likesCount + 1);
                comment.setRepliesCount(comment.repliesCount - 1);
            } else {
                comment.setLikesCount(comment.likesCount + 1);
            }
            comment.liked = false;
            comment.pinned = true;
        }
        comment.toggleVote(2);
        // The task runs on the thread pool rather than the serial default executor, so quick
        // repeated taps can send overlapping requests.
        new FollowTask(type, comment).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        AppHelper.saveCommentReaction(comment);
    }

    /**
     * Mirror of toggleFavorite for liked and repliesCount. Example: pinned with likesCount 3 and
     * repliesCount 4 becomes liked with repliesCount 5 and likesCount 2; a second call gives
     * repliesCount 4 with both flags false.
     */
    public final void toggleBookmark(PostType type, Comment comment) {
        if (comment.liked) {
            comment.setRepliesCount(comment.repliesCount - 1);
            comment.liked = false;
        } else {
            if (comment.pinned) {
                comment.setRepliesCount(comment.repliesCount + 1);
                comment.setLikesCount(comment.likesCount - 1);
            } else {
                comment.setRepliesCount(comment.repliesCount + 1);
            }
            comment.liked = true;
        }
        // pinned is cleared on both paths, so after this call at most liked is set.
        comment.pinned = false;
        comment.toggleVote(1);
        new FollowTask(type, comment).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        AppHelper.saveCommentReaction(comment);
    }

    /**
     * Flips isHiddenPost, counted in shareCount. When setting it, a voteState of 1 takes one from
     * likeCount, and isLocked is cleared. Example: voteState 1, likeCount 10, shareCount 1 gives
     * shareCount 2 and likeCount 9; calling again gives shareCount 1 with both flags false.
     */
    public final void toggleLike(Post2 post) {
        if (post.isHiddenPost) {
            post.setShareCount(post.shareCount - 1);
            post.isLocked = false;
            post.isHiddenPost = false;
        } else {
            if (post.voteState == 1) {
                post.setShareCount(post.shareCount + 1);
                post.setLikeCount(post.likeCount - 1);
            } else {
                post.setShareCount(post.shareCount + 1);
            }
            post.isLocked = false;
            post.isHiddenPost = true;
        }
        post.updateVote(2);
        // Unlike the comment toggles, the local save and the PostStore update happen before the
        // request starts.
        AppHelper.savePostReaction(post);
        PostStore.updatePostReactions(post);
        new VoteTask(post).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    /**
     * Flips isLocked, counted in likeCount; setting it also clears isHiddenPost and, if that flag
     * was set, takes one from shareCount. Example: hidden with shareCount 2 and likeCount 9
     * becomes locked with likeCount 10 and shareCount 1.
     */
    public final void toggleDislike(Post2 post) {
        if (post.isLocked) {
            post.setLikeCount(post.likeCount - 1);
            post.isLocked = false;
        } else {
            if (post.isHiddenPost) {
                post.setLikeCount(post.likeCount + 1);
                post.setShareCount(post.shareCount - 1);
            } else {
                post.setLikeCount(post.likeCount + 1);
            }
            post.isLocked = true;
        }
        // isHiddenPost is cleared on both paths, so at most isLocked is set afterwards.
        post.isHiddenPost = false;
        post.updateVote(1);
        AppHelper.savePostReaction(post);
        PostStore.updatePostReactions(post);
        new VoteTask(post).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    // The comment buttons call these names. toggleBookmark's body sets or removes a like (vote 1,
    // stored as reaction 1) and toggleFavorite's a dislike (vote 2), so each button goes there.

    /** The like button of a comment. */
    public final void like(PostType type, Comment comment) {
        toggleBookmark(type, comment);
    }

    /** The dislike button of a comment. */
    public final void dislike(PostType type, Comment comment) {
        toggleFavorite(type, comment);
    }

    /** The name app.click.FollowButtonClick kind 0 (a comment's dislike button) calls: a dislike. */
    public final void sendLike(PostType type, Comment comment) {
        toggleFavorite(type, comment);
    }

    // The post buttons of the post screen call these names. toggleDislike's body sets or removes a
    // like (vote 1) and toggleLike's a dislike (vote 2).

    /** The like button of a post (PostDetailAdapter's likeButton). */
    public final void track(Post2 post) {
        toggleDislike(post);
    }

    /** The dislike button of a post (PostDetailAdapter's dislikeButton). */
    public final void refreshPost(Post2 post) {
        toggleLike(post);
    }

    /** The dislike button of a post row (comment.ui.PostViewHolder's dislikeButton). */
    public final void bind(Post2 post) {
        toggleLike(post);
    }
}
