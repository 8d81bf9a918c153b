/*
 * Turns a topic's posts into RecyclerView rows: row 0 is the topic header, followed by posts with
 * ad placeholder rows mixed in. setTopics rebuilds the list after a refresh and appendTopics adds
 * a later page; both share itemsSinceAd, so the ad spacing carries across pages. getItemViewType
 * maps rows to types 0 (header), 1 (post) and 2 (ad), and onCreateViewHolder and onBindViewHolder
 * pick holders and bind them from items and topic. The header holder defines FollowTopicTask,
 * which sends the follow flag and redraws row 0.
 */
package com.eltelor.presentation.topic;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.R;

import app.explore.adapter.ClickActionListener;

import api.SocialApi;

import app.model.ElteLorResponse;
import app.model.Post2;
import app.model.PostType;
import app.model.Topic;

import app.util2.AdHelper;
import app.utils.ViewUtils;

import app.comment.ui.AdViewHolder;
import app.comment.ui.PlaceholderViewHolder;
import app.comment.ui.PostViewHolder;

import java.util.ArrayList;
import java.util.List;

public final class TopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Static, so shared by every adapter; it is reset to the default ad unit id each time a holder
     * is created and is passed to ad holders.
     */
    public static String sessionToken = "";

    public final Activity          activity;
    public final FragmentManager                fm;
    // The same manager under the name the click classes use.
    public final FragmentManager fragmentManager;
    public final PostViewHolder.PostActionListener postListener;
    public final AdViewHolder.AdListener clickListener;
    public final TopicMarker adsProvider;

    /**
     * After setTopics, row 0 is null for the header. Ad rows are fresh Post2 objects with postType
     * ADS and nothing else set.
     */
    public final ArrayList<Post2> items =
            new ArrayList<>();
    /**
     * One list shared by every ad holder this adapter creates; nothing here adds to it.
     */
    public final ArrayList postIds =
            new ArrayList<>();
    /**
     * Posts counted since the last ad; only setTopics resets it, so it carries over between pages.
     */
    public int itemsSinceAd = 0;
    public Topic topic;

    TopicAdapter(Activity activity,
                 FragmentManager fm,
                 TopicActivity.TopicActionListener postListener,
                 TopicAdsProvider adsProvider,
                 TopicActivity.PostActionCallback clickListener) {

        this.activity = activity;
        this.fm = fm;
        this.fragmentManager = fm;
        this.postListener = postListener;
        this.adsProvider = adsProvider;
        this.clickListener = clickListener;
    }

    /**
     * An ad row follows each post that brings itemsSinceAd to 4. Example: itemsSinceAd is 1 from
     * the previous page and 5 posts arrive; an ad goes after the third, the count restarts and
     * ends at 2, and 6 rows are announced from the old size. An empty list returns without
     * notifying.
     */
    public final void appendTopics(List<Post2> posts) {
        if (posts.isEmpty()) return;

        int beforeSize = items.size();
        for (Post2 post : posts) {
            items.add(post);
            // an ad follows every fourth post
            itemsSinceAd++;
            if (itemsSinceAd % 4 == 0) {
                Post2 ad = new Post2();
                ad.postType = PostType.ADS;
                items.add(ad);
                itemsSinceAd = 0;
            }
        }

        notifyItemRangeInserted(beforeSize, items.size() - beforeSize);
    }

    /**
     * The header placeholder comes first, so the first post lands at index 1; reaching size 2 puts
     * an ad straight after it, and that post does not count toward itemsSinceAd. Example with six
     * posts: header, p1, ad, p2, p3, p4, p5, ad, p6, leaving itemsSinceAd at 1.
     */
    public final void setTopics(List<Post2> posts) {
        items.clear();
        itemsSinceAd = 0;
        notifyDataSetChanged();
        // position 0 holds the topic header
        items.add(null);

        for (Post2 post : posts) {
            items.add(post);

            if (items.size() == 2) {
                Post2 ad = new Post2();
                ad.postType = PostType.ADS;
                items.add(ad);
            } else {
                itemsSinceAd++;
                if (itemsSinceAd % 4 == 0) {
                    Post2 ad = new Post2();
                    ad.postType = PostType.ADS;
                    items.add(ad);
                    itemsSinceAd = 0;
                }
            }
        }
        // After the clear has been announced, the whole rebuilt list, header included, is
        // announced as inserted from position 0.
        notifyItemRangeInserted(0, items.size());
    }

    @Override
    public final int getItemViewType(int position) {
        Post2 post = items.get(position);

        // This check must come before reading postType because row 0 holds null. Any other row
        // that is not an ad, including one with a null postType, is a post.
        if (position == 0) return 0;
        if (post.postType == PostType.ADS) return 2;
        else return 1;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(
            android.view.ViewGroup parent,
            int viewType) {
        sessionToken = AdHelper.defaultAdUnitId();

        if (viewType == 0)
            return new TopicDetailHolder(ViewUtils.inflate(parent, R.layout.item_topic_detail));
        if (viewType == 1)
            return new PostViewHolder(ViewUtils.inflate(parent, R.layout.item_post), activity, fm, postListener);
        else if (viewType == 2)
            return new AdViewHolder(activity, postIds, sessionToken, fm, clickListener, ViewUtils.inflate(parent, R.layout.item_post_ad));

        View v = ViewUtils.inflate(parent, R.layout.item_empty);
        return new PlaceholderViewHolder(v);
    }

    /** Marker type of the topic rows' item listener; it declares no methods. */
    public interface TopicItemListener {
    }

    public interface TopicMarker {
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        Post2 item = items.get(position);

        if (vh instanceof PostViewHolder) {
            ((PostViewHolder) vh).bindPost(item);
        } else if (vh instanceof TopicDetailHolder holder) {
            // Until RefreshTask's first success sets topic, the header row stays blank.
            if (holder.outer().topic == null)
                return;

            holder.nameText.setText(holder.outer().topic.title);
            // A missing cover, or the literal text "null", shows as empty.
            holder.stateText.setText(
                    (holder.outer().topic.cover == null || "null".equals(holder.outer().topic.cover)) ?
                            "" :
                            holder.outer().topic.cover
            );

            int score = holder.outer().topic.score;
            // A score of 0 hides the whole followers group rather than showing 0.
            if (score == 0)
                ViewUtils.hide(holder.followersGroup);
            else {
                ViewUtils.show(holder.followersGroup);
                holder.followersText.setText(String.valueOf(score));
            }

            // For a followed topic only the icon is hidden and the button is left as it is;
            // otherwise both the icon and the button are shown.
            if (holder.outer().topic.interest)
                ViewUtils.hide(holder.followedIcon);
            else
                ViewUtils.show(holder.followedIcon, holder.followButton);

            holder.followButton.setOnClickListener(new ClickActionListener(5, holder));
        } else if (vh instanceof AdViewHolder) {
            ((AdViewHolder) vh).bind(item);
        } else if (vh instanceof PlaceholderViewHolder emptyHolder) {

        }
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    /**
     * Holds the header views. The adapter field, the outer field and outer() all return the
     * enclosing adapter, and binding reads topic through outer().
     */
    public final class TopicDetailHolder
            extends RecyclerView.ViewHolder {
        // The enclosing TopicAdapter, reached by the click and task classes under this name.
        public final TopicAdapter adapter = TopicAdapter.this;
        public final TopicAdapter outer = TopicAdapter.this;

        public final TextView followersText;
        public final TextView nameText;
        public final TextView stateText;
        public final View followersGroup;
        public final View followedIcon;
        public final View followButton;
        public final ProgressBar progressBar;

        public TopicDetailHolder(View view) {
            super(view);

            view.getContext();

            nameText = view.findViewById(R.id.vTxtTopicName);
            stateText = view.findViewById(R.id.vTxtTopicState);
            followersText = view.findViewById(R.id.vTxtFollowers);
            followButton = view.findViewById(R.id.vBtnFollow);
            followedIcon = view.findViewById(R.id.vFollow);
            progressBar = view.findViewById(R.id.progressBar);
            followersGroup = view.findViewById(R.id.vFollowers);
        }

        /**
         * Constructing the task, on the main thread, swaps the follow button for the progress bar
         * before any request is made; the background step sends topic.id and topic.interest.
         */
        public final class FollowTopicTask
                extends AsyncTask<Void, Integer, ElteLorResponse> {
            public final Topic topic;
            @Override
            protected ElteLorResponse doInBackground(Void... voids) {
                return SocialApi.setFollowCloudTopic(
                        activity,
                        topic.id,
                        topic.interest
                );
            }

            public FollowTopicTask(Topic topic) {
                this.topic = topic;
                ViewUtils.show(progressBar);
                ViewUtils.hide(followButton);
            }

            @Override
            protected void onPostExecute(ElteLorResponse response) {
                super.onPostExecute(response);
                TopicMarker marker = outer().adsProvider;
                // Both views end hidden. Redrawing row 0 then shows the button again only when the
                // bound topic is not followed.
                ViewUtils.hide(progressBar, followButton);
                // A failed request (status 2) leaves the topic unfollowed; the header row, position
                // 0, is drawn again from the topic.
                if (response.status == 2) {
                    topic.interest = false;
                }
                outer().notifyItemChanged(0);
            }
        }

        final TopicAdapter outer() {
            return TopicAdapter.this;
        }

    }

}
