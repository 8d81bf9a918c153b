package app.comment.ui;

import app.utils.ViewUtils;
import android.widget.TextView;


/**
 * This mirrors RunnableDispatcher kind 0 step for step, except that it reports onCommentUnreacted
 * instead of onCommentReacted.
 */
public final class BindPostTask implements Runnable {
    public final app.comment.ui.PostViewHolder presenter;
    public final app.model.Post2 item;
    public final app.model.Comment detail;

    public BindPostTask(app.comment.ui.PostViewHolder presenter, app.model.Post2 item, app.model.Comment detail) {
        this.presenter = presenter;
        this.item = item;
        this.detail = detail;
    }

    @Override
    public void run() {
        // The like of the row's first comment: the vote is toggled and sent, then both counters
        // and their styles are redrawn from the comment.
        presenter.linkHelper.toggleBookmark(item.postType, detail);
        TextView reactionView = presenter.commentLikeText;
        reactionView.setText(ViewUtils.formatCompactNumber(detail.repliesCount));
        presenter.commentDislikeText.setText(ViewUtils.formatCompactNumber(detail.likesCount));
        presenter.bindCommentVoteStates(detail);
    }
}
