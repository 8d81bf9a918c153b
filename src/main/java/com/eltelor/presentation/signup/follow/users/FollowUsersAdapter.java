/*
 * Shows the rows of items, each as a header or as a followable account depending on the item's
 * viewType. Binding an account row sets its name and follow button, and a tap on that button flips
 * the account's isFollowed flag. The tap then adds the account to selectedUsers or removes it,
 * redraws the row and notifies the listener. Last, the tap starts a FollowTask on the shared
 * thread pool to send the new state through SocialApi.setFollowUser.
 */
package com.eltelor.presentation.signup.follow.users;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.R;

import java.util.ArrayList;
import java.util.List;

import api.SocialApi;
import app.click.DispatchRunnable;
import app.model.ElteLorResponse;
import app.model.Header;
import app.model.User;
import app.model.UserSource;
import app.model.UserToFollow;
import app.utils.AppUtils;
import app.utils.ViewUtils;

/**
 * Suggested users and sources of the sign-up flow, under a header row (viewType 1). The follow
 * button follows or unfollows the row's account on the server; followed accounts are kept in
 * selectedUsers, which decides whether the screen's next button is enabled.
 */
public final class FollowUsersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final UsersListener listener;
    public final List<UserToFollow> items = new ArrayList<>();
    /**
     * Holds the same UserSource objects as items. Taps on one account alternate between add and
     * remove, because the flag lives on the object and not on the holder.
     */
    public final ArrayList<UserSource> selectedUsers = new ArrayList<>();

    public FollowUsersAdapter(Context context, UsersListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // Each item decides its own row kind: 1 means a header, and any other value means an
        // account row.
        return items.get(position).viewType;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new HeaderViewHolder(ViewUtils.inflateView(parent, R.layout.item_follow_header));
        }
        return new FollowUserViewHolder(ViewUtils.inflateView(parent, R.layout.item_follow_user));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UserToFollow item = items.get(position);
        // A header item must carry a non-null header. An account item whose user is null is left
        // unbound, so a recycled row keeps whatever it showed before.
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
            Header header = item.header;
            headerHolder.titleView.setText(header.title);
            headerHolder.subtitleView.setText(header.subtitle);
        } else if (holder instanceof FollowUserViewHolder && item.user != null) {
            FollowUserViewHolder userHolder = (FollowUserViewHolder) holder;
            UserSource user = item.user;
            userHolder.nameView.setText(user.fullName);
            AppUtils.runSafely(new DispatchRunnable(2, userHolder, user));
            userHolder.followButton.setSelected(user.isFollowed);
            userHolder.followButton.setText(user.isFollowed ? R.string.signup_following : R.string.signup_follow);
            // Setting the listener on each bind replaces the old one, so a recycled holder only
            // acts on the account it was bound to last.
            userHolder.followButton.setOnClickListener(view -> {
                // The button, the list and the listener all change before any request is sent,
                // working from the flipped value.
                user.isFollowed = !user.isFollowed;
                if (user.isFollowed) {
                    selectedUsers.add(user);
                } else {
                    selectedUsers.remove(user);
                }
                notifyItemChanged(userHolder.getAdapterPosition());
                // Runs after selectedUsers is updated, so the listener already sees the new set.
                listener.onSelectionChanged();
                // Each tap starts its own task on the parallel pool. Two quick taps send two
                // requests that may finish in either order.
                new FollowTask(user).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            });
        }
    }

    public final class HeaderViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final TextView subtitleView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.textViewTitle);
            subtitleView = itemView.findViewById(R.id.textViewSubTitle);
        }
    }

    public final class FollowUserViewHolder extends RecyclerView.ViewHolder {
        public final Context context;
        public final ImageView photoView;
        public final TextView nameView;
        public final Button followButton;

        public FollowUserViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            photoView = itemView.findViewById(R.id.imageViewPhoto);
            nameView = itemView.findViewById(R.id.textViewName);
            followButton = itemView.findViewById(R.id.buttonFollow);
        }
    }

    /**
     * Sends the account's follow state: suggested users (type 2) by public key, sources (type 3)
     * by id.
     */
    public final class FollowTask extends AsyncTask<Void, Void, ElteLorResponse<Void>> {
        public final UserSource user;

        public FollowTask(UserSource user) {
            this.user = user;
        }

        @Override
        protected ElteLorResponse<Void> doInBackground(Void... voids) {
            User account = new User();
            // Type 3 (a source) maps to accountType 2, and any other type maps to 1. For example,
            // type 2 gives 1.
            account.accountType = user.type == 3 ? 2 : 1;
            account.publicKey = user.publicKey;
            account.userId = user.id;
            // Reads isFollowed when the background work runs, not when the task was created, so a
            // later tap can change what is sent.
            return SocialApi.setFollowUser(context, account, user.isFollowed);
        }
    }

    /** Told when the set of followed accounts changes. */
    public interface UsersListener {
        void onSelectionChanged();
    }

    /** Implemented by the home tab configurer; it has no calls of its own. */
    public interface FollowListener {
    }
}
