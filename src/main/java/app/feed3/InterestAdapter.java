/*
 * A RecyclerView adapter that lists Topic entries, one title per row. Callers fill items directly,
 * and the adapter does not notify itself of changes. On each bind the row shows the topic title,
 * and a DetailClickListener of kind 1 is attached to the whole row.
 */
package app.feed3;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.R;

import java.util.ArrayList;

import app.feed5.DetailClickListener;
import app.model2.Topic;
import app.utils.ViewUtils;

public final class InterestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  /**
   * Filled by callers; nothing here calls notify, so changes show only once the caller notifies
   * the adapter.
   */
  public final ArrayList items = new ArrayList();

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    Topic item = (Topic) items.get(position);
    InterestViewHolder holder = (InterestViewHolder) viewHolder;
    holder.bind(item);
    // A new listener is made on every bind, replacing the one a recycled holder had for its
    // earlier topic.
    holder.itemView.setOnClickListener(new DetailClickListener(holder, item, 1));
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new InterestViewHolder(ViewUtils.inflateView(parent, R.layout.item_interset));
  }

  public final class InterestViewHolder extends RecyclerView.ViewHolder {

    public final Context context;
    public final TextView topicView;

    public InterestViewHolder(View v) {
      super(v);
      context = v.getContext();
      this.topicView = (TextView) v.findViewById(R.id.textViewTopic);
    }

    public void bind(Topic topic) {
      // Writes edition 3 into the Topic object itself, so the change stays in items after the row
      // is shown.
      topic.edition = 3;
      topicView.setText(topic.title);
    }
  }
}
