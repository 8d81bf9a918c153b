/*
 * Feeds the topic grid from a public items list that the owning screen fills, appends to and
 * refreshes. Each item's followType decides whether it shows as a topic chip or an empty
 * placeholder. Binding styles the chip from the topic's interest flag and copies that flag into
 * selected. FollowTask sends one topic's interest to the server, and the topic's localState
 * decides whether it uses the topic, sub-topic or cloud-topic call.
 */
package com.eltelor.presentation.settings.topics;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import api.SocialApi;

import c5.TopicClickHandler;

import com.eltelor.R;

import app.model.ElteLorResponse;
import app.model.FollowData;
import app.model.Topic;

import java.util.ArrayList;

import app.weather.ClickListener;

import app.util2.ThemeUtils;
import app.utils.ViewUtils;

import status.ResultCodes;

public final class TopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final ArrayList<FollowData> items = new ArrayList<>();
    public final TopicClickListener clickListener;
    public final Context context;

    public TopicAdapter(Context context,TopicClickHandler clickListener) {
        this.clickListener = clickListener;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size ();
    }

    @Override
    public int getItemViewType(int position) {
        FollowData follow = items.get (position);
        // View type 1 (topic chip) when ResultCodes.ordinal of followType is 0, otherwise 0 (empty
        // layout).
        return ResultCodes.ordinal(follow.followType) == 0 ? 1 : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every type other than 1 gets the empty placeholder layout.
        if (viewType!= 1) {
            return new EmptyViewHolder (ViewUtils.inflate(parent, R.layout.layout_empty));
        } else {
            return new TopicViewHolder (ViewUtils.inflate(parent, R.layout.item_follow_topic));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FollowData follow = items.get (position);
        // Placeholder rows are left unbound; only topic rows are filled in.
        if (holder instanceof TopicViewHolder) {
            TopicViewHolder topicViewHolder = (TopicViewHolder) holder;
            Topic topic = follow.trackingTopicRoom;
            topicViewHolder.titleView.setText (topic.title);

            // interest drives both the look and the selected field, so selected is rewritten on
            // every bind. Interested topics get the red background, red text and a leading check
            // icon, and the rest get the theme's colorOnSurface text and no icon.
            if (follow.trackingTopicRoom.interest) {
                follow.trackingTopicRoom.selected = true;
                topicViewHolder.rootView.setBackground (ResourcesCompat.getDrawable (topicViewHolder.context.getResources (),R.drawable.bg_topic_red,null));
                topicViewHolder.titleView.setTextColor (topicViewHolder.context.getResources ().getColor (R.color.red));
                topicViewHolder.titleView.setCompoundDrawablesWithIntrinsicBounds (R.drawable.ic_check_20, 0, 0, 0);
            } else {
                follow.trackingTopicRoom.selected = false;
                topicViewHolder.titleView.setTextColor (ThemeUtils.getColorAttr(topicViewHolder.context,R.attr.colorOnSurface));
                topicViewHolder.titleView.setCompoundDrawablesWithIntrinsicBounds (0, 0, 0, 0);
                topicViewHolder.rootView.setBackground (ResourcesCompat.getDrawable (topicViewHolder.context.getResources (),R.drawable.bg_topic,null));
            }
            // A new listener on each bind holds the item now at this position.
            topicViewHolder.itemView.setOnClickListener (new ClickListener (topicViewHolder, follow, 9));
        }
    }

    @SuppressLint("StaticFieldLeak")
    public final class FollowTask extends AsyncTask<Void, Void, ElteLorResponse> {

        public final FollowData topic;

        public FollowTask(FollowData topic) {
            this.topic = topic;
        }

        @Override
        protected ElteLorResponse doInBackground(Void... params) {
            Topic t = topic.trackingTopicRoom;
            // The call depends on ResultCodes.ordinal of localState: 0 follows a topic, 1 a sub
            // topic and 2 a cloud topic. Any other value sends nothing and yields null; the
            // current interest flag is sent as the follow state.
            switch (ResultCodes.ordinal(t.localState)) {
                case 0:
                    return SocialApi.setFollowTopic (context,t.id,t.interest);
                case 1:
                    return SocialApi.setFollowSubTopic (context,t.id,t.interest);
                case 2:
                    return SocialApi.setFollowCloudTopic (context,t.id,t.interest);
                default:
                    return null;
            }
        }

        @Override
        protected void onPostExecute(ElteLorResponse response) {
            super.onPostExecute (response);
        }

    }
    public interface TopicClickListener {
    }

    /**
     * Keeps the title view, the root view and the context that are found once at inflation.
     */
    public final class TopicViewHolder extends RecyclerView.ViewHolder {
        public static final int DEFAULT_VALUE = 0;

        public final TextView titleView;
        public final View rootView;
        public final Context context;
        public final TopicAdapter outer = TopicAdapter.this;

        public TopicViewHolder(@NonNull View itemView) {
            super(itemView);
            context = itemView.getContext();
            titleView = itemView.findViewById(R.id.textViewTopic);
            rootView = itemView.findViewById(R.id.root);
        }
    }

    public final class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View view) {
            super(view);
        }

    }

}
