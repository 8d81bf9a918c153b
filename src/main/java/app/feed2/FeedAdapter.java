/*
 * Shows a feed of UserActivity entries in a RecyclerView, picking each row's kind from what the
 * entry's attachment holds. getItemViewType turns the attachment into a type number,
 * onCreateViewHolder maps that number to a post, ad, user-activity or empty holder, and
 * onBindViewHolder fills the holder according to its class. setItems replaces the whole list and,
 * depending on action and the current user, mixes in synthetic ad entries. RemoveItemTask and
 * RemoveItemByIdTask edit items directly and report each removal.
 */
package app.feed2;

import android.view.ViewGroup;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import app.model.PostType;
import app.model.User;
import app.model.Post2;

import activity.UserActivity;
import activity.UserActivityAttach;

import app.click.ActionClickListener;
import app.adapter.MenuItemClickListener;
import app.comment.ui.AdViewHolder;
import app.comment.ui.PlaceholderViewHolder;
import app.comment.ui.PostViewHolder;

import app.profile2.ProfilePostsFragment;

import java.util.ArrayList;
import java.util.List;

import app.util2.AdHelper;
import app.utils.ViewUtils;

public final class FeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Activity activity;
    public final AdViewHolder.AdListener adListener;
    /**
     * An empty action means no ads are added, and an action equal to the current user's public key
     * also means no ads.
     */
    public final String action;
    /**
     * This one list is handed to every AdViewHolder the adapter creates, so all ad rows share it.
     */
    public final ArrayList adItems = new ArrayList();
    public final User currentUser;
    public final FragmentManager fragmentManager;
    public final ArrayList items = new ArrayList();
    public final PostViewHolder.PostActionListener postListener;
    /**
     * Static, so every FeedAdapter instance shares it, and each constructor call or holder
     * creation overwrites it from AdHelper.
     */
    public static String sessionId = "";
    /**
     * Counts the entries added since the last ad. setItems resets it, so the spacing never carries
     * over between calls.
     */
    public int adCounter = 0;

    public final class ActivityViewHolder extends RecyclerView.ViewHolder {
        /** The adapter that binds this row. */
        public final FeedAdapter adapter = FeedAdapter.this;
        public final Button actionButton;
        public final Context context = this.itemView.getContext();
        public final TextView tag;
        public final ImageView photo;
        public final View profileView;
        public final TextView userName;

        public ActivityViewHolder(View view) {
            super(view);
            this.actionButton = (Button) view.findViewById(R.id.vTxtText);
            this.userName = (TextView) view.findViewById(R.id.vTxtUserName);
            this.tag = (TextView) view.findViewById(R.id.vTxtTag);
            this.profileView = view.findViewById(R.id.vOpenProfile);
            this.photo = (ImageView) view.findViewById(R.id.vImgUserPhoto);
        }
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // Every item must have a non-null attached here, because it is read without a check.
        Post2 post2 = ((UserActivity) this.items.get(position)).attached.post;
        if (post2 != null) {
            return post2.postType.getViewType();
        }
        if (((UserActivity) this.items.get(position)).attached.user != null) {
            return 0;
        }
        // Entries with neither a post nor a user get -1, which onCreateViewHolder turns into an
        // empty placeholder row.
        return -1;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UserActivity userActivity = (UserActivity) this.items.get(position);
        // Dispatch goes by the holder's class, not by the view type, so the row is filled however
        // its holder was created.
        if (holder instanceof PostViewHolder) {
            ((PostViewHolder) holder).bindFeedItem(userActivity);
        } else if (holder instanceof ActivityViewHolder) {
            ActivityViewHolder activityViewHolder = (ActivityViewHolder) holder;
            activityViewHolder.actionButton.setText(userActivity.text);
            UserActivityAttach userActivityAttach = userActivity.attached;
            // Without an attached user, only the action text is set on the row.
            if (userActivityAttach != null) {
                User user = userActivityAttach.user;
                if (user != null) {
                    activityViewHolder.userName.setText(user.getTrimmedName());
                    activityViewHolder.tag.setText(new StringBuilder("@").append(user.userName).toString());
                    ((RequestBuilder) ((RequestBuilder) Glide.with(activityViewHolder.context).load(user.photo).centerCrop()).error(R.drawable.ic_pic_placeholder)).into(activityViewHolder.photo);
                    activityViewHolder.profileView.setOnClickListener(new ActionClickListener(activityViewHolder, user, 7));
                    activityViewHolder.itemView.setOnClickListener(new MenuItemClickListener(7, activityViewHolder, user));
                }
            }
        } else if (holder instanceof AdViewHolder) {
            ((AdViewHolder) holder).bind(userActivity.attached.post);
        } else if (holder instanceof PlaceholderViewHolder) {
            PlaceholderViewHolder placeholderViewHolder = (PlaceholderViewHolder) holder;
        }
    }

    public final void setItems(List<UserActivity> list) {
        PostType postType = PostType.ADS;
        // Clearing and notifying first makes the RecyclerView drop the old rows before the single
        // range insert at the end.
        this.adCounter = 0;
        this.items.clear();
        notifyDataSetChanged();
        if (this.action.length() == 0) {
            this.items.addAll(list);
        } else {
            User user = this.currentUser;
            // Ads are added only when there is no stored user or the action differs from that
            // user's public key.
            if (user == null || !this.action.equals(user.publicKey)) {
                // an ad entry follows the first item and then every fourth item
                for (UserActivity userActivity : list) {
                    this.items.add(userActivity);
                    // The list was just cleared, so a size of 1 happens only right after the first
                    // entry. With nine entries A to I, the result is A, ad, B, C, D, E, ad, F, G,
                    // H, I, ad, which is 12 rows.
                    if (this.items.size() == 1) {
                        UserActivity userActivity2 = new UserActivity();
                        Post2 adPost = new Post2();
                        adPost.postType = postType;
                        userActivity2.attached = new UserActivityAttach(adPost);
                        this.items.add(userActivity2);
                    } else {
                        int count = this.adCounter + 1;
                        this.adCounter = count;
                        // Every fourth entry after the first gets an ad behind it, so a list
                        // ending on such an entry also ends with an ad.
                        if (count % 4 == 0) {
                            UserActivity userActivity3 = new UserActivity();
                            Post2 nextAdPost = new Post2();
                            nextAdPost.postType = postType;
                            userActivity3.attached = new UserActivityAttach(nextAdPost);
                            this.items.add(userActivity3);
                            this.adCounter = 0;
                        }
                    }
                }
            } else {
                this.items.addAll(list);
            }
        }
        // The inserted range covers the ad entries as well as the given ones.
        notifyItemRangeInserted(0, this.items.size());
    }

    // Redraws one row after its item was updated in place.
    public final void refreshItem(int position) {
        notifyItemChanged(position);
    }

    /**
     * The string becomes action. The user is loaded once here and kept for the adapter's whole
     * life.
     */
    public FeedAdapter(String str, FragmentActivity fragmentActivity, FragmentManager fragmentManager2, ProfilePostsFragment.AdCallback adCallback, ProfilePostsFragment.PostCallback postCallback) {
        this.activity = fragmentActivity;
        this.fragmentManager = fragmentManager2;
        this.adListener = adCallback;
        this.postListener = postCallback;
        this.action = str;
        sessionId = AdHelper.defaultAdUnitId();
        this.currentUser = User.loadUser(fragmentActivity);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {
        // Reading the id again here means each new ad holder gets the id that is current when it
        // is built.
        sessionId = AdHelper.defaultAdUnitId();
        // Type 0 gives a user-activity row, 1 or 2 a post row, 5 an ad row, and any other value,
        // including -1, an empty placeholder.
        if (viewType != 0) {
            if (!(viewType == 1 ? true : viewType == 2)) {
                return viewType != 5 ? new PlaceholderViewHolder(ViewUtils.inflate(recyclerView, R.layout.item_empty)) : new AdViewHolder(this.activity, this.adItems, sessionId, this.fragmentManager, this.adListener, ViewUtils.inflate(recyclerView, R.layout.item_post_ad));
            }
            return new PostViewHolder(ViewUtils.inflate(recyclerView, R.layout.item_post), this.activity, this.fragmentManager, this.postListener);
        }
        return new ActivityViewHolder(ViewUtils.inflate(recyclerView, R.layout.item_activity_user));
    }
}
