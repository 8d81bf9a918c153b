package app.feed6;

import android.widget.TextView;

import app.model2.Post;
import app.utils.ViewUtils;

/**
 * Shows a block row's like and dislike counts and colours after a like. It was kind 0 of the
 * merged DeferredActionTask, which the posting screen keeps using.
 */
public final class LikeCountsRunnable implements Runnable {
    public final Object target;
    public final Object argument;

    public LikeCountsRunnable(Object target, Object argument) {
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void run() {
        FeedAdapter.BlockViewHolder blockViewHolder = (FeedAdapter.BlockViewHolder)this.target;
        Post post = (Post)this.argument;
        // The helper call comes before the count texts are set, since both texts read
        // post.likes and post.dislikes after it.
        blockViewHolder.feedAdapter.imageHelper.onLike(post);
        TextView likeText = blockViewHolder.likeText;
        likeText.setText(ViewUtils.formatCompactNumber(post.likes));
        blockViewHolder.dislikeText.setText(ViewUtils.formatCompactNumber(Integer.valueOf(post.dislikes)));
        blockViewHolder.applyReactionColors(post);
    }
}
