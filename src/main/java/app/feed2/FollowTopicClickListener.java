/*
 * Toggles one topic chip in the follow-topics list and saves the choice. A click flips the topic's
 * membership in the adapter's selectedTopics and restyles the chip. The new state is then saved
 * through TopicStore and a SaveTopicTask, and a newly selected topic may also start a follow task.
 * Last, the activity's next button is enabled only while at least one topic is selected.
 */
package app.feed2;

import android.content.res.Resources;
import android.os.AsyncTask;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.core.TopicStore;
import app.ui.glue.UpdateCheckHandler;
import app.model2.FollowData;
import app.model2.Topic;
import com.eltelor.R;
import com.eltelor.presentation.signup.follow.topics.FollowActivity;
import com.eltelor.presentation.signup.follow.topics.FollowItemsAdapter;

import java.util.ArrayList;

/**
 * Topic chip toggle of the onboarding topic list (kind 0, the comment row's reply, is
 * CommentReplyClickListener). Holder and payload must be the types it casts to.
 */
public final class FollowTopicClickListener implements View.OnClickListener {
    public final Object payload;
    public final RecyclerView.ViewHolder holder;
    public final int kind;

    public FollowTopicClickListener(RecyclerView.ViewHolder vh, Object arg, int type) {
        this.kind = type;
        this.holder = vh;
        this.payload = arg;
    }

    @Override
    public final void onClick(View v) {
        // The switch has only a default branch, so every kind value runs the toggle.
        switch (kind) {
            default: {
                FollowItemsAdapter.TopicViewHolder vh = (FollowItemsAdapter.TopicViewHolder) holder;
                FollowData followData = (FollowData) payload;

                int viewType = FollowItemsAdapter.TopicViewHolder.VIEW_TYPE;

                Topic topic = followData.trackingTopicRoom;
                // Membership in selectedTopics, not topic.selected, decides the direction. Each
                // click therefore sets both flags to match the set again.
                if (!vh.adapter.selectedTopics.contains(topic)) {
                    followData.followed = true;
                    topic.selected = true;
                    Resources resources = vh.context.getResources();
                    ThreadLocal<TypedValue> typedValue = h0.h_2.a;
                    vh.rootView.setBackground(h0.h_2.a_2.a(resources, R.drawable.bg_topic_red, null));
                    vh.topicTextView.setTextColor(vh.context.getResources().getColor(R.color.red));
                    vh.topicTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_20,0, 0, 0);
                    vh.adapter.selectedTopics.add(topic);
                } else {
                    followData.followed = false;
                    topic.selected = false;
                    Resources resources = vh.context.getResources();
                    ThreadLocal<TypedValue> typedValue = h0.h_2.a;
                    vh.rootView.setBackground(h0.h_2.a_2.a(resources, R.drawable.bg_topic, null));
                    vh.topicTextView.setTextColor(f0.a_2.b(vh.context, R.color.colorOnSurface));
                    vh.topicTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    // Deselecting clears the flags and restyles the chip but starts no unfollow
                    // request. Only the SaveTopicTask below records it.
                    vh.adapter.selectedTopics.remove(topic);
                }

                Topic topic2 = followData.trackingTopicRoom;
                // This must come after the branch above, because it stores topic.selected as just
                // set. topic2 is the same trackingTopicRoom object.
                TopicStore.save(topic2, topic2.selected);

                vh.adapter.new SaveTopicTask(followData).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                // Follow requests go out only for a newly selected topic whose FollowData is not
                // pending. The value of v.h_2.b(topic.edition) picks the task: 0 starts
                // FollowTopicTask, 1 starts FollowCityTask, and any other value starts none. Both
                // tasks get the holder's current position.
                if (topic.selected && !followData.pending) {
                    int followType = v.h_2.b(topic.edition);
                    if (followType != 0) {
                        if (followType == 1)
                            vh.adapter.new FollowCityTask(followData, vh.getPosition()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {
                        vh.adapter.new FollowTopicTask(followData, vh.getPosition()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                }
                // The adapter's listener must be an UpdateCheckHandler whose owner is the
                // FollowActivity. The button state is read from that activity's adapter.
                FollowActivity activity = (FollowActivity) ((UpdateCheckHandler) vh.adapter.listener).owner;
                activity.nextButton.setEnabled(!activity.adapter.selectedTopics.isEmpty());
                break;
            }
        }
    }
}
