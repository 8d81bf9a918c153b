/*
 * Backs a feed RecyclerView whose rows are Post2 objects for posts, user suggestions, topic
 * suggestions and ads. Each row's PostType gives a view type, onCreateViewHolder turns that into a
 * holder class, and onBindViewHolder fills the holder by class. addItems and replaceItems insert a
 * blank ADS row after the first post and after each later fourth post. adCounter carries that
 * spacing across pages. authToken is static and loadedIds is per adapter, and both are handed to
 * AdHelper.loadAd and to every AdViewHolder.
 */
package app.feed4;

import android.view.ViewGroup;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.R;
import com.google.android.flexbox.FlexboxLayoutManager;

import app.model.PostType;
import app.model.Post2;

import app.comment.ui.ActionClickListener2;
import app.comment.ui.AdViewHolder;
import app.comment.ui.PlaceholderViewHolder;
import app.comment.ui.PostViewHolder;
import app.menu.UserToFollowAdapter;
import app.explore.adapter.ClickActionListener;
import app.util2.AdHelper;
import app.utils.ViewUtils;

import app.logging.Logger2;

import java.util.ArrayList;
import java.util.List;

public final class FeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Static, so one value is shared by all adapter instances. The constructor passes whatever it
     * holds at that moment, and it is only reset from AdHelper.defaultAdUnitId() when a holder is
     * created.
     */
    public static String authToken = "";
    public final Activity activity;
    public final AdViewHolder.AdListener adListener;

    /**
     * Counts posts since the last ad row. It is not reset by addItems, so ad spacing continues
     * across pages. replaceItems and each inserted ad set it back to 0.
     */
    public int adCounter = 0;
    public final PostViewHolder.PostActionListener clickListener;

    public final FragmentManager fragmentManager;
    public final ArrayList<Post2> items = new ArrayList<>();
    /**
     * The same list object is given to AdHelper.loadAd and to every AdViewHolder this adapter
     * creates.
     */
    public final ArrayList loadedIds = new ArrayList<>();

    public FeedAdapter(FragmentActivity activity, FragmentManager fm, PostViewHolder.PostActionListener postInteractionListener, AdViewHolder.AdListener adListener) {
        this.activity = activity;
        this.fragmentManager = fm;
        this.clickListener = postInteractionListener;
        this.adListener = adListener;

        AdHelper.loadAd(activity, this.loadedIds, authToken);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemViewType(int position) {
        // onCreateViewHolder maps 1 and 2 to posts, 3 to users, 4 to topics and 5 to ads, and any
        // other value to a placeholder.
        return this.items.get(position).postType.getViewType();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The branch is chosen by the holder's class, not by the item's PostType, so a
        // PlaceholderViewHolder falls through every check and binds nothing.
        Post2 item = this.items.get(position);
        if (viewHolder instanceof PostViewHolder) {
            ((PostViewHolder) viewHolder).bindPost(item);
            return;
        }
        if (viewHolder instanceof UsersHolder) {
            UsersHolder usersHolder = (UsersHolder) viewHolder;
            ArrayList users = item.attachments;
            // An empty list hides the row with GONE but leaves it in items, so positions do not
            // shift.
            if (users.isEmpty()) {
                ViewUtils.hideViewsGone(usersHolder.itemView);
                return;
            }
            ViewUtils.showViews(usersHolder.itemView);
            usersHolder.viewMore.setOnClickListener(new ActionClickListener2(1, usersHolder, users));
            UserToFollowAdapter userAdapter = usersHolder.adapter;
            // The inner adapter is reused when holders are recycled, so the previous row's users
            // are cleared and reported before the new ones are inserted.
            userAdapter.items.clear();
            userAdapter.notifyDataSetChanged();
            userAdapter.items.addAll(users);
            userAdapter.notifyItemRangeInserted(0, userAdapter.items.size());
            return;
        }
        if (viewHolder instanceof TopicsHolder) {
            TopicsHolder topicsHolder = (TopicsHolder) viewHolder;
            ArrayList topics = item.reactions;
            if (topics.isEmpty()) {
                ViewUtils.hideViewsGone(topicsHolder.itemView);
                return;
            }
            ViewUtils.showViews(topicsHolder.itemView);
            topicsHolder.adapter.setTopics(topics);
            topicsHolder.viewMore.setOnClickListener(new ClickActionListener(1, topicsHolder));
            return;
        }
        if (viewHolder instanceof AdViewHolder) {
            ((AdViewHolder) viewHolder).bindFeedItem(item);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reread on every holder creation, so each new AdViewHolder and any later adapter
        // constructor see the current ad unit value.
        authToken = AdHelper.defaultAdUnitId();
        if (viewType == 1 || viewType == 2) {
            View view = ViewUtils.inflate(parent, R.layout.item_post);
            return new PostViewHolder(view, this.activity, this.fragmentManager, this.clickListener);
        }
        if (viewType == 3) {
            return new UsersHolder(ViewUtils.inflate(parent, R.layout.item_user_to_follow));
        }
        if (viewType == 4) {
            return new TopicsHolder(ViewUtils.inflate(parent, R.layout.item_topic_to_follow));
        }
        if (viewType == 5) {
            return new AdViewHolder(this.activity, this.loadedIds, authToken, this.fragmentManager, this.adListener, ViewUtils.inflate(parent, R.layout.item_post_ad));
        }
        return new PlaceholderViewHolder(ViewUtils.inflate(parent, R.layout.item_empty));
    }

    // An ad item follows the first post and then every fourth post.
    public final void addItems(final List<Post2> incoming) {
        PostType postType = PostType.ADS;
        // The size before the loop is the start of the insert range, so the notification covers
        // the new posts and the ad rows together.
        int size = this.items.size();
        for (final Post2 item : incoming) {
            this.items.add(item);
            // The size is 1 only when the list was empty before this post, so only the very first
            // post of an empty feed gets this ad. From an empty list with the counter at 0, nine
            // posts give P1 A P2 P3 P4 P5 A P6 P7 P8 P9 A, which is 12 rows. If an earlier call
            // left the counter at 2, the ad comes after the second new post.
            if (this.items.size() == 1) {
                final Post2 p = new Post2();
                p.postType = postType;
                this.items.add(p);
            }
            else {
                Logger2.log("i: " + this.adCounter);
                this.adCounter += 1;
                if (this.adCounter % 4 == 0) {
                    final Post2 p = new Post2();
                    p.postType = postType;
                    this.items.add(p);
                    this.adCounter = 0;
                }
            }
        }
        this.notifyItemRangeInserted(size, this.items.size() - size);
    }

    public final void replaceItems(final List<Post2> incoming) {
        PostType postType = PostType.ADS;
        // The counter is reset so spacing restarts from the first post. The clear is reported
        // before refilling, so the range insert from 0 matches what the view holds.
        this.adCounter = 0;
        this.items.clear();
        this.notifyDataSetChanged();

        for (final Post2 item : incoming) {
            this.items.add(item);
            if (this.items.size() == 1) {
                final Post2 p = new Post2();
                p.postType = postType;
                this.items.add(p);
            } else {
                this.adCounter += 1;

                if (this.adCounter % 4 == 0) {
                    final Post2 p = new Post2();
                    p.postType = postType;
                    this.items.add(p);
                    this.adCounter = 0;
                }
            }
        }

        this.notifyItemRangeInserted(0, this.items.size());
    }

    // The search results' first page sets the list: the same as replaceItems.
    public final void setItems(final List<Post2> incoming) {
        replaceItems(incoming);
    }

    public final void updateItem(final Post2 updated, final int position) {
        // A position of -1 or one past the end is ignored. An equal item returns early so the row
        // is not rebound.
        if (position == -1) {
            return;
        }
        if (this.items.size() <= position) {
            return;
        }
        if (this.items.get(position).equals(updated)) {
            return;
        }

        // Copies the new state into the Post2 already in the list rather than replacing it, so the
        // list keeps the same object.
        this.items.get(position).copyStateFrom(updated);
        notifyItemChanged(position);
    }

    /**
     * Row for topic suggestions, laid out with item_topic_to_follow and filled through a nested
     * list that wraps its entries with a FlexboxLayoutManager.
     */
    public static final class TopicsHolder extends RecyclerView.ViewHolder {
        public final Context context;
        public final TopicSuggestionAdapter adapter;
        public final View viewMore;
        /**
         * Set to 0 by the static block. It is not the value 4 that onCreateViewHolder matches for
         * this holder.
         */
        public static final int viewType;

        static {
            viewType = 0;
        }

        public TopicsHolder(View itemView) {
            super(itemView);
            this.context = itemView.getContext();
            RecyclerView rv = (RecyclerView) itemView.findViewById(R.id.rv);
            this.viewMore = itemView.findViewById(R.id.viewMore);
            this.adapter = new TopicSuggestionAdapter(this.context, new MediaFactory(0));
            // Turning off nested scrolling keeps the inner list from taking scroll gestures away
            // from the outer feed.
            rv.setNestedScrollingEnabled(false);
            FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this.context);
            layoutManager.setFlexDirection(0);
            layoutManager.setJustifyContent(0);
            rv.setLayoutManager(layoutManager);
            rv.setAdapter(this.adapter);
        }
    }

    /**
     * Row for user suggestions, shown as a horizontal, non-reversed list inside the feed row.
     */
    public static final class UsersHolder extends RecyclerView.ViewHolder {
        public final Context context;
        public final UserToFollowAdapter adapter;
        public final View viewMore;
        public static final int viewType;

        static {
            viewType = 0;
        }

        public UsersHolder(View itemView) {
            super(itemView);
            this.context = itemView.getContext();
            RecyclerView rv = (RecyclerView) itemView.findViewById(R.id.rv);
            this.viewMore = itemView.findViewById(R.id.viewMore);
            rv.setLayoutManager(new LinearLayoutManager(this.context, RecyclerView.HORIZONTAL, false));
            rv.setNestedScrollingEnabled(false);
            this.adapter = new UserToFollowAdapter();
            rv.setAdapter(this.adapter);
        }
    }
}
