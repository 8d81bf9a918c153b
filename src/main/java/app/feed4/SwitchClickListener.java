package app.feed4;

import android.os.AsyncTask;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.R;
import com.eltelor.presentation.settings.topics.TopicsAdapter;

import app.core.TopicUpdates;
import app.model2.FollowData;
import app.model2.Topic;

/**
 * Routes one click to the topic toggle whatever the kind (kind 0 of the explore copy that stays out
 * is app.feed4.SuggestedUserClickListener, kind 1 of the post-detail holder is
 * app.feed.VideoReelsClickListener). The target and data must have the types that kind casts
 * to, or the click throws ClassCastException.
 */
public final class SwitchClickListener
    implements
        View.OnClickListener
{
    /**
     * Creates with the state variables for {@link #onClick(View)} to run.
     */
    public SwitchClickListener(
        RecyclerView.ViewHolder receiver,
        Object value,
        int kind)
    {
        this.kind = kind;
        this.target = receiver;
        this.data = value;
    }

    @Override
    public final void onClick(View view) {
        // pick the action for the kind of holder this listener was built for
        switch(kind) {
        // ----------------------
        // Update topic interests
        // ----------------------

        default:
            var vh = (TopicsAdapter.TopicViewHolder) target;
            var data = (FollowData) this.data;

            updateInterest(vh, data);
        }
    }

public final int kind;
public final RecyclerView.ViewHolder target;
public final Object data;

/**
 * The styling branch reads isInterested before the flip below, so moving the flip above it would
 * swap which style is shown.
 */
private static void updateInterest(
    TopicsAdapter.TopicViewHolder vh2,
    FollowData fd) {
    Topic t = fd.trackingTopicRoom;

    // display toggle
    if (t.isInterested) {
        fd.isFollowed = true;
        t.selected = true;

        vh2.root.setBackground(ResourcesCompat.getDrawable(vh2.context.getResources(), R.drawable.bg_topic_red, null));
        vh2.topicText.setTextColor(vh2.context.getResources().getColor(R.color.red));
        vh2.topicText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_20, 0, 0, 0);
    } else {
        fd.isFollowed = false;
        t.selected = false;

        vh2.root.setBackground(ResourcesCompat.getDrawable(vh2.context.getResources(), R.drawable.bg_topic, null));
        vh2.topicText.setTextColor(ContextCompat.getColor(vh2.context, R.color.gray));
        vh2.topicText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    // invert the interest flag
    t.isInterested = !t.isInterested;

    // This receives the selected value that was set in the branch above.
    TopicUpdates.setSelected(t, t.selected);

    // grab the current position of the UI component
    int p = vh2.getBindingAdapterPosition();
    vh2.adapter.notifyItemChanged(p);

    // The task is built from fd after isFollowed is updated. THREAD_POOL_EXECUTOR lets it run in
    // parallel instead of queuing behind other AsyncTasks.
    vh2.adapter.new FollowTopicTask(fd).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }
}
