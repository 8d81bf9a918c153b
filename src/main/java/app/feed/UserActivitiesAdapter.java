/*
 * A RecyclerView adapter for a user-activity feed, where each item's view type comes from its
 * attachment. An item with no attachment is type -1, one with only a user is type 0, and one with
 * a post takes its post type's view type. onCreateViewHolder maps type 0 to a user row, 1 and 2 to
 * a post holder, 5 to an ad holder, and every other type to an empty placeholder. onBindViewHolder
 * then binds by the holder's class, not by the type number. The item list is public, and removal
 * tasks change it from outside, pairing each removal with notifyItemRemoved.
 */
package app.feed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.R;
import com.eltelor.presentation.user_activities.UserActivitiesActivity;
import com.bumptech.glide.RequestBuilder;

import activity.UserActivity;
import activity.UserActivityAttach;
import app.comment.ui.AdViewHolder;
import app.comment.ui.PlaceholderViewHolder;
import app.comment.ui.PostViewHolder;
import app.model.Post2;
import app.model.User;
import app.util2.AdHelper;
import app.utils.ViewUtils;

import java.util.ArrayList;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

public final class UserActivitiesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This is static, so every adapter instance shares it, and each call to onCreateViewHolder
     * overwrites it.
     */
    public static String adUnitId = "";

    public final Activity activity;

    public final FragmentManager fragmentManager;

    public final AdViewHolder.AdListener adListener;
    public final PostViewHolder.PostActionListener postCallback;

    /**
     * This is the only backing list, and getItemCount, getItemViewType and binding all index into
     * it directly.
     */
    public final ArrayList<UserActivity> items = new ArrayList<>();

    /**
     * This one raw list goes to every ad holder this adapter creates, so they all share it.
     */
    public final ArrayList ads = new ArrayList<>();

    public final class ActivityViewHolder extends RecyclerView.ViewHolder {
        public final Context context;
        public final Button textButton;
        public final TextView userNameText;
        public final TextView tagText;
        public final View openProfileView;
        public final ImageView userPhotoView;
        // Owning adapter, read by the click listeners
        public final UserActivitiesAdapter adapter = UserActivitiesAdapter.this;

        public ActivityViewHolder(final View view) {
            super(view);
            this.context = view.getContext();
            this.textButton = (Button) view.findViewById(R.id.vTxtText);
            this.userNameText = (TextView) view.findViewById(R.id.vTxtUserName);
            this.tagText = (TextView) view.findViewById(R.id.vTxtTag);
            this.openProfileView = view.findViewById(R.id.vOpenProfile);
            this.userPhotoView = (ImageView) view.findViewById(R.id.vImgUserPhoto);
        }
    }

    public UserActivitiesAdapter(final Activity activity, final FragmentManager fragmentManager,
                                 final UserActivitiesActivity.FeedPostListener feedActionListener,
                                 final UserActivitiesActivity.FeedAdListener adListener) {
        super();
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        // The feed listener is handed to each PostViewHolder, and the ad listener to each
        // AdViewHolder.
        this.postCallback = feedActionListener;
        this.adListener = adListener;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(final int position) {
        // As an example, an attachment with a user and no post gives type 0. An attachment whose
        // post type reports 5 gives an ad row.
        final UserActivity activity = this.items.get(position);
        if (activity.attached == null) {
            return -1;
        }
        Post2 post = activity.attached.post;
        if (post == null) {
            if (activity.attached.user != null) {
                return 0;
            }
            return -1;
        }
        // A post takes precedence over a user, so an attachment with both is typed by its post.
        return post.postType.getViewType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UserActivity userActivity = this.items.get(position);
        if (holder instanceof PostViewHolder) {
            ((PostViewHolder) holder).bindFeedItem(userActivity);
        } else if (holder instanceof ActivityViewHolder) {
            ActivityViewHolder activityViewHolder = (ActivityViewHolder) holder;
            activityViewHolder.textButton.setText(userActivity.text);
            UserActivityAttach userActivityAttach = userActivity.attached;
            if (userActivityAttach != null && userActivityAttach.user != null) {
                User user = userActivityAttach.user;
                activityViewHolder.userNameText.setText(user.getTrimmedName());
                // The handle is the user name with "@" in front, so "sam" shows as "@sam".
                activityViewHolder.tagText.setText(new StringBuilder("@").append(user.userName).toString());
                ((RequestBuilder) ((RequestBuilder) Glide.with(activityViewHolder.context).load(user.photo).centerCrop()).error(R.drawable.ic_pic_placeholder)).into(activityViewHolder.userPhotoView);
                // The profile view and the name use MultiActionClickListener, while the whole row
                // uses ActionClickListener. All three use code 0, so each opens the same user's
                // profile.
                activityViewHolder.openProfileView.setOnClickListener(new MultiActionClickListener(0, activityViewHolder, user));
                activityViewHolder.userNameText.setOnClickListener(new MultiActionClickListener(0, activityViewHolder, user));
                activityViewHolder.itemView.setOnClickListener(new ActionClickListener(activityViewHolder, user, 0));
            }
        } else {
            if (holder instanceof AdViewHolder) {
                // Any exception from binding is swallowed, including one from a missing
                // attachment. The ad row is then left unbound instead of crashing the list.
                try {
                    ((AdViewHolder) holder).bindAd(userActivity.attached.post);
                    return;
                } catch (Exception unused) {
                    return;
                }
            }
            // Placeholder rows need no data, so nothing is bound for them.
            if (holder instanceof PlaceholderViewHolder) {
                PlaceholderViewHolder placeholderViewHolder = (PlaceholderViewHolder) holder;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // The ad unit id is refreshed before any holder is built, so a new AdViewHolder gets the
        // current value.
        adUnitId = AdHelper.defaultAdUnitId();
        if (viewType == 0) {
            return new ActivityViewHolder(ViewUtils.inflate(parent, R.layout.item_activity_user));
        }
        if (viewType == 1 || viewType == 2) {
            return new PostViewHolder(ViewUtils.inflate(parent, R.layout.item_post), this.activity, this.fragmentManager, this.postCallback);
        }
        // Type 5 builds an ad holder, and -1 or any unmapped type falls back to the empty
        // placeholder layout.
        return viewType != 5 ? new PlaceholderViewHolder(ViewUtils.inflate(parent, R.layout.item_empty)) : new AdViewHolder(this.activity, this.ads, adUnitId, this.fragmentManager, this.adListener, ViewUtils.inflate(parent, R.layout.item_post_ad));
    }
}
