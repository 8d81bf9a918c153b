package app.comment.ui;

import app.utils.ViewUtils;
import android.widget.TextView;


/**
 * kind 0 refreshes a comment's reaction in a PostViewHolder. Every other kind hands payload, as an
 * Exception, to a TaskHost for the entry's task.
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
                        final app.model.Post post = (app.model.Post) data;
                        final app.model.Comment comment = (app.model.Comment) payload;
                        app.model.PostSource source = post.source;
                        // The listener is notified first; the view updates below then read the
                        // comment's fields.
                        holder.reactionListener.onCommentReacted(source, comment);
                        TextView reactionView = holder.commentReactionView;
                        reactionView.setText(ViewUtils.formatCompactNumber(comment.reactionState));
                        holder.commentReactionCount.setText(app.utils.ViewUtils.formatCount(Integer.valueOf(comment.reactionCount)));
                        holder.bindCommentReaction(comment);
                    }
                    break;
            default: {
                        final app.work.TaskHost.Entry entry = (app.work.TaskHost.Entry) owner;
                        final app.work.TaskHost host = (app.work.TaskHost) data;
                        final java.lang.Exception error = (java.lang.Exception) payload;
                        // Passing the entry's taskId and request lets the host match the error to
                        // the task that failed.
                        host.onError(entry.taskId, entry.request, error);
                    }
                    break;
        }
    }
}
