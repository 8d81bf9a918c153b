/*
 * Forwards attach and detach of RecyclerView children to PostDetailActivity, but only for children
 * whose holder, as returned by postsView.N, is a PostViewHolder: a calls onPostViewAttached and c
 * calls onPostViewDetached, and other children are ignored.
 */
package app.ui.callbacks;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.feed.PostViewHolder;
import app.ui.feed.PostsActivity;

import com.eltelor.presentation.post.PostDetailActivity;

public final class ChildAttachListener implements RecyclerView.OnChildAttachStateChangeListener {
    public final PostDetailActivity activity;


    public ChildAttachListener(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(View view) {
        // The activity is read through its PostsActivity type to reach postsView.
        PostsActivity host = this.activity;
        if (host.postsView.N(view) instanceof PostViewHolder) {
            this.activity.onPostViewAttached();
        }

    }

    @Override
    public final void c(View view) {
        PostsActivity host = this.activity;
        if (host.postsView.N(view) instanceof PostViewHolder) {
            this.activity.onPostViewDetached();
        }

    }

}
