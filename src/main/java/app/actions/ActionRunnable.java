package app.actions;

import app.comment.ui.PostViewHolder;
import app.model.Post2;
import app.tasks.NewsAdapter;
import app.utils.ViewUtils;

/**
 * A post-row action that runs after its request or after DialogHelper has confirmed sign-in. Kind 1
 * hides the "why" row's follow button once its topic is followed (comment.ui.PostViewHolder); kind 3
 * is the like button of a headline block row (NewsAdapter.BlockViewHolder and its Post2).
 */
public final class ActionRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public ActionRunnable(int kind, Object target) {
        this(kind, target, null);
    }

    public ActionRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                ViewUtils.hide(((PostViewHolder) target).followWhyView);
                break;
            case 3: {
                NewsAdapter.BlockViewHolder holder = (NewsAdapter.BlockViewHolder) target;
                Post2 post = (Post2) argument;
                // As the main row's like button: VoteHelper.toggleDislike sets isLocked, counted
                // in likeCount.
                holder.adapter.cardHelper.toggleDislike(post);
                holder.likeText.setText(ViewUtils.formatCompactNumber(post.likeCount));
                holder.dislikeText.setText(ViewUtils.formatCompactNumber(post.shareCount));
                holder.tintReactions(post);
                break;
            }
        }
    }
}
