/*
 * A single class with two roles, chosen by what target holds. For a topics row holder, a topic
 * click opens that topic; for the tickets screen, pull-to-refresh reloads the tickets.
 */
package app.search.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.eltelor.presentation.search.SearchAdapter;
import com.eltelor.presentation.search.explore.TopicAdapter;
import com.eltelor.presentation.support.tickets.TicketsActivity;

import app.model2.Topic;
import app.navigation.Navigator;

public final class TicketsListener implements TopicAdapter.TopicClickListener, SwipeRefreshLayout.OnRefreshListener {
    public final Object target;

    public TicketsListener(Object target) {
        this.target = target;
    }

    @Override
    public final void onTicketSelected(Topic topic) {
        // Each method casts target to its own type; calling the method that does not match the
        // target throws ClassCastException.
        SearchAdapter.TopicsViewHolder holder = (SearchAdapter.TopicsViewHolder) this.target;
        // The topic is opened by its topicId and edition.
        Navigator.openTopicById(holder.adapter.activity, topic.topicId, topic.edition);
    }

    @Override
    public final void onRefresh() {
        TicketsActivity activity2 = (TicketsActivity) this.target;
        activity2.reloadTickets();
        // The refresh indicator is turned off as soon as reloadTickets returns.
        activity2.swipeRefresh.setRefreshing(false);
    }
}
