/*
 * Shows a list of users as rows, each with a name, an "@" handle, a photo, a verification badge
 * and a follow button whose look depends on whether the user is followed. setUsers fills the users
 * list. getItemViewType hands the row layout resource to onCreateViewHolder as the view type, and
 * onBindViewHolder reads the User at each position to fill a FollowViewHolder. Each bind also
 * passes the holder and the user to the photo task and to the two click classes, which reach this
 * adapter through the holder's adapter and outer fields.
 */
package adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.R;
import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.List;

import app.feed2.ButtonClickListener;
import app.feed2.ItemClickListener;
import app.feed2.PhotoLoadRunnable;
import app.model2.User;
import resources.AppResources;
import app.utils.AppUtils;
import app.utils.ViewUtils;

public final class FollowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Activity activity;
    /**
     * Raw list of User objects; onBindViewHolder casts each entry to User, so only User instances
     * belong here. setUsers is the only method here that changes it.
     */
    public final ArrayList users = new ArrayList();

    public final class FollowViewHolder extends RecyclerView.ViewHolder {
        /** The adapter that binds this row. */
        public final FollowAdapter adapter = FollowAdapter.this;
        /** The row type the handlers read; no other is defined. */
        public static final int DEFAULT_TYPE = 0;
        // The enclosing FollowAdapter, reached by the click and task classes under this name.
        public final FollowAdapter outer = FollowAdapter.this;
        public final MaterialButton actionButton;
        public final Context context;
        public final TextView fullName;
        public final TextView status;
        public final ImageView userPhoto;
        public final ImageView verifiedBadge;

        public FollowViewHolder(View view) {
            super(view);
            this.context = view.getContext();
            this.actionButton = (MaterialButton) view.findViewById(R.id.vBtnAction);
            this.fullName = (TextView) view.findViewById(R.id.txtViewFullName);
            this.status = (TextView) view.findViewById(R.id.txtViewStatus);
            this.userPhoto = (ImageView) view.findViewById(R.id.imgViewUserPhoto);
            this.verifiedBadge = (ImageView) view.findViewById(R.id.vVerify);
        }

        /**
         * A followed user gets a gray tint, gray text and the unfollow string; any other user gets
         * a red tint, white text and the follow string. Both branches only choose the view,
         * context and string resource, so that the single setText call at the end applies the
         * label.
         */
        public final void updateFollowButton(User user) {
            TextView textView;
            Context textContext;
            int textRes;
            if (user.isFollowed) {
                this.actionButton.setBackgroundTintList(ColorStateList.valueOf(AppResources.getColor(this.context, R.color.gray_200)));
                this.actionButton.setTextColor(AppResources.getColor(this.context, R.color.gray));
                textView = this.actionButton;
                textContext = this.context;
                textRes = R.string.unfollow;
            } else {
                this.actionButton.setBackgroundTintList(ColorStateList.valueOf(AppResources.getColor(this.context, R.color.red)));
                this.actionButton.setTextColor(AppResources.getColor(this.context, R.color.white));
                textView = this.actionButton;
                textContext = this.context;
                textRes = R.string.follow;
            }
            textView.setText(textContext.getString(textRes));
        }
    }

    public FollowAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final int getItemCount() {
        return this.users.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // Every position returns the same layout resource, so all rows share one view type and
        // onCreateViewHolder can inflate directly from that value.
        return R.layout.item_follow_user_600;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FollowViewHolder followViewHolder = (FollowViewHolder) holder;
        User user = (User) this.users.get(position);
        followViewHolder.updateFollowButton(user);
        user.showVerifiedBadge(this.activity, followViewHolder.verifiedBadge);
        followViewHolder.fullName.setText(user.getDisplayName());
        // The handle is the user name behind an at sign, so a userName of sam shows as @sam.
        followViewHolder.status.setText(new StringBuilder("@").append(user.userName).toString());
        AppUtils.runSafely(new PhotoLoadRunnable(followViewHolder, user, 1));
        // Both listeners are set again on every bind, because a recycled holder would otherwise
        // keep the ones tied to the user it showed before.
        followViewHolder.actionButton.setOnClickListener(new ItemClickListener(followViewHolder, user, 1));
        followViewHolder.itemView.setOnClickListener(new ButtonClickListener(followViewHolder, user, 1));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is the layout resource to inflate
        return new FollowViewHolder(ViewUtils.inflateView(parent, viewType));
    }

    /**
     * Replaces the whole content. The clear is announced first, then the new users are copied in
     * and announced as one insertion starting at position 0. A list of three users gives
     * notifyItemRangeInserted(0, 3), and an empty list gives a range of zero. addAll copies the
     * references, so later changes to the passed list do not reach the adapter.
     */
    public final void setUsers(List<User> list) {
        this.users.clear();
        notifyDataSetChanged();
        this.users.addAll(list);
        notifyItemRangeInserted(0, this.users.size());
    }
}
