/*
 * Handles results from the post detail screen, choosing the screen by kind: 0 is ForYouFragment's
 * feed, anything else is TopicActivity's post list. Both paths accept only RESULT_OK with data,
 * read the action type, the post and its position from extras, then remove the row (ordinal 0) or
 * copy counts into it (ordinal 1). a() serves the rb.u_2.b_2 role: it casts target to k0_2 and
 * passes its f field and a wrapped callback to h0.
 */
package app.feed5;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.eltelor.presentation.topic.TopicActivity;
import com.eltelor.presentation.topic.TopicPostsAdapter;

import app.model.post.PostEditType;
import app.model2.Post;
import app.topic.RemoveTopicPostRunnable;
import app.utils.AppUtils;

import x9.d2_2;
import x9.k0_2;

public final class ResultDispatcher implements ActivityResultCallback, rb.u_2.b_2 {
    /**
     * 0 means target is a ForYouFragment; any other value means a TopicActivity. A mismatched
     * target fails the cast.
     */
    public final int kind;
    public final Object target;

    @Override
    public final void a(Object obj, rb.o_2 callback) {
        k0_2 player = (k0_2) this.target;
        d2_2.c_2 broadcaster = (d2_2.c_2) obj;
        broadcaster.h0(player.f, new d2_2.b_2(callback));
    }

    @Override
    public final void onActivityResult(Object obj) {
        switch (this.kind) {
            case 0: {
                ForYouFragment fragment = (ForYouFragment) this.target;
                ActivityResult result = (ActivityResult) obj;
                int defaultIndex = ForYouFragment.DEFAULT_INDEX;
                fragment.getClass();
                // -1 is Activity.RESULT_OK; canceled results or results without data leave the
                // feed as it is.
                if (result.getResultCode() == -1 && result.getData() != null) {
                    Intent intent = result.getData();
                    PostEditType postEditType = (PostEditType) intent.getSerializableExtra("com.example.hmo.bns.KEY_POST_DETAIL_ACTION");
                    Post editedPost = (Post) intent.getSerializableExtra("com.example.hmo.bns.KEY_POST");
                    // Position defaults to -1 when the extra is missing, and both the removal and
                    // the update paths skip -1.
                    int position = intent.getIntExtra("com.example.hmo.bns.KEY_POST_POSITION", -1);
                    // Ordinal 0 removes the row, 1 updates its counts, and any other action does
                    // nothing.
                    int ordinal = postEditType.ordinal();
                    if (ordinal == 0) {
                        FeedAdapter feedAdapter = fragment.feedAdapter;
                        // getClass() here only forces a NullPointerException if the adapter is
                        // null.
                        feedAdapter.getClass();
                        // Goes through RemoveItemRunnable, so a bad position is ignored rather
                        // than thrown.
                        AppUtils.runSafely(new RemoveItemRunnable(feedAdapter, position));
                        return;
                    } else if (ordinal != 1) {
                        return;
                    } else {
                        // replaceItem skips null, out-of-range and unchanged posts.
                        fragment.feedAdapter.replaceItem(editedPost, position);
                        return;
                    }
                }
                return;
            }
            default:
                TopicActivity activity = (TopicActivity) this.target;
                ActivityResult result = (ActivityResult) obj;
                int initialPage = TopicActivity.INITIAL_PAGE;
                activity.getClass();
                if (result.getResultCode() == -1 && result.getData() != null) {
                    Intent intent = result.getData();
                    PostEditType postEditType = (PostEditType) intent.getSerializableExtra("com.example.hmo.bns.KEY_POST_DETAIL_ACTION");
                    Post editedPost = (Post) intent.getSerializableExtra("com.example.hmo.bns.KEY_POST");
                    int position = intent.getIntExtra("com.example.hmo.bns.KEY_POST_POSITION", -1);
                    int ordinal = postEditType.ordinal();
                    if (ordinal == 0) {
                        TopicPostsAdapter topicAdapter = activity.adapter;
                        topicAdapter.getClass();
                        AppUtils.runSafely(new RemoveTopicPostRunnable(topicAdapter, position));
                        return;
                    } else if (ordinal != 1) {
                        return;
                    } else {
                        TopicPostsAdapter topicAdapter = activity.adapter;
                        // Applies the same position and equality checks as FeedAdapter.replaceItem
                        // to the topic's post list.
                        if (position != -1 && topicAdapter.posts.size() > position
                                && !((Post) topicAdapter.posts.get(position)).equals(editedPost)) {
                            ((Post) topicAdapter.posts.get(position)).copyCounts(editedPost);
                            topicAdapter.notifyItemChanged(position);
                        }
                        return;
                    }
                }
                return;
        }
    }

    public ResultDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
