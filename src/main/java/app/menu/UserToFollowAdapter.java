/*
 * Shows a list of suggested users, each with a follow button. setUsers fills the single backing
 * list, and getItemCount and onBindViewHolder read from it. Each row inflates item_usertofollow
 * into a UserViewHolder. Binding fills the name, the handle and the button label, then attaches
 * fresh listeners that carry that holder and user. FollowTask sends a user's isFollowed flag to
 * SocialApi as it stands, so the flag must already hold the new state when the task runs.
 */
package app.menu;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.eltelor.R;

import java.util.ArrayList;
import java.util.List;

import api.SocialApi;
import app.click.ItemActionListener;
import app.click.ItemClickListener2;
import app.model.ElteLorResponse;
import app.model.User;
import app.utils.ViewUtils;

/**
 * Suggested users with a follow button. A tap on the button flips the follow state
 * (ItemClickListener2 action 2), a tap on the row opens the profile (ItemActionListener action 3).
 */
public final class UserToFollowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Changing this list anywhere other than setUsers needs a matching notify call, or the row
     * count and the bound rows drift apart.
     */
    public final ArrayList<User> items = new ArrayList<>();

    public UserToFollowAdapter() {
    }

    /**
     * Replaces all rows.
     */
    public final void setUsers(List<User> users) {
        this.items.clear();
        this.items.addAll(users);
        // Redraws every row at once, with no per-row change events.
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserViewHolder(ViewUtils.inflateView(parent, R.layout.item_usertofollow));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UserViewHolder viewHolder = (UserViewHolder) holder;
        User user = this.items.get(position);
        viewHolder.fullNameView.setText(user.getTrimmedName());
        // Shows the handle with an at sign in front, e.g. userName "sam" shows as "@sam".
        viewHolder.statusView.setText("@" + user.userName);
        viewHolder.updateFollowButton(user);
        // The placeholder shows until the photo loads, or if it fails to load; the image is
        // cropped to a circle.
        Glide.with(viewHolder.context).load(user.photo).placeholder(R.drawable.ic_pic_placeholder).circleCrop().into(viewHolder.photoView);
        // Listeners are replaced on every bind. A recycled holder therefore acts on the user now
        // shown, not the one it held before.
        viewHolder.followButton.setOnClickListener(new ItemClickListener2(viewHolder, user, 2));
        viewHolder.itemView.setOnClickListener(new ItemActionListener(viewHolder, user, 3));
    }

    public static final class UserViewHolder extends RecyclerView.ViewHolder {
        public static final int DEFAULT_FLAG = 0;
        public final Context context;
        public final Button followButton;
        public final TextView fullNameView;
        public final TextView statusView;
        public final ImageView photoView;

        /**
         * The child views are looked up once per holder and reused for every later bind.
         */
        public UserViewHolder(View view) {
            super(view);
            this.context = view.getContext();
            this.followButton = (Button) view.findViewById(R.id.vFollow);
            this.fullNameView = (TextView) view.findViewById(R.id.txtViewFullName);
            this.statusView = (TextView) view.findViewById(R.id.txtViewStatus);
            this.photoView = (ImageView) view.findViewById(R.id.imgViewUserPhoto);
        }

        /**
         * The button reads "unfollow" for a followed user and "follow" otherwise.
         */
        public final void updateFollowButton(User user) {
            // The label reflects isFollowed at the time of the call. After the flag flips, this
            // has to run again for the button to change.
            this.followButton.setText(this.context.getString(user.isFollowed ? R.string.unfollow : R.string.follow));
        }
    }

    /**
     * Sends the user's current follow state; the reply is not read.
     */
    public static final class FollowTask extends AsyncTask<Void, Void, ElteLorResponse> {
        public final User user;
        public final Context context;

        public FollowTask(User user, Context context) {
            this.user = user;
            this.context = context;
        }

        @Override
        protected final ElteLorResponse doInBackground(Void... voids) {
            // The flag is read when the task runs in the background. A true value sends a follow,
            // false sends an unfollow.
            return SocialApi.setFollowUser(this.context, this.user, this.user.isFollowed);
        }
    }
}
