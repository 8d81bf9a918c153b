/*
 * Shows a list of Topic objects as single-title rows. Callers fill items from outside, and a click
 * on a row goes to a BindClickListener carrying the holder, the topic and the code 6.
 */
package app.feed2;

import android.view.ViewGroup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.R;

import app.model.Topic;

import java.util.ArrayList;

import app.utils.ViewUtils;

import app.comment.ui.BindClickListener;

public final class InterestListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds Topic objects. The adapter never fills it or sends notifications for it, so whoever
     * changes it must notify.
     */
    public final ArrayList items = new ArrayList();

    public final class TopicViewHolder extends RecyclerView.ViewHolder {
        /** The adapter that binds this row. */
        public final InterestListAdapter adapter = InterestListAdapter.this;
        public final Context context;
        public final TextView title;

        public TopicViewHolder(View view) {
            super(view);
            this.context = view.getContext();
            this.title = (TextView) view.findViewById(R.id.textViewTopic);
        }
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {
        return new TopicViewHolder(ViewUtils.inflate(recyclerView, R.layout.item_interset));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Topic topic = (Topic) this.items.get(position);
        TopicViewHolder topicViewHolder = (TopicViewHolder) holder;
        // Each bind, including a rebind while scrolling, sets the topic's localState to 3 as a
        // side effect of being shown.
        topic.localState = 3;
        topicViewHolder.title.setText(topic.title);
        topicViewHolder.itemView.setOnClickListener(new BindClickListener(topicViewHolder, topic, 6));
    }
}
