/*
 * Shows topics as selectable chips in a RecyclerView, marking the ones whose interest flag is set.
 * The topics list is the only data store, and items is the same list object. setTopics, setItems
 * and addItems all change that list in place, so both names stay in step. Each bind gives the row
 * a fresh ActionClickListener carrying its holder and topic, and the holder's adapter field and
 * getAdapter() lead back to this adapter.
 */
package com.eltelor.presentation.search.explore;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ActionClickListener;
import app.model.Topic;
import app.util2.ThemeUtils;
import app.utils.ViewUtils;

import com.eltelor.R;

import java.util.ArrayList;
import java.util.List;

public final class TopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        public final OnTopicClickListener listener;
        @NonNull public final ArrayList<Topic> topics = new ArrayList<>();
        // The same list under the name the search tabs use.
        @NonNull public final ArrayList<Topic> items = topics;
        @NonNull public final Activity activity;

        public TopicAdapter(@NonNull Activity activity, @NonNull OnTopicClickListener listener) {
            this.listener = listener;
            this.activity = activity;
        }

        @Override
        public int getItemViewType(int position) {
            // Every position reports type 0, which onCreateViewHolder maps to the item_topic row.
            return 0;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull android.view.ViewGroup parent, int viewType) {
            if (viewType == 0) {
                return new TopicViewHolder(ViewUtils.inflate(parent, R.layout.item_topic));
            }
            return new EmptyViewHolder(ViewUtils.inflate(parent, R.layout.layout_empty));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The topic is read before the holder type is checked, so position must be within
            // topics for any holder.
            final Topic topic = topics.get(position);
            if (holder instanceof TopicViewHolder) {
                TopicViewHolder topicViewHolder = (TopicViewHolder) holder;
                // Both branches set the background, text colour and left icon, because recycled
                // holders keep the last topic's styling. A property set in only one branch would
                // carry over into rows bound later.
                if(topic.interest){
                    topicViewHolder.root.setBackground(androidx.core.content.ContextCompat.getDrawable(topicViewHolder.context, R.drawable.bg_topic_red));
                    topicViewHolder.title.setTextColor(topicViewHolder.context.getResources().getColor(R.color.colorPrimary));
                    topicViewHolder.title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_20, 0, 0, 0);
                }else{
                    topicViewHolder.root.setBackground(androidx.core.content.ContextCompat.getDrawable(topicViewHolder.context, R.drawable.bg_topic));
                    // The unselected text colour comes from the activity's colorOnSurface theme
                    // attribute, while the selected one is a fixed colour resource.
                    topicViewHolder.title.setTextColor(ThemeUtils.getThemeColor( activity, R.attr.colorOnSurface));
                    topicViewHolder.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
                topicViewHolder.title.setText(topic.title);
                topicViewHolder.itemView.setOnClickListener(new ActionClickListener(topicViewHolder, topic, 8));
            } else if (holder instanceof EmptyViewHolder) {
                EmptyViewHolder emptyViewHolder = (EmptyViewHolder)holder;
            }
        }

        @Override
        public int getItemCount() {
            return topics.size();
        }

        public void setTopics(@NonNull List<Topic> topics) {
            // Refilling the same list, rather than swapping in another, keeps items pointing at
            // the data on screen. Observers are told of the empty state and then of the filled
            // one.
            this.topics.clear();
            notifyDataSetChanged();
            this.topics.addAll(topics);
            notifyDataSetChanged();
        }

        /** setTopics under the name the search results adapter uses. */
        public void setItems(@NonNull List<Topic> topics) {
            setTopics(topics);
        }

        /** Appends a page of topics after the current ones. */
        public void addItems(@NonNull List<Topic> page) {
            // start is taken before the add, so the reported range follows the old rows: 10
            // existing topics plus a page of 5 reports positions 10 to 14.
            int start = topics.size();
            topics.addAll(page);
            notifyItemRangeInserted(start, page.size());
        }

        public interface OnTopicClickListener {
            void onTopicClick(@Nullable Topic topic);
        }

        /** The same click for the lists that hold app.model2 topics. */
        public interface TopicClickListener {
            void onTopicClick(app.model2.Topic topic);
        }

        /**
         * An inner class, so each holder carries a reference to the adapter that created it.
         */
        public final class TopicViewHolder extends RecyclerView.ViewHolder {
            // The enclosing adapter, reached by the click classes under this name.
            public final TopicAdapter adapter = TopicAdapter.this;
            @NonNull public final Context context;

            public final TopicAdapter getAdapter() {
                return TopicAdapter.this;
            }
            @NonNull
            public final TextView title;
            @NonNull
            public final View root;

            public TopicViewHolder(@NonNull View v) {
                super(v);
                // The view's context resolves the drawables and colour resources in
                // onBindViewHolder. item_topic must contain vTxtTopic and root for these fields to
                // be set.
                context = v.getContext();
                title = v.findViewById(R.id.vTxtTopic);
                root = v.findViewById(R.id.root);
            }
        }

        public final class EmptyViewHolder extends RecyclerView.ViewHolder {

            public EmptyViewHolder(@NonNull View v) {
                super(v);
            }
        }
    }
