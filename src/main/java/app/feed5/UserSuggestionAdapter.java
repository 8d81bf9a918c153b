/*
 * Shows suggested users in a list, one row per user: name with badge, @handle, an online dot and a
 * follow button styled by follow state. FeedAdapter's suggestions card fills items directly and
 * sends the notify calls itself. Each bind hands the photo to SuggestedUserPhotoRunnable through
 * AppUtils.runSafely and reattaches the follow and row click listeners with the current user.
 */
package app.feed5;

import android.view.ViewGroup;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.R;

import java.util.ArrayList;

import app.model2.User;

import app.feed2.PostItemClickListener;

import app.utils.AppUtils;
import app.utils.ViewUtils;
import androidx.core.content.ContextCompat;

public final class UserSuggestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Activity activity;
    // The activity under the name the follow button's listener reads.
    public final Activity context;
    /**
     * Changed from outside by FeedAdapter, which clears and refills it on every bind of a
     * suggestions card.
     */
    public final ArrayList items = new ArrayList();

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UserViewHolder viewHolder = (UserViewHolder) holder;
        User item = (User) this.items.get(position);

        // The verify icon is hidden on every row whatever the user.
        ViewUtils.hideViewsGone(viewHolder.verifyIcon);

        // Both branches are needed because a recycled row keeps the dot state of the user it
        // showed before.
        if (item.isOnline()) {
            ViewUtils.showViews(viewHolder.onlineIndicator);
        } else {
            ViewUtils.hideViewsGone(viewHolder.onlineIndicator);
        }

        viewHolder.bindFollowState(item);

        TextView textView = viewHolder.fullNameView;
        textView.setText(item.buildNameWithBadge(this.activity, 16));
        // LinkMovementMethod makes the clickable spans in the built name respond to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        viewHolder.statusView.setText("@" + item.userName);

        AppUtils.runSafely(new SuggestedUserPhotoRunnable(viewHolder, item));

        // Listeners are set on each bind so they capture this row's current user rather than a
        // recycled one.
        viewHolder.followButton.setOnClickListener(new PostItemClickListener(viewHolder, item, 1));
        viewHolder.itemView.setOnClickListener(new DetailClickListener(viewHolder, item, 0));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(RecyclerView view, int viewType) {
        return new UserViewHolder(ViewUtils.inflateView(view, R.layout.item_usertofollow));
    }

    public UserSuggestionAdapter(Activity activity) {
        this.activity = activity;
        this.context = activity;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // All rows share one layout.
        return 0;
    }

    public final class UserViewHolder extends RecyclerView.ViewHolder {
        /** The adapter that binds this row. */
        public final UserSuggestionAdapter adapter = UserSuggestionAdapter.this;
        public final Context context;
        public final Button followButton;
        public final TextView fullNameView;
        public final ImageView photoView;
        public final View onlineIndicator;
        public final TextView statusView;
        public final ImageView verifyIcon;

        /**
         * A pending request takes priority over followed: a user with both flags shows the
         * requested label. Pending and followed share the gray styling and differ only in text;
         * anyone else gets a colorOnSurface background, colorSurface text and the follow label.
         */
        public final void bindFollowState(User user) {
            Context context;
            int textRes;

            if (user.followPending) {
                int pendingBgRes = R.color.gray_300;
                this.followButton.setBackgroundTintList(ColorStateList.valueOf(this.context.getResources().getColor(pendingBgRes)));
                this.followButton.setTextColor(f0.a_2.b(this.context, R.color.gray));
                context = this.context;
                textRes = R.string.label_requested;
            } else if (user.isFollowed) {
                int followedBgRes = R.color.gray_300;
                this.followButton.setBackgroundTintList(ColorStateList.valueOf(this.context.getResources().getColor(followedBgRes)));
                this.followButton.setTextColor(f0.a_2.b(this.context, R.color.gray));
                context = this.context;
                textRes = R.string.unfollow;
            } else {
                int defaultBgRes = R.color.colorOnSurface;
                this.followButton.setBackgroundTintList(ColorStateList.valueOf(this.context.getResources().getColor(defaultBgRes)));
                int textColorRes = R.color.colorSurface;
                this.followButton.setTextColor(f0.a_2.b(this.context, textColorRes));
                context = this.context;
                textRes = R.string.follow;
            }
            this.followButton.setText(context.getString(textRes));
        }

        public UserViewHolder(View view) {
            super(view);
            // Resources and strings in bindFollowState come from this view's context.
            this.context = view.getContext();
            this.followButton = (Button) view.findViewById(R.id.vFollow);
            this.verifyIcon = (ImageView) view.findViewById(R.id.vVerify);
            this.fullNameView = (TextView) view.findViewById(R.id.txtViewFullName);
            this.statusView = (TextView) view.findViewById(R.id.txtViewStatus);
            this.photoView = (ImageView) view.findViewById(R.id.imgViewUserPhoto);
            this.onlineIndicator = view.findViewById(R.id.vOnline);
        }
    }
}
