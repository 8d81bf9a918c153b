package app.comment.ui;

import app.utils.ViewUtils;
import android.widget.TextView;


/**
 * kind 0 refreshes a comment's reaction in a PostViewHolder.
 */
public final class RunnableDispatcher implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object data;
    public final java.io.Serializable payload;

    public RunnableDispatcher(int kind, java.io.Serializable payload, Object owner, Object data) {
        this.kind = kind;
        this.owner = owner;
        this.data = data;
        this.payload = payload;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                        final app.comment.ui.PostViewHolder holder = (app.comment.ui.PostViewHolder) owner;
                        final app.model.Post2 post = (app.model.Post2) data;
                        final app.model.Comment comment = (app.model.Comment) payload;
                        // The dislike of the row's first comment: the vote is toggled and sent,
                        // then both counters and their styles are redrawn from the comment.
                        holder.linkHelper.toggleFavorite(post.postType, comment);
                        TextView reactionView = holder.commentDislikeText;
                        reactionView.setText(ViewUtils.formatCompactNumber(comment.likesCount));
                        holder.commentLikeText.setText(ViewUtils.formatCompactNumber(comment.repliesCount));
                        holder.bindCommentVoteStates(comment);
                    }
                    break;
        }
    }
}
