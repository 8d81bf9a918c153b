/*
 * Handles a click by kind: kind 0 forwards to collection selection, kind 1 toggles a topic's
 * followed state in TopicAdapter, and any other kind does nothing. For a topic it flips the
 * followed and selected flags, restyles the row, and updates the adapter's selectedTopics. It then
 * saves the choice, starts background tasks on the thread pool, and finally notifies the adapter's
 * listener.
 */
package app.collections;

import android.os.AsyncTask;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.R;

import app.collection.Collection2;
import app.core.TopicRepository;
import app.feed5.TopicAdapter;
import app.model2.FollowData;
import app.model2.Topic;
import app.utils.ColorUtils;
import constants.ConstantsList;

/**
 * Dispatches on kind: 0 selects a collection, 1 toggles a topic (the city of any other value, of
 * another app version, opens in CityOpenClickListener beside it).
 * holder and data are cast without checks, so both must match the kind.
 */
public final class SwitchClickListener implements View.OnClickListener {
    public final int kind;
    public final RecyclerView.ViewHolder holder;
    public final Object data;

    public SwitchClickListener(RecyclerView.ViewHolder holder, Object data, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.data = data;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                ((CollectionSelectAdapter.CollectionViewHolder) holder).selectCollection((Collection2) data);
                return;
            case 1:
                TopicAdapter.TopicViewHolder viewHolder = (TopicAdapter.TopicViewHolder) holder;
                FollowData followData = (FollowData) data;
                Topic trackingTopicRoom = followData.trackingTopicRoom;
                // Membership in selectedTopics, not the selected flag, decides which way the
                // toggle goes, so the two have to stay in agreement.
                if (!viewHolder.adapter.selectedTopics.contains(trackingTopicRoom)) {
                    followData.isFollowed = true;
                    trackingTopicRoom.selected = true;
                    // Selected rows get the red background, red text and a check icon; the else
                    // branch restores the plain background, theme colorOnSurface text and no icon.
                    viewHolder.rootView.setBackground(viewHolder.context.getResources().getDrawable(R.drawable.bg_topic_red, null));
                    viewHolder.nameView.setTextColor(viewHolder.context.getResources().getColor(R.color.red));
                    viewHolder.nameView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_20, 0, 0, 0);
                    viewHolder.adapter.selectedTopics.add(trackingTopicRoom);
                } else {
                    followData.isFollowed = false;
                    trackingTopicRoom.selected = false;
                    viewHolder.rootView.setBackground(viewHolder.context.getResources().getDrawable(R.drawable.bg_topic, null));
                    viewHolder.nameView.setTextColor(ColorUtils.getThemeColor(viewHolder.context, R.attr.colorOnSurface));
                    viewHolder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    viewHolder.adapter.selectedTopics.remove(trackingTopicRoom);
                }
                // The new state is saved before the background tasks start, and a LoadTopicTask
                // runs whether the topic was selected or deselected.
                TopicRepository.saveTopicSelection(followData.trackingTopicRoom, followData.trackingTopicRoom.selected);
                viewHolder.adapter.new LoadTopicTask(followData).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                // Follow fetches start only when the topic is being selected and is not pending.
                // The edition type picks the task: 0 fetches suggested, 1 fetches following, and
                // any other value starts neither.
                if (trackingTopicRoom.selected && !followData.isPending) {
                    int editionType = ConstantsList.getEditionType(trackingTopicRoom.edition);
                    if (editionType != 0) {
                        if (editionType == 1) {
                            viewHolder.adapter.new FetchFollowingTask(followData, viewHolder.getAdapterPosition()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                        }
                    } else {
                        viewHolder.adapter.new FetchSuggestedTask(followData, viewHolder.getAdapterPosition()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                    }
                }
                // The listener is told after every toggle, in both directions.
                viewHolder.adapter.listener.onSelectionChanged();
                return;
        }
    }
}
