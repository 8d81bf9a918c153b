/*
 * RecyclerView adapter for follow suggestions held as FollowData. getItemViewType maps
 * ConstantsList.ordinal of each item's followType to types 1 to 3, but only type 1 gets a
 * TopicViewHolder, and other types get an empty layout. Binding marks a topic selected when it is
 * already in selectedTopics or followed per FollowState, styles it and records it in
 * selectedTopics. The inner AsyncTasks call SocialApi off the main thread. Two of them fetch child
 * topics and insert them right after a parent row, and one sends a follow or unfollow request.
 */
package app.feed5;

import android.view.ViewGroup;

import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.R;

import java.util.ArrayList;
import java.util.List;

import app.api.SocialApi;
import app.collections.SwitchClickListener;
import app.core.FollowState;
import app.model2.ElteLorResponse;
import app.model2.FollowData;
import app.model2.Topic;
import app.utils.ColorUtils;
import app.utils.ViewUtils;
import enums.ConstantsList;
import resources.ResourceCache;

public final class TopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  public final ArrayList items = new ArrayList();
  public final ArrayList selectedTopics = new ArrayList();
  public final SelectionListener listener;
  public final Context context;

  @Override
  public final int getItemViewType(int position) {
    FollowData item = (FollowData) this.items.get(position);

    int edition = item.followType;

    // Example: an ordinal of 1 gives view type 2, and an ordinal outside 0 to 2 gives 0. Only
    // ordinal 0, which is type 1, is drawn as a topic.
    int viewType = ConstantsList.ordinal(edition);

    switch (viewType) {
      case 0:
        return 1;
      case 1:
        return 2;
      case 2:
        return 3;
    }
    return 0;
  }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    FollowData item = (FollowData) this.items.get(position);

    if (holder instanceof TopicViewHolder) {
      TopicViewHolder h = (TopicViewHolder) holder;

      Topic topic = item.trackingTopicRoom;

      // A topic followed according to FollowState is treated as selected here too.
      if (h.outer.selectedTopics.contains(topic) || FollowState.isFollowed(topic.topicId, topic.edition)) {
        topic.selected = true;

        ThreadLocal<TypedValue> cache = ResourceCache.tempValue;
        h.rootView.setBackground(
            ResourceCache.DrawableLoader.load(
                h.context.getResources(), R.drawable.bg_topic_red, (Resources.Theme) null));
        h.nameView.setTextColor(h.context.getResources().getColor(R.color.red));
        h.nameView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_20, 0, 0, 0);

        // Adding only when absent keeps selectedTopics free of duplicates across rebinds. Once
        // added, the topic stays selected on later binds.
        if (!h.outer.selectedTopics.contains(topic)) {
          h.outer.selectedTopics.add(topic);
        }
      } else {
        // Styling is reset in full because a recycled holder may still carry the selected look.
        topic.selected = false;

        h.nameView.setTextColor(ColorUtils.getThemeColor(h.context, R.attr.colorOnSurface));
        h.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        ThreadLocal<TypedValue> cache = ResourceCache.tempValue;
        h.rootView.setBackground(
            ResourceCache.DrawableLoader.load(
                h.context.getResources(), R.drawable.bg_topic, (Resources.Theme) null));
      }

      h.itemView.setOnClickListener(new SwitchClickListener(h, item, 1));
      h.nameView.setText(topic.title);
    }
  }

  public TopicAdapter(Context context, SelectionListener listener) {
    this.listener = listener;
    this.context = context;
  }

  @Override
  public final int getItemCount() {
    return this.items.size();
  }

  @Override
  public final RecyclerView
      .ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Only type 1 gets the topic layout, and types 0, 2 and 3 all use the empty layout.
    if (viewType == 1) {
      return new TopicViewHolder(ViewUtils.inflateView(parent,
          R.layout.item_tofollow_topic));
    }
    return new FooterViewHolder(ViewUtils.inflateView(parent,
        R.layout.layout_empty));
  }

  public interface SelectionListener {
    void onSelectionChanged();
  }

  public final class FooterViewHolder extends RecyclerView.ViewHolder {
    public FooterViewHolder(View itemView) {
      super(itemView);
    }
  }

  /**
   * Fetches the cloud topics under an item's topic in the background, then inserts them below that
   * item on the main thread.
   */
  public final class FetchFollowingTask extends AsyncTask {
    public final FollowData item;
    public final int position;

    @Override
    public final Object doInBackground(Object[] objects) {
      Void[] arrayOfVoid = (Void[]) objects;

      return SocialApi.getTopicCloudTopics(
          TopicAdapter.this.context, this.item.trackingTopicRoom.topicId);
    }

    @Override
    public final void onPostExecute(Object object) {
      List response = (List) object;
      super.onPostExecute(response);

      this.item.isPending = true;

      TopicAdapter adapter = TopicAdapter.this;

      // Example: for a parent at position 2 and 3 results, rows are inserted at 3, 4 and 5, and
      // notifyItemRangeInserted(3, 3) reports them. position is the value given at construction.
      int index = this.position + 1;

      adapter.items.addAll(index, response);

      adapter.notifyItemRangeInserted(index, response.size());
    }

    public FetchFollowingTask(FollowData item, int position) {
      this.item = item;
      this.position = position;
    }
  }

  /**
   * Same flow as FetchFollowingTask, but it fetches the topic's sub-topics.
   */
  public final class FetchSuggestedTask extends AsyncTask {
    public final FollowData item;
    public final int position;

    @Override
    public final Object doInBackground(Object[] objects) {
      Void[] arrayOfVoid = (Void[]) objects;

      return SocialApi.getTopicSubTopics(
          TopicAdapter.this.context, this.item.trackingTopicRoom.topicId);
    }

    @Override
    public final void onPostExecute(Object object) {
      List response = (List) object;
      super.onPostExecute(response);

      this.item.isPending = true;

      TopicAdapter adapter = TopicAdapter.this;

      int index = this.position + 1;

      adapter.items.addAll(index, response);

      adapter.notifyItemRangeInserted(index, response.size());
    }

    public FetchSuggestedTask(FollowData item, int position) {
      this.item = item;
      this.position = position;
    }
  }

  /**
   * Sends the item's isFollowed value to the follow call chosen by the ordinal of its topic's
   * edition: 0 for a topic, 1 for a sub-topic and 2 for a cloud topic.
   */
  public final class LoadTopicTask extends AsyncTask {
    public final FollowData item;

    @Override
    public final Object doInBackground(Object[] objects) {
      ElteLorResponse<Void> response = null;

      Void[] arrayOfVoid = (Void[]) objects;

      int topicType = ConstantsList.ordinal(this.item.trackingTopicRoom.edition);

      switch (topicType) {
        case 0:
          response =
              SocialApi.setFollowTopic(TopicAdapter.this.context, this.item.trackingTopicRoom.topicId, this.item.isFollowed);
          break;
        case 1:
          response =
              SocialApi.setFollowSubTopic(TopicAdapter.this.context, this.item.trackingTopicRoom.topicId, this.item.isFollowed);
          break;
        case 2:
          response =
              SocialApi.setFollowCloudTopic(TopicAdapter.this.context, this.item.trackingTopicRoom.topicId, this.item.isFollowed);
          break;
      }

      // For any other ordinal no request is made, and null is returned.
      return response;
    }

    public LoadTopicTask(FollowData item) {
      this.item = item;
    }

    @Override
    public final void onPostExecute(Object object) {
      // The result is only passed on to AsyncTask's default handling.
      super.onPostExecute((ElteLorResponse) object);
    }
  }

  public final class TopicViewHolder extends RecyclerView.ViewHolder {
    /** The adapter that binds this row. */
    public final TopicAdapter adapter = TopicAdapter.this;
    public final TopicAdapter outer = TopicAdapter.this;
    public final Context context;
    public final TextView nameView;
    public final View rootView;
    public static final int VIEW_TYPE_TOPIC = 0;

    public TopicViewHolder(View itemView) {
      super(itemView);
      this.context = itemView.getContext();
      this.nameView = (TextView) itemView.findViewById(R.id.textViewTopic);
      this.rootView = itemView.findViewById(R.id.root);
    }
  }

  /**
   * Replaces all items and redraws the whole list. selectedTopics is not cleared, so earlier
   * selections still show on rebind.
   */
  public final void setItems(List<FollowData> dataList) {
    this.items.clear();
    this.items.addAll(dataList);
    notifyDataSetChanged();
  }
}
