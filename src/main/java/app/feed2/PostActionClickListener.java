/*
 * Click listener dispatched on actionType, with target and data cast to the types each branch
 * expects. Action 0 forwards a post click to the PostViewHolder2 callback, passing the current
 * adapter position and false. Every other value treats target as a NotInterestedViewHolder and
 * data as a PostTag: it toggles the tag's state, rebinds the row, and starts an UndoTask on the
 * thread pool.
 */
package app.feed2;

import android.os.AsyncTask;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.model.post.PostTag;
import app.model2.Post;
import app.postdetail.DeferredAction;
import app.postdetail.NotInterestedAdapter;
import logging.Logger2;

import java.io.Serializable;

public final class PostActionClickListener implements View.OnClickListener {

    public final RecyclerView.ViewHolder target;
    public final Serializable data;
    public final int actionType;

    public PostActionClickListener(RecyclerView.ViewHolder target, Serializable data, int actionType) {
        this.actionType = actionType;
        this.target = target;
        this.data = data;
    }

    @Override
    public void onClick(View view) {
        switch (actionType) {
            case 0: {
                PostViewHolder2 holder = (PostViewHolder2) target;
                Post post = (Post) data;
                Logger2.log("postClick");
                PostActionListener callback = holder.callback;
                if (callback != null) {
                    // The position is read at click time, so it reflects moves since binding; with
                    // no callback the click is dropped.
                    callback.onPostAction(post, holder.getBindingAdapterPosition(), false);
                }
                break;
            }
            default: {
                NotInterestedAdapter.NotInterestedViewHolder holder = (NotInterestedAdapter.NotInterestedViewHolder) target;
                PostTag tag = (PostTag) data;
                int value = NotInterestedAdapter.NotInterestedViewHolder.DEFAULT_STATE;
                int state = tag.postTagState;
                // Toggle between state 4 and the adapter's default state.
                if (state != 4 && state != 3) {
                    tag.postTagState = 4;
                } else {
                    tag.postTagState = holder.adapter.isInterested ? 1 : 2;
                }
                // The row is rebound before the task starts, so it shows the new state at once.
                holder.bindTag(tag);
                NotInterestedAdapter adapter = holder.adapter;
                // UndoTask gets the adapter's sourceId, the tag, and a DeferredAction of kind 0
                // for this holder and tag; THREAD_POOL_EXECUTOR runs it in parallel with other
                // AsyncTasks rather than on the default serial executor.
                adapter.new UndoTask(adapter.sourceId, tag, new DeferredAction(holder, 0, tag))
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                break;
            }
        }
    }
}
