/*
 * Shows followable topics in a RecyclerView by turning each FollowData entry of the items list
 * into either a styled topic row or an empty layout, chosen by its followType. The items list is
 * public and filled by outside code, and the adapter only reads it by position, so changes show
 * only after an adapter notify call. Binding copies each topic's isInterested flag into its
 * selected flag, styles the row to match, and hands taps to a SwitchClickListener. FollowTopicTask
 * sends a topic's current interest flag to the server call that matches its edition.
 */
package com.eltelor.presentation.settings.topics;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.api.SocialApi;
import app.comment2.NoOpCallback;
import app.feed4.SwitchClickListener;
import constants.ConstantsList;
import app.model2.ElteLorResponse;
import app.model2.FollowData;
import app.model2.Topic;
import app.utils.ColorUtils;
import app.utils.ViewUtils;

import java.util.ArrayList;

public final class TopicsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Raw list that must hold only FollowData, because onBindViewHolder and getItemViewType cast
     * each element and any other type throws ClassCastException.
     */
    public final ArrayList items = new ArrayList();

    /**
     * Stored but never called here, and TopicSelectionListener declares no methods.
     */
    public final TopicsAdapter.TopicSelectionListener listener;
    public final Context context;

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FollowData news = (FollowData) this.items.get(position);
        if (holder instanceof TopicsAdapter.TopicViewHolder) {
            TopicsAdapter.TopicViewHolder topicHolder = (TopicsAdapter.TopicViewHolder) holder;
            topicHolder.topicText.setText(news.trackingTopicRoom.title);
            // isInterested decides the look, and selected is overwritten on every bind, so a
            // selected value set elsewhere lasts only until the row is bound again.
            if (news.trackingTopicRoom.isInterested) {
                news.trackingTopicRoom.selected = true;
                View view = topicHolder.root;
                Context context = topicHolder.context;
                // The interested look uses a red background, red text and a check icon before the
                // title.
                view.setBackground(ResourcesCompat.getDrawable(context.getResources(), com.eltelor.R.drawable.bg_topic_red, null));
                topicHolder.topicText.setTextColor(topicHolder.context.getResources().getColor(com.eltelor.R.color.red));
                topicHolder.topicText.setCompoundDrawablesWithIntrinsicBounds(com.eltelor.R.drawable.ic_check_20, 0, 0, 0);
            } else {
                // Every style set in the interested branch is reset here, because a recycled
                // holder would otherwise keep the red look of an earlier row.
                news.trackingTopicRoom.selected = false;
                topicHolder.topicText.setTextColor(ColorUtils.getThemeColor(topicHolder.context, com.eltelor.R.attr.colorOnSurface));
                topicHolder.topicText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                topicHolder.root.setBackground(ResourcesCompat.getDrawable(topicHolder.context.getResources(), com.eltelor.R.drawable.bg_topic, null));
            }

            // A new listener on each bind ties the click to this holder and this item, and
            // SwitchClickListener decides what the 2 means.
            topicHolder.itemView.setOnClickListener(new SwitchClickListener(topicHolder, news, 2));
        } else if (holder instanceof TopicsAdapter.PlaceholderViewHolder) {
            // Placeholder holders are never created by this adapter.
            String text = news.pair.first;
            throw null;
        }

    }

    public TopicsAdapter(Context context, NoOpCallback listener) {
        this.listener = listener;
        this.context = context;

    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // A followType of 1 gives view type 1 and a topic row, while 0 or 3 both give 0 and an
        // empty row.
        return ((FollowData) this.items.get(position)).followType == 1 ? 1 : 0;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than 1 gets the empty layout, and onBindViewHolder sets nothing on
        // that holder.
        return viewType == 1 ? new TopicsAdapter.TopicViewHolder(ViewUtils.inflateView(parent, com.eltelor.R.layout.item_follow_topic)) : new TopicsAdapter.EmptyViewHolder(ViewUtils.inflateView(parent, com.eltelor.R.layout.layout_empty));
    }

    public final class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    public final class PlaceholderViewHolder extends RecyclerView.ViewHolder {

        protected PlaceholderViewHolder() {
            super((View) null);

        }
    }

    public final class TopicViewHolder extends RecyclerView.ViewHolder {
        public final TopicsAdapter adapter = TopicsAdapter.this;
        public static final int DEFAULT_TYPE = 0;
        public final Context context;
        public final TextView topicText;
        public final View root;

        public TopicViewHolder(View view) {
            super(view);
            this.context = view.getContext();
            // Both views are looked up once and reused on every bind, so the layout must contain
            // textViewTopic and root or binding works on null views.
            this.topicText = (TextView) view.findViewById(com.eltelor.R.id.textViewTopic);
            this.root = view.findViewById(com.eltelor.R.id.root);
        }

    }

    public interface TopicSelectionListener {
    }

    /**
     * Runs one network update off the main thread and reads isInterested only when doInBackground
     * runs, so it sends the flag as it stands at that moment, not at construction.
     */
    public final class FollowTopicTask extends AsyncTask {
        public final FollowData item;

        @Override
        public final void onPostExecute(Object o) {
            // The response from doInBackground is not inspected, and nothing updates the UI after
            // the call.
            super.onPostExecute(o);
        }

        @Override
        public final Object doInBackground(Object[] params) {
            Topic topic = this.item.trackingTopicRoom;
            // The int from ConstantsList.ordinal picks the call: 0 for a main topic, 1 for a cloud
            // topic and 2 for a sub topic.
            int type = ConstantsList.ordinal(topic.edition);
            ElteLorResponse response;
            if (type == 0) {
                response = SocialApi.setInterestToMainTopic(context, topic.topicId, topic.isInterested);
            } else if (type == 1) {
                response = SocialApi.setInterestToCloudTopic(context, topic.topicId, topic.isInterested);
            } else if (type == 2) {
                response = SocialApi.setInterestToSubTopic(context, topic.topicId, topic.isInterested);
            } else {
                // Any other value skips the request and makes the task return null.
                response = null;
            }

            return response;
        }

        public FollowTopicTask(FollowData item) {
            this.item = item;
        }
    }
}
