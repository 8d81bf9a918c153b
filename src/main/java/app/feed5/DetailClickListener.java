/*
 * Row click handler whose kind selects the casts. Kind 0 treats holder and payload as a
 * UserSuggestionAdapter.UserViewHolder and a User, and opens that source. Any other kind treats
 * them as an InterestAdapter.InterestViewHolder and a Topic, and opens the topic by its id and
 * edition. A holder or payload of the other kind throws ClassCastException.
 */
package app.feed5;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;

import app.feed3.InterestAdapter;
import app.model2.Topic;
import app.model2.User;
import app.navigation.Navigator;

public final class DetailClickListener implements View.OnClickListener {
    public final int kind;
    public final RecyclerView.ViewHolder holder;
    public final Serializable payload;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                UserSuggestionAdapter.UserViewHolder h = (UserSuggestionAdapter.UserViewHolder) holder;
                User source = (User) payload;
                Navigator.openSource(h.context, source);
                return;
            default:
                InterestAdapter.InterestViewHolder interestHolder = (InterestAdapter.InterestViewHolder) holder;
                Topic topic = (Topic) payload;
                Navigator.openTopicById(interestHolder.context, topic.topicId, topic.edition);
                return;
        }
    }

    public DetailClickListener(RecyclerView.ViewHolder holder, Serializable payload, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.payload = payload;
    }
}
