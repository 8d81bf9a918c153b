/*
 * Lists FollowData rows as selectable topic chips and keeps a list of the chosen topics.
 * getItemViewType turns each row's followType into a view type. onCreateViewHolder gives only type
 * 1 a TopicViewHolder and every other type an empty layout, and onBindViewHolder paints a topic
 * red with a check when it is in selected or AppHelper reports it followed. The two load tasks
 * fetch child topics off the main thread and splice them in right after the parent row, finding
 * the parent again if the list changed meanwhile. TopicActionTask sends a topic's follow state,
 * and setTopics replaces the whole list.
 */
package app.feed4;

import android.view.ViewGroup;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.R;

import api.SocialApi;

import app.comment.ui.OptionClickListener;
import app.deeplink.AppHelper;
import app.model.ElteLorResponse;
import app.model.FollowData;
import app.model.Topic;
import app.util2.ThemeUtils;
import app.utils.ViewUtils;

import androidx.core.content.res.ResourcesCompat;

import java.util.ArrayList;
import java.util.List;
import codes.ResultCodes;

public final class TopicSuggestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final TopicClickListener listener;
    /**
     * Holds Topic objects, not FollowData. onBindViewHolder adds each followed topic it binds, so
     * the list grows as rows scroll into view.
     */
    public final ArrayList selected = new ArrayList();
    /**
     * FollowData rows in display order. The load tasks insert into it, and setTopics replaces it.
     */
    public final ArrayList items = new ArrayList();

    public interface TopicClickListener {
        void onTopicClick();

        /** The topic row's toggle tells the screen under this name. */
        default void onUpdate() {
            onTopicClick();
        }
    }

    public final class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View view) {
            super(view);
        }
    }

    public final class TopicViewHolder extends RecyclerView.ViewHolder {
        /**
         * Gives code that holds only the holder a path back to the adapter.
         */
        public final TopicSuggestionAdapter adapter = TopicSuggestionAdapter.this;
        public final View rootView;
        public final TextView title;
        public final Context context;
        public static final int DEFAULT_ID = 0;

        public TopicViewHolder(View view) {
            super(view);
            this.context = view.getContext();
            this.title = (TextView) view.findViewById(R.id.textViewTopic);
            this.rootView = view.findViewById(R.id.root);
        }
    }

    /**
     * Fetches the cloud topics under a topic and shows them beneath its row.
     */
    public final class LoadFollowedTopicsTask extends AsyncTask<Void, Void, List<FollowData>> {
        public final FollowData topic;
        /**
         * Row index captured when the task is made. Results are inserted directly below it, so
         * changing items before the task finishes makes it look the topic's row up again.
         */
        public final int position;

        public LoadFollowedTopicsTask(FollowData followData, int position) {
            this.topic = followData;
            this.position = position;
        }

        public final List<FollowData> doInBackground(Void[] voidArr) {
            return SocialApi.getSubTopicCloudTopics(TopicSuggestionAdapter.this.context, this.topic.trackingTopicRoom.id);
        }

        public final void onPostExecute(List<FollowData> list) {
            List<FollowData> topics = list;
            super.onPostExecute(topics);
            // Set even when the row is gone and nothing gets inserted.
            this.topic.isHidden = true;
            TopicSuggestionAdapter topicSuggestionAdapter = TopicSuggestionAdapter.this;
            int index = this.position;
            // The stored index is kept only if it still points at this same object; otherwise
            // indexOf looks it up again. For example, a stored 3 after one row was added above
            // becomes 4, and results go in from 5.
            if (index < 0 || index >= topicSuggestionAdapter.items.size() || topicSuggestionAdapter.items.get(index) != this.topic) {
                index = topicSuggestionAdapter.items.indexOf(this.topic);
            }
            if (index < 0) {
                return;
            }
            // An empty result inserts nothing and notifies a range of zero.
            topicSuggestionAdapter.items.addAll(index + 1, topics);
            topicSuggestionAdapter.notifyItemRangeInserted(index + 1, topics.size());
        }
    }

    /**
     * Works like LoadFollowedTopicsTask but fetches subtopics through getSubTopics.
     */
    public final class LoadSuggestedTopicsTask extends AsyncTask<Void, Void, List<FollowData>> {
        public final FollowData topic;
        /**
         * Checked against the current list in onPostExecute, as in LoadFollowedTopicsTask.
         */
        public final int position;

        public LoadSuggestedTopicsTask(FollowData followData, int position) {
            this.topic = followData;
            this.position = position;
        }

        public final List<FollowData> doInBackground(Void[] voidArr) {
            return SocialApi.getSubTopics(TopicSuggestionAdapter.this.context, this.topic.trackingTopicRoom.id);
        }

        public final void onPostExecute(List<FollowData> list) {
            List<FollowData> topics = list;
            super.onPostExecute(topics);
            this.topic.isHidden = true;
            TopicSuggestionAdapter topicSuggestionAdapter = TopicSuggestionAdapter.this;
            int index = this.position;
            if (index < 0 || index >= topicSuggestionAdapter.items.size() || topicSuggestionAdapter.items.get(index) != this.topic) {
                index = topicSuggestionAdapter.items.indexOf(this.topic);
            }
            if (index < 0) {
                return;
            }
            topicSuggestionAdapter.items.addAll(index + 1, topics);
            topicSuggestionAdapter.notifyItemRangeInserted(index + 1, topics.size());
        }
    }

    /**
     * Sends the topic's current isFollowed value to the endpoint that matches its kind.
     */
    public final class TopicActionTask extends AsyncTask<Void, Void, ElteLorResponse> {
        public final FollowData topic;

        public TopicActionTask(FollowData followData) {
            this.topic = followData;
        }

        public final ElteLorResponse doInBackground(Void[] voidArr) {
            // The endpoint depends on the topic's localState ordinal: 0 is a topic, 1 a subtopic,
            // 2 a cloud topic. Any other value sends nothing and yields null.
            // localState holds the state's ordinal plus one.
            int code = this.topic.trackingTopicRoom.localState - 1;
            if (code != 0) {
                if (code != 1) {
                    if (code != 2) {
                        return null;
                    }
                    return SocialApi.setFollowCloudTopic(TopicSuggestionAdapter.this.context, this.topic.trackingTopicRoom.id, this.topic.isFollowed);
                }
                return SocialApi.setFollowSubTopic(TopicSuggestionAdapter.this.context, this.topic.trackingTopicRoom.id, this.topic.isFollowed);
            }
            return SocialApi.setFollowTopic(TopicSuggestionAdapter.this.context, this.topic.trackingTopicRoom.id, this.topic.isFollowed);
        }

        /**
         * Nothing is done with the response here.
         */
        public final void onPostExecute(ElteLorResponse response) {
            super.onPostExecute(response);
        }
    }

    public TopicSuggestionAdapter(Context context, TopicClickListener topicClickListener) {
        this.listener = topicClickListener;
        this.context = context;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // Maps the followType ordinal to a view type: 0 gives 1, 1 gives 2, 2 gives 3, anything
        // else 0.
        // followType holds the type's ordinal plus one.
        int code = ((FollowData) this.items.get(position)).followType - 1;
        if (code != 0) {
            if (code != 1) {
                return code != 2 ? 0 : 3;
            }
            return 2;
        }
        return 1;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FollowData followData = (FollowData) this.items.get(position);
        // Rows held by an EmptyViewHolder are left unbound.
        if (holder instanceof TopicViewHolder) {
            TopicViewHolder topicViewHolder = (TopicViewHolder) holder;
            Topic topic = followData.trackingTopicRoom;
            // A topic that AppHelper reports followed is shown as chosen even if it was never
            // tapped, and is then added to selected below.
            if (this.selected.contains(topic) || AppHelper.isTopicFollowed(topic.id, topic.localState)) {
                // The model's selected flag is rewritten on each bind to match what is shown.
                topic.selected = true;
                topicViewHolder.rootView.setBackground(ResourcesCompat.getDrawable(topicViewHolder.context.getResources(),R.drawable.bg_topic_red, null));
                topicViewHolder.title.setTextColor(topicViewHolder.context.getResources().getColor(R.color.red));
                topicViewHolder.title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_20, 0, 0, 0);
                // Checked first so that rebinding the same topic does not add it twice.
                if (!this.selected.contains(topic)) {
                    this.selected.add(topic);
                }
            } else {
                topic.selected = false;
                topicViewHolder.title.setTextColor(ThemeUtils.getThemeColor(topicViewHolder.context, R.attr.colorOnSurface));
                topicViewHolder.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                topicViewHolder.rootView.setBackground(ResourcesCompat.getDrawable(topicViewHolder.context.getResources(),R.drawable.bg_topic, null));
            }
            // Set on every bind because holders are recycled and must point at the current row's
            // data.
            topicViewHolder.itemView.setOnClickListener(new OptionClickListener(topicViewHolder, followData, 1));
            topicViewHolder.title.setText(topic.title);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {
        // Only view type 1 has a layout with content; types 0, 2 and 3 all get the empty layout.
        if (viewType == 1) {
            return new TopicViewHolder(ViewUtils.inflate(recyclerView, R.layout.item_tofollow_topic));
        }
        return new EmptyViewHolder(ViewUtils.inflate(recyclerView, R.layout.layout_empty));
    }

    /**
     * A load task still running keeps its old position, which the index check in its onPostExecute
     * compares against the new list.
     */
    public final void setTopics(List<FollowData> list) {
        this.items.clear();
        this.items.addAll(list);
        notifyDataSetChanged();
    }
}
