/*
 * One click listener serving two kinds of row, chosen by kind. Kind 0 treats the holder as a
 * FeedAdapter user-activity row and opens a UserActivityMenuDialog for its NewsItem. Any other
 * kind treats the holder as a TopicAdapter row and passes the Topic to that adapter's listener.
 * Holder and payload types must match the kind, or the casts throw ClassCastException.
 */
package app.feed3;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.presentation.search.explore.TopicAdapter;

import java.io.Serializable;

import app.callbacks.UserActivityMenuListener;
import app.dialogs.UserActivityMenuDialog;
import app.model2.Topic;
import app.news.NewsItem;

public final class ItemClickListener implements View.OnClickListener {
   public final int kind;
   public final RecyclerView.ViewHolder holder;
   public final Serializable payload;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
        case 0: {
           FeedAdapter.UserActivityViewHolder userHolder = (FeedAdapter.UserActivityViewHolder) holder;
           NewsItem item = (NewsItem) payload;
           UserActivityMenuDialog dialog = new UserActivityMenuDialog();
           Bundle bundle = new Bundle();
           // The NewsItem reaches the dialog through this bundle key, so the dialog must read the
           // same key.
           bundle.putSerializable("com.example.hmo.bns.KEY_USER_ACTIVITY", item);
           dialog.i0(bundle);
           dialog.listener = new UserActivityMenuListener(userHolder);
           // The dialog is shown through the fragment manager of the adapter that owns the row.
           dialog.u0(userHolder.getAdapter().fragmentManager);
           return;
        }
        default: {
           TopicAdapter.TopicViewHolder topicHolder = (TopicAdapter.TopicViewHolder) holder;
           Topic topic = (Topic) payload;
           topicHolder.getAdapter().listener.onTopicClick(topic);
           return;
        }
        }
    }

   public ItemClickListener(RecyclerView.ViewHolder holder, Serializable payload, int kind) {
      this.kind = kind;
      this.holder = holder;
      this.payload = payload;
   }
}
