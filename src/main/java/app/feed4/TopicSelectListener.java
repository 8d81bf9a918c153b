/*
 * Holds a view holder and, on a topic click, opens that topic by its id and edition, starting from
 * the activity of the ExploreAdapter that owns the holder.
 */
package app.feed4;

import androidx.recyclerview.widget.RecyclerView;

import app.model2.Topic;
import app.navigation.Navigator;

import com.eltelor.presentation.search.explore.TopicAdapter;
import com.eltelor.presentation.support.ticket.TicketPhotoAdapter;

public final class TopicSelectListener implements TopicAdapter.TopicClickListener, TicketPhotoAdapter.PhotoClickListener {
   public final RecyclerView.ViewHolder holder;

   public TopicSelectListener(RecyclerView.ViewHolder holder) {
      this.holder = holder;
   }

   @Override
   public final void onTopicClick(Topic topic) {
      // The holder must be a TopicsViewHolder, which passes itself in its constructor; any other
      // holder throws ClassCastException here.
      Navigator.openTopicById(((ExploreAdapter.TopicsViewHolder)this.holder).owner.activity, topic.topicId, topic.edition);
   }
}
