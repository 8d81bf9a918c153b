/*
 * Runs when a reel's comment control is tapped: it reads the row's current position, takes that
 * post from the adapter's list and opens the post screen with a bundle asking it to scroll to the
 * comments.
 */
package listeners;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.presentation.reels.ReelsAdapter;

import app.model.post.PostBundle;
import app.model2.Post;
import app.navigation.Navigator;

/**
 * kind 3: the comment button of a reel opens its post scrolled to the comments.
 */
public final class SimpleClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public SimpleClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        // The target must be a ReelViewHolder, since the cast throws for anything else; kind is
        // not checked.
        ReelsAdapter.ReelViewHolder holder = (ReelsAdapter.ReelViewHolder) target;
        int position = holder.getBindingAdapterPosition();
        // A row being removed or rebound reports NO_POSITION, and a position at or past the list
        // size would make get throw; either way the tap is ignored.
        if (position == RecyclerView.NO_POSITION || position >= holder.adapter.items.size()) {
            return;
        }
        Post post = holder.adapter.items.get(position);
        PostBundle bundle = new PostBundle();
        bundle.post = post;
        bundle.postCurrentPosition = position;
        bundle.isScrollToComment = true;
        holder.adapter.activity.startActivity(Navigator.getPostIntent(holder.adapter.activity, bundle));
    }
}
