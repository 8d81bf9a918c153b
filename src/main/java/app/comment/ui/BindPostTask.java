package app.comment.ui;

import app.utils.ViewUtils;
import android.widget.TextView;


/**
 * This mirrors RunnableDispatcher kind 0 step for step, except that it reports onCommentUnreacted
 * instead of onCommentReacted.
 */
public final class BindPostTask implements Runnable {
    public final app.comment.ui.PostViewHolder presenter;
    public final app.model.Post item;
    public final app.model.Comment detail;

    public BindPostTask(app.comment.ui.PostViewHolder presenter, app.model.Post item, app.model.Comment detail) {
        this.presenter = presenter;
        this.item = item;
        this.detail = detail;
    }

    @Override
    public void run() {
        app.model.PostSource source = item.source;
        // The listener runs before the views read detail.reactionState and detail.reactionCount.
        presenter.reactionListener.onCommentUnreacted(source, detail);
        TextView reactionView = presenter.commentReactionView;
        reactionView.setText(ViewUtils.formatCompactNumber(detail.reactionState));
        presenter.commentReactionCount.setText(app.utils.ViewUtils.formatCount(Integer.valueOf(detail.reactionCount)));
        presenter.bindCommentReaction(detail);
    }
}
