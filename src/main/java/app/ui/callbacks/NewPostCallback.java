/*
 * Reacts to a published comment on PostDetailActivity: the comment is wrapped in a PostQuery at
 * adapter position 1, its id is recorded in loadedIds, the post's comment count is raised and
 * pushed to the header, and postsView.k0(1) is called.
 */
package app.ui.callbacks;

import app.comment2.CommentFormFragment;
import app.model.post.PostQuery;
import app.model2.Comment;
import app.model2.Post;
import app.postdetail.PostDetailAdapter;

import com.eltelor.presentation.post.PostDetailActivity;

public final class NewPostCallback implements CommentFormFragment.OnCommentPublishedListener {
    public final PostDetailActivity activity;

    public NewPostCallback(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCommentPublished(Comment comment) {
        PostDetailAdapter adapter = this.activity.adapter;
        PostQuery query = new PostQuery(comment);
        adapter.items.add(1, query);
        adapter.h(1);
        this.activity.loadedIds.add(comment.id);
        Post post = this.activity.post;
        // Math.max keeps the count at zero or above: 4 becomes 5, while -3 becomes 0 instead of
        // -2.
        post.comments = Math.max(post.comments + 1, 0);
        PostDetailActivity activity = this.activity;
        PostDetailAdapter headerAdapter = activity.adapter;
        Post updatedPost = activity.post;
        headerAdapter.updateHeader(updatedPost);
        this.activity.postsView.k0(1);
    }
}
