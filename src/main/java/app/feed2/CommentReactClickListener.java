package app.feed2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.model2.Comment;
import app.utils.ViewUtils;

/**
 * Dislike button of this comment row: applies the reaction and redraws the counters. It was kind 1
 * of the merged app.listeners.ViewHolderClickListener, which keeps the built kinds; nothing in the
 * checkout builds the row (CommentViewHolder).
 */
public final class CommentReactClickListener implements View.OnClickListener {
    public final RecyclerView.ViewHolder holder;
    public final Object target;

    public CommentReactClickListener(CommentViewHolder holder, Comment target) {
        this.holder = holder;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        var holderCache = (app.feed2.CommentViewHolder) holder;
        var item = (Comment) target;
        var type = holderCache.postType;
        // The reaction is applied to the item first, so the counters and buttons below
        // read its updated likes and dislikes.
        holderCache.reactionHelper.react(type, item);
        holderCache.likeCountView.setText(ViewUtils.formatCompactNumber(item.likes));
        holderCache.dislikeCountView.setText(ViewUtils.formatCompactNumber(item.dislikes));
        holderCache.updateVoteButtons(item);
    }
}
