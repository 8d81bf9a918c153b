package app.callbacks;

import app.model.Post2;
import app.tasks.NewsAdapter;
import app.utils.ViewUtils;

/**
 * An action run once DialogHelper has confirmed sign-in. Kind 2 is the dislike button of a
 * headline block row (NewsAdapter.BlockViewHolder and its Post2).
 */
public final class ConfirmAction implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public ConfirmAction(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void run() {
        NewsAdapter.BlockViewHolder holder = (NewsAdapter.BlockViewHolder) target;
        Post2 post = (Post2) argument;
        // As the main row's dislike button: VoteHelper.toggleLike sets isHiddenPost, counted in
        // shareCount.
        holder.adapter.cardHelper.toggleLike(post);
        holder.likeText.setText(ViewUtils.formatCompactNumber(post.likeCount));
        holder.dislikeText.setText(ViewUtils.formatCompactNumber(post.shareCount));
        holder.tintReactions(post);
    }
}
